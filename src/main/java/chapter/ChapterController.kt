package chapter

/** The app's navigator, under the name these files import. */
typealias ChapterController = navigator.ChapterController
