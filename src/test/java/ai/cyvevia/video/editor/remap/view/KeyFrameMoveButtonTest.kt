/*
 * Builds the button on the Robolectric application context, measures it under parent specs that
 * disagree with each other, and checks that both measured sides equal one 40dp value converted to
 * pixels.
 */
package ai.cyvevia.video.editor.remap.view

import android.view.View.MeasureSpec
import com.renbenix.cyvevia.util.extensions.ContextUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The time-remapping panel's jump-to-keyframe buttons keep their 40dp square. */
@RunWith(RobolectricTestRunner::class)
class KeyFrameMoveButtonTest {

    @Test
    fun buttonIsAFixedSquareWhateverTheParentOffers() {
        val button = KeyFrameMoveButton(RuntimeEnvironment.getApplication())

        // Width may grow to 1000px and height is forced to 12px, so equal sides show that the view
        // sets its own size on both axes.
        button.measure(
            MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(12, MeasureSpec.EXACTLY)
        )

        // The expected pixel count depends on the Robolectric screen density.
        val side = ContextUtils.dpToPx(40)
        assertEquals(side, button.measuredWidth)
        assertEquals(side, button.measuredHeight)
    }
}
