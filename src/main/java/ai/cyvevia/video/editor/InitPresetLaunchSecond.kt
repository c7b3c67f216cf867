package ai.cyvevia.video.editor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Collects the flow only while the owner is at least in the given state.
fun CoroutineScope.initPresetLaunchSecond(
    lifecycleOwner: LifecycleOwner,
    lifecycleState: Lifecycle.State,
    flow: Flow<Boolean>,
    editorFragment: EditorFragment
): Job = launch {
    lifecycleOwner.repeatOnLifecycle(lifecycleState) {
        // Same collector as the neighbouring helpers; only the number differs, 1 here versus 0, 2
        // and 3.
        flow.collect(EditorFragmentFlowCollector(this, editorFragment, 1))
    }
}
