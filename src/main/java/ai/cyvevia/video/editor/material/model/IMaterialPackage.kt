/*
 * Describes a material package by id, name, optional thumbnail URL and installation state.
 */
package ai.cyvevia.video.editor.material.model

import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

interface IMaterialPackage {

    val isInstalled: Boolean
    val installationStatus: ResourceInstallationStatus

    val packageId: String
    val packageName: String
    val thumbnailUrl: String?
}
