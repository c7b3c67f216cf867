package ai.cyvevia.video.main

class ZeroTabEmitter {
    /** The main page's tab that a route to it names (the template import's playground choice: 2). */
    var index: Int = 0

    constructor()

    constructor(index: Int) {
        this.index = index
    }

    suspend fun emit() {
        // Emits the constant 0 on the shared command flow.
        MainFlowHolder.commandFlow.emit(0)
    }
}
