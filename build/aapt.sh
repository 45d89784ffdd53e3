#!/usr/bin/env bash
# Makes the R classes and the resource table: the app's res over every library's res, with
# Debian's aapt against Debian's framework-res.apk.
# Usage: aapt.sh <app manifest> <app res> <out dir> <aars dir>...
# aapt 1 rejects aapt2's <id name="x"/> and doesn't know android:lStar (API 31): a copy of each
# library's res is mended for it; the lStar attr becomes a local one so R.styleable keeps the field.
set -euo pipefail
manifest=$1 appres=$2 out=$3; shift 3
work="$out/aapt-res"; rm -rf "$work"; mkdir -p "$work" "$out/r"
args=() pkgs="nova.app:shortvideo:app.video.client.res"
for aars in "$@"; do
  for dir in "$aars"/*/; do
    name=$(basename "$dir")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      cp -r "$dir/res" "$work/$name"
      { grep -rlE '<id name=|android:lStar' "$work/$name" || true; } | while read -r x; do
        sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g; s#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g; /<item name="android:lStar">/d; s#android:lStar="[^"]*"##g' "$x"
      done
      args+=(-S "$work/$name")
    fi
    if [ -s "$dir/R.txt" ]; then
      p=$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs="$pkgs:$p"
    fi
  done
done
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$appres" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J "$out/r" -F "$out/resources.ap_"
# Robolectric reads the app's manifest, resource table and R package from this file.
mkdir -p "$out/test-config/com/android/tools"
pkg=$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$manifest" | head -1)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$(realpath "$manifest")" "$(realpath "$out/resources.ap_")" "$pkg" > "$out/test-config/com/android/tools/test_config.properties"
