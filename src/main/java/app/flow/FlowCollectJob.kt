/*
 * Runs the block for each flow value and cancels a block still running when a newer value arrives.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class FlowCollectJob<T>(private val flow: Flow<T>, private val block: suspend (T)->Unit) {
    suspend fun run() {
        flow.collectLatest(block)
    }
}
