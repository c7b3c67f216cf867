package ai.cyvevia.video.editor.material.manager

import android.media.MediaPlayer

/**
 * The sound-effect library's pre-listening player (PlayAudioLambda drives it): one [mediaPlayer]
 * that plays the file at [currentPath]; [state] follows it. [onPrepared] runs once a file is
 * prepared and starts playing, [onError] when a file cannot be played; [stateListener] hears every
 * state change.
 */
class AudioPlayManager {
    val mediaPlayer: MediaPlayer = MediaPlayer()

    var state: AudioPlayState = AudioPlayState.UNINITIALIZED
        private set

    /** The file that the player holds; null when it holds none. */
    var currentPath: String? = null

    var onPrepared: (() -> Unit)? = null
    var onError: (() -> Unit)? = null
    var stateListener: ((AudioPlayState) -> Unit)? = null

    /**
     * Plays [path] from its start. [reset]: the player held a file (playing, paused or completed)
     * and is emptied first; a new player ([AudioPlayState.UNINITIALIZED]) needs no reset.
     */
    fun play(path: String, reset: Boolean) {
        try {
            if (reset) mediaPlayer.reset()
            mediaPlayer.setDataSource(path)
            currentPath = path
            mediaPlayer.setOnPreparedListener {
                it.start()
                updateState(AudioPlayState.PLAYING)
                onPrepared?.invoke()
            }
            mediaPlayer.setOnErrorListener { mp, _, _ ->
                mp.reset()
                currentPath = null
                updateState(AudioPlayState.UNINITIALIZED)
                onError?.invoke()
                true
            }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            mediaPlayer.reset()
            currentPath = null
            updateState(AudioPlayState.UNINITIALIZED)
            onError?.invoke()
        }
    }

    /** Stops what plays and empties the player. */
    fun stop() {
        if (state != AudioPlayState.UNINITIALIZED || currentPath != null) {
            mediaPlayer.reset()
            currentPath = null
            updateState(AudioPlayState.UNINITIALIZED)
        }
    }

    fun updateState(newState: AudioPlayState) {
        state = newState
        stateListener?.invoke(newState)
    }
}
