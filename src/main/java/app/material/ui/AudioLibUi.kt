/*
 * Presents an audio library entry as a material package for shared material UI.
 */
package app.material.ui

import ai.cyvevia.video.editor.material.model.IMaterialPackage
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

data class AudioLibUi(
    val id: String,
    val isPlaying: Boolean,
    val isDownloaded: Boolean,
    val categoryId: String?,
    val displayName: String,
    val time: String?,
    val isVip: Boolean
) : IMaterialPackage {
    override val packageId: String
        get() = id
    override val packageName: String
        get() = displayName
    /**
     * No thumbnail is provided for audio entries.
     */
    override val thumbnailUrl: String?
        get() = null

    /**
     * Always reported as not installed, regardless of isDownloaded.
     */
    override val isInstalled: Boolean
        get() = false

    override val installationStatus: ResourceInstallationStatus
        get() = ResourceInstallationStatus.NOT_INSTALLED

    /**
     * Builds the string by hand, labelled "AudioLibUI", instead of using the default data class
     * format.
     */
    override fun toString(): String =
        "AudioLibUI(id=$id, isPlaying=$isPlaying, isDownloaded=$isDownloaded, categoryId=$categoryId, " +
            "displayName=$displayName, time=$time, isVip=$isVip)"
}
