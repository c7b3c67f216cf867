/*
 * Passes each camera preview frame, with its size and the fragment's crop rectangle, to a
 * CameraRegionScanner that runs in a new view-model coroutine. The size and rectangle are read on
 * the callback thread before the launch, so each scan uses the values from when its frame arrived.
 */
package ai.cyvevia.video.qrscan.view

import android.hardware.Camera
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import qrscan.job.CameraRegionScanner

class CameraPreviewCallback(val fragment: CameraFragment) : Camera.PreviewCallback {
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        fragment.viewModel.run {
            val previewWidth = camera.parameters.previewSize.width
            val previewHeight = camera.parameters.previewSize.height
            val rect = fragment.previewRect
            viewModelScope.launch {
                CameraRegionScanner(
                    viewModel = this@run,
                    frameData = data,
                    frameWidth = previewWidth,
                    frameHeight = previewHeight,
                    cropRect = rect,
                ).scan()
            }
        }
    }
}
