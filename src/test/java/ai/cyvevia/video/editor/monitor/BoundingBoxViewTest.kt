package ai.cyvevia.video.editor.monitor

import ai.cyvevia.video.editor.monitor.MonitorView.BoxingPosition
import android.graphics.PointF
import com.renbenix.cyvevia.util.extensions.ContextUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A tap on the canvas hits the bounding box handle of the selected layer. */
@RunWith(RobolectricTestRunner::class)
class BoundingBoxViewTest {

    private val view = BoundingBoxView(RuntimeEnvironment.getApplication()).apply {
        boxingPoints = mapOf(
            BoxingPosition.LEFTTOP to PointF(100f, 100f),
            BoxingPosition.RIGHTTOP to PointF(500f, 100f),
            BoxingPosition.LEFTBOTTOM to PointF(100f, 400f),
            BoxingPosition.RIGHTBOTTOM to PointF(500f, 400f),
        )
    }

    @Test
    fun cornerHandlesTakeTheWideHitArea() {
        val d = ContextUtils.dpToPxFloat(12)
        assertEquals(BoxingPosition.LEFTTOP, view.findHandleAt(100f + d, 100f - d))
        assertEquals(BoxingPosition.RIGHTBOTTOM, view.findHandleAt(500f, 400f))
    }

    @Test
    fun rotationHandleOnlyAnswersItsSmallRadius() {
        // 12dp off the RIGHTBOTTOM handle: outside its 8dp radius, and no other corner is near.
        val d = ContextUtils.dpToPxFloat(12)
        assertNull(view.findHandleAt(500f + d, 400f))
        assertNull(view.findHandleAt(300f, 250f))
    }
}
