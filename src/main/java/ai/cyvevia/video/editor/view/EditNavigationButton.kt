/*
 * Switches an image button between two looks. The highlighted look tints the icon with the primary
 * colour over a rounded background. The plain look removes the tint and shows either a shape
 * background or nothing.
 */
package ai.cyvevia.video.editor.view

import ai.cyvevia.video.R
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.DrawableCompat
import com.renbenix.cyvevia.uiwidget.R.color

class EditNavigationButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    fun setHighlighted(highlight: Boolean, showBgWithoutTint: Boolean) {
        // Wrapping and mutating gives this view its own drawable state, so the tint does not
        // spread to other users of the same drawable. The result is set back as the image.
        var mutableDrawable = DrawableCompat.wrap(drawable).mutate()
        if (highlight) {
            DrawableCompat.setTintList(
                mutableDrawable,
                ColorStateList.valueOf(context.getColor(color.color_primary))
            )
            setBackgroundResource(R.drawable.bg_theme_black_radius_12dp)
        } else {
            // A null list clears any tint left by an earlier highlight.
            DrawableCompat.setTintList(mutableDrawable, null)
            if (showBgWithoutTint) {
                setBackgroundResource(R.drawable.shape_bg)
            } else {
                setBackgroundColor(Color.TRANSPARENT)
            }
        }
        setImageDrawable(mutableDrawable)
    }
}
