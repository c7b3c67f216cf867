package ai.cyvevia.video.editor.material.view

import ai.cyvevia.video.editor.material.model.IMaterialPackage

/**
 * Material panel callback. It is notified when a package is clicked in the list.
 */
interface IMaterialLibPanelCallback : IMaterialPackageListCallback {
    /** [lastId] is the package picked before [newPackage]. */
    fun onPackageChanged(categoryId: String, lastId: String?, newPackage: IMaterialPackage)
}
