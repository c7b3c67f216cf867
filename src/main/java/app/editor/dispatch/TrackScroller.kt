package app.editor.dispatch

import ai.cyvevia.video.editor.trackpanel2.common.Boundary
import ai.cyvevia.video.editor.trackpanel2.common.Direction
import android.content.Context
import android.widget.OverScroller

/**
 * The track panel's fling scroller; it also remembers the axis of the last move (direction) and
 * the edge being pushed against (boundary).
 */
class TrackScroller(context: Context) : OverScroller(context) {
    var direction: Direction = Direction.START
    var boundary: Boundary = Boundary.NONE
}
