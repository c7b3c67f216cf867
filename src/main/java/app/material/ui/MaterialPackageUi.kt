/*
 * Presents a downloadable material package as an IMaterialPackage, mapping its fields onto the
 * interface.
 */
package app.material.ui

import ai.cyvevia.video.editor.material.model.IMaterialPackage
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

data class MaterialPackageUi(
    val id: String,
    val categoryId: String?,
    val displayName: String,
    val icon: String?,
    val isVip: Boolean,
    val installStatus: ResourceInstallationStatus,
    val selected: Boolean
) : IMaterialPackage {
    override val packageId: String
        get() = id
    override val packageName: String
        get() = displayName
    override val thumbnailUrl: String?
        get() = icon
    /**
     * isInstalled reports the selected flag, not installStatus; callers needing install progress
     * should read installationStatus.
     */
    override val isInstalled: Boolean
        get() = selected
    override val installationStatus: ResourceInstallationStatus
        get() = installStatus

    /**
     * Hand-written string labelled "MaterialPackageUI" listing every constructor field.
     */
    override fun toString(): String =
        "MaterialPackageUI(id=$id, categoryId=$categoryId, displayName=$displayName, icon=$icon, " +
            "isVip=$isVip, installStatus=$installStatus, selected=$selected)"
}
