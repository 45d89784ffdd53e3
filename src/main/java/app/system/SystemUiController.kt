package app.system

/** The status and navigation bar controller the video screens are handed (Accompanist's). */
typealias SystemUiController = com.google.accompanist.systemuicontroller.SystemUiController
