/*
 * Launches the audio mix update in the view model's scope each time the audio speed changer
 * reports READY, and ignores every other state.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.audio.AudioSpeedChangerState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AudioSpeedStateLambda(private val viewModel: EditorViewModel) {
    suspend operator fun invoke(value: AudioSpeedChangerState) {
        if (value == AudioSpeedChangerState.READY) {
            viewModel.viewModelScope.launch(block = AudioMixUpdater(viewModel))
        }
    }
}
