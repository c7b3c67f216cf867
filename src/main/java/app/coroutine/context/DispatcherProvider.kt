package app.coroutine.context

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** The dispatchers the account code switches to. */
object DispatcherProvider {
    val mainThread: CoroutineContext get() = Dispatchers.Main

    /** The main thread's dispatcher as a field, for the Java dialogs' scopes. */
    @JvmField
    val dispatcher: CoroutineContext = Dispatchers.Main
}
