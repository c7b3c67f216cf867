/*
 * Places two small marker rectangles at the top of the panel, one for the work range and one for
 * the export range, using the limits held by the track panel view model. unbindLayer does all the
 * work: it passes each limit with the screen centre to layerParent.m and keeps the rect only if
 * the result is on screen. bindLayer does nothing.
 */
package app.editor.layer

import ai.cyvevia.video.editor.trackpanel2.view.layer.drawer.LayerDrawer
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackResourceFetcher
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackPanelViewModel
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackSynchronizer
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import com.google.common.reflect.L
import com.renbenix.cyvevia.util.extensions.ContextUtils

class BarrierDrawer(
    private val layerParent: L,
    internal val resourceFetcher: TrackResourceFetcher,
    internal val view: View
) : LayerDrawer {

  private val screenWidth = ContextUtils.getScreenSize(view.context).width.toFloat()
  private val topOffset = ContextUtils.dpToPxFloat(4)
  private val markerWidth = ContextUtils.dpToPxFloat(5)
  private val markerHeight = ContextUtils.dpToPxFloat(50)

  internal val paint = Paint(Paint.ANTI_ALIAS_FLAG)
  internal var startRect : RectF ?= null
  internal var endRect : RectF?  = null

  override fun bindLayer(item: LayerItem) {
  }

  override fun unbindLayer(item: LayerItem) {
    val synchronizer = layerParent.b as TrackSynchronizer
    // Returns early when there are no limits, which leaves startRect and endRect as they were.
    val range = (synchronizer as? TrackPanelViewModel)?.limits ?: return
    val (workRange, exportRange) = range
    val centerX = screenWidth / 2

    // a missing frame or an off-screen position drops its marker
    var start = workRange?.let { layerParent.m(centerX, it) } ?: -1f
    var end = exportRange?.let { layerParent.m(centerX, it) } ?: -1f
    var top = topOffset
    var bottom = top + markerHeight

    var w = markerWidth
    // The start marker ends at its position, so at 300px with a w of 5px it spans 295 to 300.
    if (0f <= start && start <= screenWidth) {
      startRect = (startRect ?: RectF()).apply { set(start - w, top, start, bottom) }
    } else {
      startRect = null
    }
    if (0f <= end && (end <= screenWidth)) {
      endRect = (endRect ?: RectF()).apply { set(end, top, end + w, bottom) }
    } else {
      endRect = null
    }


  }
}
