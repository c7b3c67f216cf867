package ai.cyvevia.video.editor.material.view

import ai.cyvevia.video.editor.material.model.IMaterialPackage

/**
 * Audio panel callback. It adds package selection and install requests, each tagged with a
 * category id.
 */
interface IAudioLibListPanelCallback : IMaterialPackageListCallback {
    /** The audio is used: it goes onto the track. */
    fun onPackageConfirmed(categoryId: String, materialPackage: IMaterialPackage)
    /** The audio's preview is played or paused. */
    fun onPackagePreview(categoryId: String, materialPackage: IMaterialPackage)
}
