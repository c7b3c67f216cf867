package audio

import ai.cyvevia.video.editor.material.manager.AudioPlayManager
import ai.cyvevia.video.editor.material.manager.AudioPlayState
import android.media.MediaPlayer

/** The pre-listening player's end: the sound played to its end ([AudioPlayState.COMPLETED]). */
class AudioCompletionListener(private val manager: AudioPlayManager) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        manager.updateState(AudioPlayState.COMPLETED)
    }
}
