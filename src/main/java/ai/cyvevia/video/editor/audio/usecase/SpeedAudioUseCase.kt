/*
 * Prepares speed-changed audio for a keyed source file, one job at a time, on a private IO scope,
 * and saves the result under preparationId. state turns WORKING as the job starts and READY when
 * it ends in any way. A call while a job is active returns false at once instead of queuing.
 */
package ai.cyvevia.video.editor.audio.usecase

import ai.cyvevia.video.editor.audio.AudioSpeedChangerState
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.media.info.AudioPreset
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.preparation.MediaPreparation

class SpeedAudioUseCase(
    private val explorer: MediaExplorer,
    private val mediaPreparation: MediaPreparation,
) {

    /**
     * Not tied to the caller, so cancelling the caller abandons only the await, not the
     * preparation.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private var job: Deferred<List<*>?>? = null

    private val speedChangerState = MutableStateFlow(AudioSpeedChangerState.READY)

    /** WORKING while a speed change prepares its audio, else READY (the export gate waits for READY). */
    val state: StateFlow<AudioSpeedChangerState> get() = speedChangerState

    suspend fun startSpeedChange(
       key: String,
       speed: Double,
       preparationId: String,
       presetName: String
    ) : Boolean {

        val path = explorer.getAuxiliaryPath(key) ?: return false

        // True when no job exists yet or the previous one has finished.
        if (job?.isActive != true) {

            val deferred = scope.async {

                val audioAssetModel = mediaPreparation.prepareWithPreset(
                    File(path),
                    AudioPreset(
                    speed = speed,
                    audioId = presetName
                    )
                ) ?: return@async null

                explorer.saveMedia(preparationId, audioAssetModel)
            }
            job = deferred
            speedChangerState.value = AudioSpeedChangerState.WORKING
            // Runs on success, failure or cancellation; await still rethrows a preparation failure
            // to the caller.
            deferred.invokeOnCompletion { speedChangerState.value = AudioSpeedChangerState.READY }

            // true only when the prepared audio was saved
            return deferred.await() != null

        } else return false
    }
}
