/*
 * Routes touches on a parent to one of several child views by hit rectangle. On ACTION_DOWN it
 * picks the first entry in hitAreas whose rectangle contains the point; since the map keeps
 * insertion order, the earliest rectangle wins where rectangles overlap. It keeps that view until
 * ACTION_CANCEL or the next down, forwards each event moved to the view's centre, and returns
 * false when no view was hit.
 */
package com.renbenix.cyvevia.util.extensions

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

class MultiViewTouchDelegate(view: View) : TouchDelegate(null, view) {
    val hitAreas = mutableMapOf<View, Rect>()
    private var hitView: View? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                hitView = hitAreas.entries.firstOrNull { it.value.contains(x, y) }?.key
            }
            MotionEvent.ACTION_CANCEL -> {
                hitView = null
            }
        }
        hitView?.let {
            val cx = it.width / 2f
            val cy = it.height / 2f
            event.setLocation(cx, cy)
            return it.dispatchTouchEvent(event
            )
        }
        return false
    }
}
