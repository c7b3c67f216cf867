/*
 * A LinearLayoutManager whose one addition is a smooth scroll helper: it builds a
 * CenterSmoothScroller for the target position, applies the caller's speed scale and passes it to
 * startSmoothScroll.
 */
package com.renbenix.cyvevia.uiwidgetModule

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager

import app.cyvevia.action.CenterSmoothScroller

class CenterLayoutManager: LinearLayoutManager {

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context, orientation, reverseLayout
    )

    fun scrollToPositionSmooth(context: Context?, position: Int, speedScale: Float) {
        // The context must be non-null; the !! throws NullPointerException otherwise.
        val scroller = CenterSmoothScroller(context!!)
        scroller.speedScale = 300f
        scroller.targetPosition = position
        // Assigned after the 300f value, so the caller's speedScale is the one left on the
        // scroller.
        scroller.speedScale = speedScale
        startSmoothScroll(scroller)
    }

}
