/*
 * Builds in code a static placeholder: a vertical stack, centered horizontally, that holds a
 * 100×100 dp icon above a bold 16sp caption drawn in the secondary label color.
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
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.uiwidget.R as UiR

class GalleryEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        // Children stack in the order they are added, so the icon sits above the caption.
        ImageView(context).apply {
            layoutParams = LayoutParams(100.dpToPx(), 100.dpToPx())
            setImageResource(R.drawable.ic_album)
            addView(this)
        }

        TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            setText(R.string.str_album_empty)
            // ContextCompat resolves the color against the context's theme on every API level.
            setTextColor(ContextCompat.getColor(context, UiR.color.label_secondary))
            textSize = 16f
            setTypeface(null, Typeface.BOLD)
            addView(this)
        }
    }

}
