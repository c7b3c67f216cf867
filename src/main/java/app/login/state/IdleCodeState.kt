package app.login.state

/** No countdown runs: a code may be requested. */
object IdleCodeState : OperationRequest {
    override fun toString(): String = "Idle"
}
