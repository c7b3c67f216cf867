package ai.cyvevia.video.main

class TabLayoutVisibilityEmitter(private val value: Boolean) {
    suspend fun emit() {
        // Publishes the flag given at construction on the shared result flow.
        MainFlowHolder.resultFlow.emit(value)
    }
}
