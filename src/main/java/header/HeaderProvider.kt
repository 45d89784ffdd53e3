package header

/** What the CMS page head navigates through (its search and panel buttons). */
typealias HeaderProvider = navigator.ChapterController
