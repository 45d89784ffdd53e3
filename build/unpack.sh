#!/usr/bin/env bash
# Unpacks the fetched libraries for the build: each AAR's classes.jar and libs/*.jar, and each plain
# jar, into one classes folder; each AAR whole into its own folder (res, R.txt, manifest for aapt).
# Usage: unpack.sh <artifacts dir> <classes dir> <aars dir>
set -euo pipefail
src=$1 classes=$2 aars=$3
mkdir -p "$classes" "$aars"
skip=(-x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*/module-info.class')
for f in "$src"/*; do
  name=$(basename "$f")
  case "$name" in
    *.aar)
      dir="$aars/${name%.aar}"
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$f" -d "$dir"
      [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" "${skip[@]}" 2>/dev/null || true
      for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$classes" "${skip[@]}" 2>/dev/null || true; done ;;
    *.jar) unzip -q -o "$f" -d "$classes" "${skip[@]}" 2>/dev/null || true ;;
  esac
done
