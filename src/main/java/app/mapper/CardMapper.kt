package app.mapper

import app.ui.components.VideoCardData
import app.video.ComicItem
import app.videolist.VideoItem

/** The card of a video in a grid: its cover and title; a tap hands on the video. */
fun toCardData(video: VideoItem): VideoCardData = VideoCardData(ComicItem(video.id, video.title, video.cover), video)
