package ai.cyvevia.video.editor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Collects the flow only while the owner is at least in the given state.
fun CoroutineScope.initPresetLaunchFirst(
    lifecycleOwner: LifecycleOwner,
    lifecycleState: Lifecycle.State,
    flow: Flow<Boolean>,
    editorFragment: EditorFragment
): Job = launch {
    // The returned job stays active until the owner is destroyed, so cancel it to stop collecting
    // early.
    lifecycleOwner.repeatOnLifecycle(lifecycleState) {
        flow.collect(EditorFragmentFlowCollector(this, editorFragment, 0))
    }
}
