/*
 * Feeds a StateFlow into a collector only while the fragment's view lifecycle is at least STARTED.
 * Stopping cancels the collection, and each restart first delivers the StateFlow's current value.
 */
package app.flow

import ai.cyvevia.video.base.BaseFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class FragmentStateCollect<T>(private val fragment: BaseFragment, private val stateFlow: StateFlow<T>, private val collector: FlowCollector<T>) {
    /**
     * Suspends until the view lifecycle is destroyed, not just until the first stop.
     */
    suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            StateFlowCollect(stateFlow, collector).run()
        }
    }
}
