/*
 * Clears the search and, when unlocked, tears down audio playback, then stores the new lock flag.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.material.manager.AudioPlayManager.AudioPlayState
import kotlinx.coroutines.flow.update

private suspend fun EditorViewModel.resetAudioState(locked: Boolean) {
  // When locked, the search is cleared only if it is not already empty.
  if (locked) {
    if (searchQueryFlow.value.isNotEmpty()) {
      clearSearch()
    }
  } else {
    clearSearch()
    audioPlayManager.value.apply {
      if (mediaPlayer().isPlaying) {
        // Stop is called only while playing; the player is then reset and its source and listeners
        // are dropped.
        this.mediaPlayer().stop()
      }
      this.mediaPlayer().reset()
      updateState(AudioPlayState.UNINITIALIZED)
      currentSource = ""
      stateListener = null
      progressListener = null
    }
  }
  isLockedFlow.update { locked }
}
