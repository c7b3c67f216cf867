package app.coroutine

/** Called with the cause when a coroutine is cancelled (null when it ended without one). */
typealias CancellationListener = (Throwable?) -> Unit
