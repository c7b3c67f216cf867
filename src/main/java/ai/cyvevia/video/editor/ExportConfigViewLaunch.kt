package ai.cyvevia.video.editor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Collects the flow only while the owner is at least in the given state.
fun CoroutineScope.launchExportConfigView(
    lifecycleOwner: LifecycleOwner,
    lifecycleState: Lifecycle.State,
    flow: Flow<Boolean>
): Job = launch {
    // Returns only once the owner is destroyed; below the state the block is cancelled, then rerun
    // on re-entry.
    lifecycleOwner.repeatOnLifecycle(lifecycleState) {
        flow.collect(ScopedFlowCollector(this, 0))
    }
}
