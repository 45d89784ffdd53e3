package repository

/** The app's own settings. */
class SettingsRepository
