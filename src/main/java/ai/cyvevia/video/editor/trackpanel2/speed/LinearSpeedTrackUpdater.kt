package ai.cyvevia.video.editor.trackpanel2.speed

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.speed.fragment.LinearSpeedPanelFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

/**
 * Feeds the linear speed panel's track (its timelineView) the editor's linear speed track state
 * (EditorViewModel.linearSpeedTrackState, ClipPresetLambda 0) and the playhead, as
 * TrackPanelUpdater feeds the preset track: while the linear speed panel's view exists it shows the
 * selected layer's clip.
 */
class LinearSpeedTrackUpdater(private val fragment: EditorFragment) {

    /** The linear speed panel's track while the panel's view exists, else null. */
    private val panels: Flow<LinearSpeedTrackPanel?> = callbackFlow {
        val fragments = fragment.childFragmentManager
        val callbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is LinearSpeedPanelFragment) trySend(v.findViewById<LinearSpeedTrackPanel>(R.id.timelineView))
            }

            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                if (f is LinearSpeedPanelFragment) trySend(null)
            }
        }
        fragments.registerFragmentLifecycleCallbacks(callbacks, false)
        val shown = fragments.findFragmentById(R.id.speed_change_container) as? LinearSpeedPanelFragment
        send(shown?.view?.findViewById(R.id.timelineView))
        awaitClose { fragments.unregisterFragmentLifecycleCallbacks(callbacks) }
    }

    fun launchIn(scope: CoroutineScope): Job {
        val model = fragment.editorViewModel
        return combine(panels, model.linearSpeedTrackState, model.playProgress) { panel, state, frame ->
            panel?.setUiState(state, frame)
        }.launchIn(scope)
    }
}
