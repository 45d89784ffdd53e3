package app.data

/** The site info store under the name the comic reader uses. */
typealias SettingsStore = settings.SettingsStore
