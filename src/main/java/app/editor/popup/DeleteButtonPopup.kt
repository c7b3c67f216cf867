/*
 * Shows a 48dp square popup window holding one delete icon, tinted with the danger color, on a
 * white rounded background with elevation. Callers attach the delete action with
 * setOnDeleteClickListener, which is bound to the icon view that fills the whole window.
 */
package app.editor.popup

import ai.cyvevia.video.R
import com.renbenix.cyvevia.uiwidget.R.color
import com.renbenix.cyvevia.util.extensions.ContextUtils
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.content.ContextCompat

class DeleteButtonPopup(context: Context) : PopupWindow(context) {

    private val deleteIcon: ImageView = ImageView(context).apply {
        setImageResource(R.drawable.icon_edit_delete)
        setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, color.color_danger)))
        layoutParams = ViewGroup.LayoutParams(
            ContextUtils.dpToPx(48),
            ContextUtils.dpToPx(48)
        )
        // Padding of 12dp on each side leaves a 24dp area for the icon inside the 48dp view.
        setPadding(
            ContextUtils.dpToPx(12),
            ContextUtils.dpToPx(12),
            ContextUtils.dpToPx(12),
            ContextUtils.dpToPx(12))
    }

    init {
        // The window size matches the icon's layout params, so a tap anywhere in the popup lands
        // on the icon.
        height = ContextUtils.dpToPx(48)
        width = ContextUtils.dpToPx(48)
        contentView = deleteIcon
        // Together with isFocusable, this lets a touch outside the window dismiss the popup.
        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true
        setBackgroundDrawable(GradientDrawable().apply {
            cornerRadius = ContextUtils.dpToPxFloat(12)
            setColor(Color.WHITE)
        })
        elevation = ContextUtils.dpToPxFloat(12)
    }

    fun setOnDeleteClickListener(onClickListener: View.OnClickListener) {
        deleteIcon.setOnClickListener(onClickListener)
    }
}
