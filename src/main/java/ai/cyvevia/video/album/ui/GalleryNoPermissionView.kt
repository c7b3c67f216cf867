/*
 * Builds in code a static vertical stack, centered horizontally, with four children in this order:
 * a 100×100 dp icon, a bold 16sp caption, a 12sp hint line and a 48 dp tall button on a rounded
 * gray background. The first three children only display content. Their text uses the secondary
 * label color, while the button uses the first-level color. The button is the only child given a
 * click listener, a ViewClickHandler built from this view's context and the value 14.
 */
package ai.cyvevia.video.album.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cyvevia.action.ViewClickHandler
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.uiwidget.R as UiR

class GalleryNoPermissionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    companion object {
        const val DEFAULT_STATE = 0
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        ImageView(context).apply {
            layoutParams = LayoutParams(100.dpToPx(), 100.dpToPx())
            setImageResource(R.drawable.ic_unauthorized)
            addView(this)
        }

        TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            setText(R.string.str_unauthorized)
            setTextColor(ContextCompat.getColor(context, UiR.color.label_secondary))
            textSize = 16f
            setTypeface(null, Typeface.BOLD)
            addView(this)
        }

        // Same width and height as the caption above it but smaller and not bold, so it reads as
        // secondary to the caption.
        TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            )
            setText(R.string.str_go_to_setting)
            setTextColor(ContextCompat.getColor(context, UiR.color.label_secondary))
            textSize = 12f
            addView(this)
        }

        TextView(context).apply {
            // The fixed 48 dp height, combined with gravity CENTER below, keeps the label
            // vertically centered, while the width wraps the text plus 39 dp of padding on each
            // side.
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                48.dpToPx()
            ).apply {
                // Puts 24 dp of space between the button and the hint line above it.
                topMargin = 24.dpToPx()
            }
            gravity = Gravity.CENTER
            // Only the horizontal padding changes, because passing paddingTop and paddingBottom
            // keeps the current vertical values.
            setPadding(
                39.dpToPx(),
                paddingTop,
                39.dpToPx(),
                paddingBottom
            )
            setBackgroundResource(UiR.drawable.bg_round_rect_14_gray)
            setText(R.string.str_to_setting_btn)
            setTextColor(ContextCompat.getColor(context, UiR.color.color_first_level))
            textSize = 14f
            setTypeface(null, Typeface.BOLD)
            addView(this)
            // The click is delegated to ViewClickHandler, built with this view's context and 14.
            setOnClickListener(ViewClickHandler(context, 14))
        }
    }
}
