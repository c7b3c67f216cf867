package ai.cyvevia.video.editor.speed

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import app.player2.AudioPlayer
import us.cyvevia.video.mediaexplorer.MediaExplorer

@HiltViewModel
class LinearSpeedViewModel(val mediaExplorer: MediaExplorer)  : ViewModel(){
    /** Plays the clip's audio from the playhead while the speed panel previews. */
    val speedPreview = AudioPlayer()

    private val speedEnabled : MutableStateFlow<Boolean> = MutableStateFlow (true)
    /**
     * This is the mutable flow itself, so holders can change the flag. It starts enabled.
     */
    val speedEnabledFlow : MutableStateFlow<Boolean> = speedEnabled

    private val events = MutableSharedFlow<Unit>()
    val eventFlow = events
}
