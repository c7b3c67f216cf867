package app.coroutine.context

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** The dispatchers the account code switches to. */
object DispatcherProvider {
    val mainThread: CoroutineContext get() = Dispatchers.Main
}
