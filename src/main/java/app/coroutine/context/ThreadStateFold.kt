package app.coroutine.context

import android.util.Log
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.ThreadContextElement

/**
 * Dispatches on [id]. 0 counts the thread context elements of a context (one found element is
 * returned itself), 1 finds the first one, 3 logs a log file that could not be written, 6 tells
 * whether a context holds a copyable element, 7 folds a context with copies of its copyable elements.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ThreadStateFold(private val id: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (id) {
        0 -> if (p2 is ThreadContextElement<*>) {
            val count = p1 as? Int ?: 1
            if (count == 0) p2 else count + 1
        } else p1
        1 -> p1 ?: (p2 as? ThreadContextElement<*>)
        3 -> {
            Log.e("LogWriter", p2 as String, p1 as Exception)
            Unit
        }
        6 -> (p1 as Boolean) || p2 is CopyableThreadContextElement<*>
        7 -> (p1 as CoroutineContext) +
            if (p2 is CopyableThreadContextElement<*>) p2.copyForChild() else p2 as CoroutineContext.Element
        else -> throw IllegalArgumentException("no fold $id")
    }
}
