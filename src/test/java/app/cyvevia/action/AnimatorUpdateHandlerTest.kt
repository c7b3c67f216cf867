/*
 * Checks that one animator update listener drives two kinds of target: a rounded-corner layout
 * takes its corner radius from the animator's current value, and a drawer layout takes an update
 * without throwing.
 */
package app.cyvevia.action

import android.animation.ValueAnimator
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.internal.ClippableRoundedCornerLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The update listener of the rounded-corner and drawer animations. */
@RunWith(RobolectricTestRunner::class)
class AnimatorUpdateHandlerTest {

    @Test
    fun roundedCornerAndDrawerTargetsTakeTheirFrames() {
        val context = RuntimeEnvironment.getApplication()
        val corners = ClippableRoundedCornerLayout(context)
        // Halfway through a 0 to 10 float animation the animated value is 5, which the assertion
        // below expects as the corner radius.
        AnimatorUpdateHandler(corners, 6).onAnimationUpdate(ValueAnimator.ofFloat(0f, 10f).apply { setCurrentFraction(0.5f) })
        assertEquals(5f, corners.cornerRadius)
        // No assertion follows, so this passes as long as updating a drawer target does not throw.
        AnimatorUpdateHandler(DrawerLayout(context), 7).onAnimationUpdate(ValueAnimator.ofFloat(0f, 1f))
    }
}
