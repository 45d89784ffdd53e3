package app.chapter

typealias ChapterController = navigator.ChapterController
