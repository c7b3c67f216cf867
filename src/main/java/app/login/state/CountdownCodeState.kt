package app.login.state

/** A code was sent; [time] seconds remain before another may be requested. */
data class CountdownCodeState(val time: Int) : OperationRequest
