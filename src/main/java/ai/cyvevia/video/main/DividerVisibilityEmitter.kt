/*
 * Sends its fixed Boolean to MainFlowHolder.eventFlow on each emit call.
 */
package ai.cyvevia.video.main

class DividerVisibilityEmitter(private val value: Boolean) {
    suspend fun emit() {
        MainFlowHolder.eventFlow.emit(value)
    }
}
