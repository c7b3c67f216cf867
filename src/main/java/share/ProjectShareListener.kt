package share

import ai.cyvevia.video.home.dialog.ShareProjectConfig

/** What the project share sheet reports: the confirmed settings, or that the sheet is to close. */
interface ProjectShareListener {
    fun onShareConfirmed(config: ShareProjectConfig)

    fun hideSheet()
}
