/*
 * Smoothly scrolls a list so that its target ends up at the centre of the screen. calculateDtToFit
 * reads targetPosition (item index, cell index) and timelineState, so both must be set before the
 * scroll starts. If either is null, or the item has no range, it returns 0. Particle items centre
 * one 64 dp cell inside the view; other items centre the whole view.
 */
package ai.cyvevia.video.album

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import com.renbenix.cyvevia.util.extensions.ContextUtils
import media.ReplaceTimeline
import us.renbenix.cyvevia.repository.model.ReplaceType

// Smooth scroller that centres the target item, or a particle cell inside it, on screen.
class ReplaceSmoothScroller(
  context: Context
) : LinearSmoothScroller(context) {
  
  var timelineState: ReplaceTimeline? = null
  var targetPosition: Pair<Int, Int>? = null
  
  override fun calculateDtToFit(
    viewStart: Int,
    viewEnd: Int,
    screenBoxStart: Int,
    screenBoxEnd: Int,
    snapPreference: Int
  ): Int {
    val centerOfScreen = (screenBoxEnd - screenBoxStart) / 2 + screenBoxStart
    val (itemIndex, targetIndex) = targetPosition ?: return 0
    val timeline = timelineState ?: return 0
    val itemRange = timeline.itemsByType[itemIndex] ?: return 0
    
    return if (itemRange.type == ReplaceType.PARTICLE) {
      
      // Worked example: cell 2's centre is viewStart + 4 + 2 × (64 + 8) + 32 = viewStart + 180 dp,
      // converted to pixels term by term.
      val centerIndicatorOffset =
        (viewStart + ContextUtils.dpToPx(4) + targetIndex * (ContextUtils.dpToPx(64) + ContextUtils.dpToPx(
          8
        )) + ContextUtils.dpToPx(64) / 2)
      centerOfScreen - centerIndicatorOffset
      
    } else {
      val centerOfTargetView = (viewEnd - viewStart) / 2 + viewStart
      centerOfScreen - centerOfTargetView
    }
  }
  
  override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
    val displayDensity = displayMetrics.densityDpi.toFloat()
    // This returns milliseconds per pixel. At 480 dpi it gives 0.25 ms, so a 1000 px scroll takes
    // about 250 ms.
    return 120f / displayDensity
  }
}
