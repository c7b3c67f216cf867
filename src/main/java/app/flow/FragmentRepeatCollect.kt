/*
 * Collects a flow with collectLatest only while the fragment's view lifecycle is at least the
 * given state. The collection is cancelled when the lifecycle drops below that state and restarted
 * from scratch when it returns.
 */
package app.flow

import ai.cyvevia.video.base.BaseFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class FragmentRepeatCollect<T>(private val fragment: BaseFragment, private val state: Lifecycle.State, private val flow: Flow<T>, private val block: suspend (T)->Unit) {
    /**
     * Suspends until the view lifecycle is destroyed, so the caller's coroutine stays busy for the
     * whole view lifetime.
     */
    suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(state) {
            FlowCollectJob(flow, block).run()
        }
    }
}
