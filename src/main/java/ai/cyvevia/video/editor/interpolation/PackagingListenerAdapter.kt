/*
 * Passes temporary-video packaging callbacks to the interpolation view model. Both segments-ready
 * and error leave bad-frame mode. Only segments-ready publishes the segment paths, and success
 * with a path does nothing.
 */
package ai.cyvevia.video.editor.interpolation

import ai.cyvevia.video.editor.usecase.TemporaryVideoPackagingListener

class PackagingListenerAdapter(private val fragment: InterpolationFragment) :
    TemporaryVideoPackagingListener {

    override fun onPackagingSuccess(path: String) {
    }

    override fun onSegmentsReady(result: List<String>) {
        fragment.interpolationViewModel.setBadFrameMode(false)
        fragment.interpolationViewModel.interpolatedListState.value = result
    }

    override fun onPackagingError(cause: Exception?) {
        fragment.interpolationViewModel.setBadFrameMode(false)
    }
}
