/*
 * A LinearLayout that swallows every touch event while it is disabled, so none reach its children;
 * while enabled it dispatches touches as usual.
 */
package ai.cyvevia.video.editor.cutout.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class BrushPanelInterceptionView : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyle: Int
    ) : super(context, attributeSet, defStyle)

    /**
     * Returning true without calling super marks the event as consumed, so child views never
     * receive it while the view is disabled.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return if (isEnabled) {
            super.dispatchTouchEvent(event)
        } else {
            true
        }
    }
}
