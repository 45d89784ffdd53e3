package configuration

import app.config.AppInfo

/** The app's build configuration. */
class AppConfig(private val info: AppInfo) {

    /** Whether this is the staff build. */
    fun isStaffMode(): Boolean = info.isStaff
}
