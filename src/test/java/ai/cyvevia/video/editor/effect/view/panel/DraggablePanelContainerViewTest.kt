/*
 * Checks that DraggablePanelContainerView closes only for the panel type it shows. Each step idles
 * the main looper for 500 ms so that slide animations can finish before the checks. In the first
 * test, a close request for Effect is ignored while MusicLib is shown, and a close request for
 * MusicLib hides the container and clears panelType. In the second test, a new panel is shown
 * right after the old one is dismissed, before the slide-out runs. The new panel and the container
 * stay visible, and only the old view ends up gone.
 */
package ai.cyvevia.video.editor.effect.view.panel

import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The editor's bottom panel closes only for the panel it shows (ActionClickListener, PanelGestureListener). */
@RunWith(RobolectricTestRunner::class)
class DraggablePanelContainerViewTest {

    @Test
    fun closeRequestReachesOnlyTheShownPanel() {
        val context = RuntimeEnvironment.getApplication()
        val container = DraggablePanelContainerView(context)
        container.showPanel(View(context), DraggablePanelType.MusicLib)

        // Effect does not match the MusicLib panel being shown, so the container stays open.
        container.dismissForType(DraggablePanelType.Effect)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.VISIBLE, container.visibility)

        container.dismissForType(DraggablePanelType.MusicLib)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.GONE, container.visibility)
        assertEquals(null, container.panelType)
    }

    /** A panel opened while the last one still slides out stays open; the last one goes. */
    @Test
    fun aPanelShownDuringTheSlideOutStaysShown() {
        val context = RuntimeEnvironment.getApplication()
        val container = DraggablePanelContainerView(context)
        val music = View(context)
        container.showPanel(music, DraggablePanelType.MusicLib)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        // The slide-out has started but not run, since the looper is idled only after the next
        // panel is shown.
        container.dismissForType(DraggablePanelType.MusicLib)
        val effect = View(context)
        container.showPanel(effect, DraggablePanelType.Effect)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(DraggablePanelType.Effect, container.panelType)
        assertEquals(View.VISIBLE, effect.visibility)
        assertEquals(View.GONE, music.visibility)
    }
}
