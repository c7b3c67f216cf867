/*
 * Builds a vertical white card, rounded only at the bottom, that shows a bold title above a body
 * text for the saving-permission declaration. Everything is created once in init: the padding, the
 * background, the two text views and a spacer between them, added in that order. The view keeps no
 * state and has no methods to call afterwards.
 */
package ai.cyvevia.video.editor.view.permission

import ai.cyvevia.video.R
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Size
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.cyvevia.action.ColorPalette
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.util2.addSpacer

class PermissionDeclareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr){
    init {
        orientation = VERTICAL
        val p = ContextUtils.dpToPx(24)
        elevation = ContextUtils.dpToPxFloat(2)
        // The top padding is 48dp while the other sides use 24dp, which leaves extra room above
        // the title.
        setPaddingRelative(p, ContextUtils.dpToPx(48), p, p)
        val drawable = GradientDrawable()
        drawable.setColor(Color.WHITE)
        // The radii come in x/y pairs for each corner in the order top-left, top-right,
        // bottom-right, bottom-left, so only the two bottom corners get the 24dp rounding.
        drawable.cornerRadii = floatArrayOf(
            0f, 0f,
            0f, 0f,
            ContextUtils.dpToPxFloat(24), ContextUtils.dpToPxFloat(24),
            ContextUtils.dpToPxFloat(24), ContextUtils.dpToPxFloat(24)
        )
        background = drawable
        val titleView = AppCompatTextView(context).apply {
            textSize = 14f
            paint.isFakeBoldText = true
            text = ContextUtils.getStringRes(R.string.saving_permission_declare_title, context)
            setTextColor(ColorPalette.resolve(ColorPalette.nearBlack))
        }
        addView(titleView)
        // Gap between the title and the content
        addSpacer(Size(-1, ContextUtils.dpToPx(20)))
        val contentView = AppCompatTextView(context).apply {
            textSize = 14f
            text = ContextUtils.getStringRes(R.string.saving_permission_declare_content, context)
            setTextColor(ColorPalette.colorFromHex("1A1A1A", 1.0f))
        }
        addView(contentView)
    }
}
