package ai.cyvevia.video.editor.utils

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * False when the view has no lifecycle owner or is below STARTED.
 */
val View.isStarted: Boolean
    get() = findViewTreeLifecycleOwner()?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true

/**
 * Executes the given action after [delayMillis] milliseconds in the lifecycleScope of the
 * view's [androidx.lifecycle.LifecycleOwner], on the given [dispatcher].
 *
 * Returns null (and runs nothing) if the view has no lifecycle owner.
 */
fun launchDelayed(
    view: View,
    delayMillis: Long,
    dispatcher: CoroutineDispatcher,
    action: () -> Unit,
): Job? = view.findViewTreeLifecycleOwner()?.run {
    // Runs in the owner's lifecycleScope, so destroying the owner cancels the job and the action
    // may never run. Both the delay and the action use the given dispatcher.
    lifecycleScope.launch(dispatcher) {
        delay(delayMillis)
        action()
    }
}

/**
 * Same as [launchDelayed] on the main dispatcher.
 */
fun launchDelayedOnMain(
    view: View,
    delayMillis: Long,
    action: () -> Unit,
): Job? = launchDelayed(view, delayMillis, Dispatchers.Main, action)

/** Receiver form of [launchDelayedOnMain] for actions that return a value (it is dropped). */
@JvmName("launchDelayedOnMainOf")
fun View.launchDelayedOnMain(delayMillis: Long, action: () -> Any?): Job? =
    launchDelayedOnMain(this, delayMillis) { action() }

/**
 * The same checks and delays for callers that reach them through the object (Java and the
 * split-out listeners).
 */
object ViewLifecycleUtils {
    /** True when the view's lifecycle owner is at least STARTED. */
    @JvmStatic
    fun isStarted(view: View): Boolean = view.isStarted

    @JvmStatic
    fun isActive(view: View): Boolean = view.isStarted

    @JvmStatic
    fun isViewActive(view: View): Boolean = view.isStarted

    @JvmStatic
    fun isViewVisible(view: View): Boolean = view.isStarted

    /** True when the view is attached to a window and its lifecycle owner is STARTED. */
    @JvmStatic
    fun isAttached(view: View): Boolean = view.isAttachedToWindow && view.isStarted

    @JvmStatic
    fun launchDelayed(
        view: View,
        delayMillis: Long,
        dispatcher: CoroutineDispatcher,
        action: () -> Unit,
    ): Job? = ai.cyvevia.video.editor.utils.launchDelayed(view, delayMillis, dispatcher, action)

    @JvmStatic
    fun launchDelayedOnMain(view: View, delayMillis: Long, action: () -> Unit): Job? =
        ai.cyvevia.video.editor.utils.launchDelayedOnMain(view, delayMillis, action)

    /** Runs [action] on the main thread after [delayMillis], while the view's owner lives. */
    @JvmStatic
    fun runDelayed(view: View, delayMillis: Long, action: () -> Any?): Job? =
        launchDelayedOnMain(view, delayMillis) { action() }

    /** Lays [view] out again, so the margins that follow the app bar's offset take effect. */
    @JvmStatic
    fun adjustBottomMargin(view: View) = view.requestLayout()
}
