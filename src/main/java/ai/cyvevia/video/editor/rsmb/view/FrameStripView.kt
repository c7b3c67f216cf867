package ai.cyvevia.video.editor.rsmb.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.OverScroller

/**
 * The fix-rolling-shutter screen's frame strip: a horizontal list of the clip's frames that scrolls
 * with its own scroller. The screen halts that scroller before it steps, marks or exports.
 */
class FrameStripView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val frameList = FrameListView(context).also { addView(it) }

    /** The list under the name the export path reads. */
    val scrollView get() = frameList

    class FrameListView(context: Context) : LinearLayout(context) {
        val scroller = OverScroller(context)

        override fun computeScroll() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.currX, 0)
                postInvalidateOnAnimation()
            }
        }
    }
}
