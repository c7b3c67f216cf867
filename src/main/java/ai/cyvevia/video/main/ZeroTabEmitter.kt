package ai.cyvevia.video.main

class ZeroTabEmitter {
    suspend fun emit() {
        // Emits the constant 0 on the shared command flow.
        MainFlowHolder.commandFlow.emit(0)
    }
}
