package ai.cyvevia.video.editor.material.view

import ai.cyvevia.video.editor.material.model.IMaterialPackage

/**
 * Material panel callback. It is notified when a package is clicked in the list.
 */
interface IMaterialLibPanelCallback : IMaterialPackageListCallback {
    fun onPackageClicked(categoryId: String, packageId: String, pkg: IMaterialPackage)
}
