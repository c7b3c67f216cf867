/*
 * Builds the popup content view holding five blur-degree cells, forwards a tap on any cell to the
 * listener with that cell's degree, and highlights one cell as selected. The second init block
 * fills the degree-to-cell map and wires the clicks, and setSelectedDegree then uses that map to
 * restyle the old and the new cell.
 */
package app.blur.ui

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.BdPopWindowMaskDegreeBinding
import ai.cyvevia.video.editor.transform.BlurDegreeUiType
import app.cyvevia.action.ColorPalette
import app.ui.dispatch.ActionHandler
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * 模糊度档位选择浮层：选中档位以深色块指示。
 */
class BlurDegreePicker(internal val context: Context) {

  /**
   * Filled once in init with exactly five degrees, and setSelectedDegree looks cells up here.
   */
  private val degreeLayouts = mutableMapOf<BlurDegreeUiType, FrameLayout>()
  /**
   * Remembered so the next selection can restore this cell's plain style, and null means no cell
   * is highlighted.
   */
  private var selectedDegree: BlurDegreeUiType? = null
  var expanded = false

  init {
    ContextUtils.dpToPx(88)
  }
  /**
   * Inflated on first access, which happens in the init block below, with no parent view.
   */
  val rootView: View by lazy(LazyThreadSafetyMode.NONE) { BdPopWindowMaskDegreeBinding.inflate(LayoutInflater.from(context),).root }

  var listener: ActionHandler? = null
  var popupWindow: PopupWindow? = null

  init {
    rootView.apply {
      degreeLayouts[BlurDegreeUiType.Blur360] = requireViewById<FrameLayout>(R.id.flBlur360)
      degreeLayouts[BlurDegreeUiType.Blur270] = requireViewById<FrameLayout>(R.id.flBlur270)
      degreeLayouts[BlurDegreeUiType.Blur180] = requireViewById<FrameLayout>(R.id.flBlur180)
      degreeLayouts[BlurDegreeUiType.Blur90] = requireViewById<FrameLayout>(R.id.flBlur90)
      degreeLayouts[BlurDegreeUiType.Blur0] = requireViewById<FrameLayout>(R.id.flBlur0)

      // The listener is read at click time, so a handler assigned after construction still
      // receives taps.
      degreeLayouts.forEach { (type, layout) ->
        layout.setOnClickListener { listener?.invoke(type) }
      }
    }
  }

  /**
   * Passing null only clears the highlight. Any non-null type must be one of the five map keys,
   * because a missing key makes the ViewGroup cast fail.
   */
  fun setSelectedDegree(type: BlurDegreeUiType?) {
    selectedDegree?.let { old -> setItemSelected(degreeLayouts[old] as ViewGroup, false) }
    selectedDegree = type
    type?.let { cur -> setItemSelected(degreeLayouts[cur] as ViewGroup, true) }
  }

  companion object {
    /**
     * Expects the cell's first child to be its label, and if it is not a TextView only the
     * background changes. Background resource 0 removes the background.
     */
    private fun setItemSelected(layout: ViewGroup, selected: Boolean) {
      if (selected) {
        (layout.getChildAt(0) as? TextView)?.setTextColor(Color.WHITE)
        layout.setBackgroundResource(R.drawable.black_solid_12_radius)
      } else {
        (layout.getChildAt(0) as? TextView)?.setTextColor(ColorPalette.instance.nearBlack)
        layout.setBackgroundResource(0)
      }
    }
  }
}
