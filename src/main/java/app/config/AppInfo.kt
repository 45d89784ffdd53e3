/*
 * Holds the application's fixed settings. The primary constructor is private, so outside code
 * builds an AppInfo through the one-argument constructor, which sets every field to a constant and
 * takes only the default environment from the caller.
 */
package app.config

import androidx.compose.runtime.Stable

@Stable
data class AppInfo private constructor(
    val site: SiteType,
    val version: AppVersion,
    val isStaff: Boolean,
    val applicationId: String,
    val isCheckAppUpdateVersionEncrypted: Boolean,
    val supportPayment: Boolean,
    val refreshHotlinePolicy: RefreshHotlinePolicy,
    val suggestionVideoCount: Int,
    val isAladdin: Boolean,
    val defaultEnvironment: Environment,
    val forceBenseQatHotlines: List<Hotline>,
) {

    /**
     * Sets version 8.71, six suggestion videos, the legacy hotline refresh policy and a single
     * embedded hotline with a staff account; payment support and staff status are off.
     */
    constructor(defaultEnvironment: Environment) : this(
        site = SiteType.Seman,
        version = AppVersion("8.71"),
        isStaff = false,
        applicationId = "bewi.ixl.sez.tutf",
        isCheckAppUpdateVersionEncrypted = true,
        supportPayment = false,
        refreshHotlinePolicy = RefreshHotlinePolicy.Legacy,
        suggestionVideoCount = 6,
        isAladdin = false,
        defaultEnvironment = defaultEnvironment,
        forceBenseQatHotlines =
            listOf(Hotline("m-qat.hotline.example", HotlineMode.Embedded, StaffAccount("admin", 1, 100))),
    )

}
