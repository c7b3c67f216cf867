package ai.cyvevia.video.editor

class BooleanStateLambda {
    /**
     * Stores the value and returns it. The state starts as false.
     */
    suspend fun run(value: Boolean): Boolean {
        state = value
        return state
    }

    private var state: Boolean = false

    /** The form ContentLoader builds it in (a suspend lambda's arity and completion, unused). */
    constructor(arity: Int, completion: Any?)
}
