/*
 * Emits the stored enabled flag into the camera view model's mutableEvents flow.
 */
package qrscan.job

import ai.cyvevia.video.qrscan.viewmodel.CameraViewModel

class CameraFlagEmitter(private val viewModel: CameraViewModel, private val enabled: Boolean) {
    suspend fun emit() { viewModel.mutableEvents.emit(enabled) }
}
