/*
 * Turns gestures on the monitor into actions. A double tap inside the box asks for rotation. A
 * single tap dispatches the function of the handle it hits, or edit if it hits none. A drag either
 * moves the transform or, in anchor mode, moves the anchor marker. Every handler returns false.
 */
package ai.cyvevia.video.editor.monitor

import ai.cyvevia.video.editor.TransformUiType
import android.graphics.PointF
import android.view.GestureDetector
import android.view.MotionEvent
import kotlinx.coroutines.launch

class MonitorGestureListener(private val monitorView: MonitorView) :
  GestureDetector.SimpleOnGestureListener() {

  override fun onDoubleTap(e: MotionEvent): Boolean {
    monitorView.boundingBoxView.run {
      val x = e.x
      val y = e.y
      boxingPoints?.let { bp ->
        val lt = bp[MonitorView.BoxingPosition.LEFTTOP]
        val rb = bp[MonitorView.BoxingPosition.RIGHTBOTTOM]
        // The inside test uses only the LEFTTOP and RIGHTBOTTOM corners as an axis-aligned range,
        // so it holds only while LEFTTOP is above and to the left of RIGHTBOTTOM.
        if (lt != null && rb != null && x >= lt.x && x <= rb.x && y >= lt.y && y <= rb.y) {
          monitorView.functionListener?.onRotate()
        }
      }
    }
    return false
  }

  override fun onScroll(
    downEvent: MotionEvent?,
    moveEvent: MotionEvent,
    distanceX: Float,
    distanceY: Float,
  ): Boolean {
    if (downEvent == null) return false

    // dx and dy are measured from the gesture's down point, so they are totals for the whole drag,
    // while distanceX and distanceY below are only the change since the last scroll event.
    val dx = downEvent.x - moveEvent.x
    val dy = downEvent.y - moveEvent.y

    if (monitorView.uiType != TransformUiType.ANCHOR) {
      monitorView.updateAssistLines(moveEvent)
      monitorView.scope.launch {
        monitorView.transformBy(dx, dy)
      }
    } else {
      monitorView.apply {
        updateAdsorptionState(moveEvent.x.toInt(), moveEvent.y.toInt())
        if (horizontalAdsorbed || verticalAdsorbed) {
          moveAnchorWithAdsorption(dx, dy)
          return false
        }
        val adjusted = PointF(distanceX, distanceY)
        val current = anchorView.position
        if (current != null) {
          val target = PointF(current.x - adjusted.x, current.y - adjusted.y)
          anchorView.position = target
          anchorView.invalidate()
        }
      }
    }
    return false
  }

  override fun onSingleTapUp(e: MotionEvent): Boolean {
    monitorView.boundingBoxView.let { boundingBoxView ->
      val handle = boundingBoxView.findHandleAt(e.x, e.y)
      // A tap that hits no handle is treated as edit.
      if (handle == null) {
        monitorView.functionListener?.onEdit()
      } else {
        monitorView.functionMap[handle]?.let { function ->
          when (function) {
            MonitorView.BoxingFunction.EDIT -> monitorView.functionListener?.onEdit()
            MonitorView.BoxingFunction.COPY -> monitorView.functionListener?.onCopy()
            MonitorView.BoxingFunction.CLOSE -> {
              monitorView.functionListener?.onDelete()
            }
            else -> {}
          }
        }
      }
    }
    return false
  }
}
