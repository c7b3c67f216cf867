package ai.cyvevia.video.editor.material.view

import ai.cyvevia.video.editor.material.model.IMaterialPackage

/**
 * Audio panel callback. It adds package selection and install requests, each tagged with a
 * category id.
 */
interface IAudioLibListPanelCallback : IMaterialPackageListCallback {
    fun onPackageSelected(categoryId: String, pkg: IMaterialPackage)
    fun onPackageInstallRequested(categoryId: String, pkg: IMaterialPackage)
}
