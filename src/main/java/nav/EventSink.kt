package nav

typealias EventSink = navigator.ChapterController
typealias NavEventSink = navigator.ChapterController
