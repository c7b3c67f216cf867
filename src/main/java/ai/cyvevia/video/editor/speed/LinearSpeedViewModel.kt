package ai.cyvevia.video.editor.speed

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import app.player2.AudioPlayer
import us.cyvevia.video.mediaexplorer.MediaExplorer

@HiltViewModel
class LinearSpeedViewModel @Inject constructor(val mediaExplorer: MediaExplorer)  : ViewModel(){
    /** Plays the clip's audio from the playhead while the speed panel previews. */
    val speedPreview = AudioPlayer()

    private val speedEnabled : MutableStateFlow<Boolean> = MutableStateFlow (true)
    /**
     * This is the mutable flow itself, so holders can change the flag. It starts enabled.
     */
    val speedEnabledFlow : MutableStateFlow<Boolean> = speedEnabled

    internal val events = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    val eventFlow = events

    /** What the panel redraws: the end edge from the committed clip, or the clip's frame count at a previewed speed. */
    sealed class Event {
        object UpdateEndEdge : Event()
        data class PreviewEndEdge(val frame: Int) : Event()
    }

    /** While speed editing is enabled, a slider value [speed] asks the panel to redraw its end edge. */
    fun applyPreviewIfAvailable(speed: Float, progress: Float? = null) {
        if (speedEnabled.value) events.tryEmit(Event.UpdateEndEdge)
    }
}
