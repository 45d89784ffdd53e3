package repository

/** The app's own settings (kept in [PreferenceStore]). */
class SettingsRepository(private val store: PreferenceStore)
