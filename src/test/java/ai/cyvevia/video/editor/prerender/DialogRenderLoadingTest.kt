/*
 * Builds each dialog on a themed application context, with a hand-driven lifecycle owner and a
 * counting cancel callback. It then checks the progress bar and whether the close button shows for
 * each closable flag. It also checks how a close click or the owner's destruction affects the
 * dialog and the cancel count.
 */
package ai.cyvevia.video.editor.prerender

import android.view.ContextThemeWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The pre-render loading dialog follows the render and cancels it from its close button or with its screen. */
@RunWith(RobolectricTestRunner::class)
class DialogRenderLoadingTest {

    private val owner = object : LifecycleOwner {
        // createUnsafe skips the main-thread check. Starting RESUMED gives the dialog a live
        // owner, and setting DESTROYED later drives the dismissal.
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }
    /**
     * Counts calls of the cancel lambda; JUnit builds a fresh test instance per method, so each
     * test starts at 0.
     */
    private var cancels = 0
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar
    )

    private fun dialog(closable: Boolean) = DialogRenderLoading(context, owner, { cancels++ }, closable).apply { show() }

    @Test
    fun progressMovesAndTheCloseButtonCancelsTheRender() {
        val d = dialog(closable = true)
        d.updateProgress(40)
        assertEquals(40, d.binding.progressView.progress)
        assertTrue(d.binding.btClose.isShown)
        d.binding.btClose.performClick()
        assertFalse(d.isShowing)
        assertEquals(1, cancels)
    }

    @Test
    fun withoutBackFlagThereIsNoCloseButtonAndTheScreenEndingDismisses() {
        val d = dialog(closable = false)
        assertFalse(d.binding.btClose.isShown)
        owner.registry.currentState = Lifecycle.State.DESTROYED
        assertFalse(d.isShowing)
        assertEquals(0, cancels)
    }
}
