/*
 * A compound view that shows a position as a current number and a total. The total's color changes
 * with the selection state. Its child layout is inflated lazily into this ConstraintLayout the
 * first time updateIndicator reads binding.
 */
package ai.cyvevia.video.album.view

import ai.cyvevia.video.databinding.LayoutReplaceResourceSelectionIndicatorBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.renbenix.cyvevia.uiwidget.R
import kotlin.LazyThreadSafetyMode
import app.cyvevia.convert.ColorResolver

class SelectionIndicator
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : ConstraintLayout(context, attrs, defStyleAttr) {
    // Inflation attaches the layout to this view, and the NONE mode does no locking, so the first
    // access must happen on the thread that owns the view.
    private val bindingLazy =
      lazy(LazyThreadSafetyMode.NONE) {
        LayoutReplaceResourceSelectionIndicatorBinding.inflate(
          LayoutInflater.from(context),
          this,
          true,
        )
      }
    private val binding get() = bindingLazy.value

    // For example, updateIndicator(2, 5, true) shows "2" and "5" and colors only the total with
    // color_first_level. The current number keeps its color.
    fun updateIndicator(
      index: Int,
      count: Int,
      isSelected: Boolean,
    ) {
      binding.run {
        current.text = index.toString()
        total.text = count.toString()

        val color = if (isSelected) R.color.color_first_level else R.color.label_tertiary
        val colorInt = ColorResolver.getColor(color)
        total.setTextColor(colorInt)
      }
    }
  }
