/*
 * Shows a copy button and a paste button side by side, each taking half the width, on a shared
 * background. Both icons hand their clicks to EffectCopyAndPasteClickListener, told apart by index
 * 0 for copy and 1 for paste. Paste starts disabled and changes only through setPasteEnabled,
 * which also recolors it.
 */
package ai.cyvevia.video.editor.effect.view

import app.cyvevia.action.ColorPalette
import app.effect.ui.EffectCopyAndPasteClickListener
import ai.cyvevia.video.R

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

class EffectCopyAndPasteView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var onCopyClick: (() -> Unit)? = null

    var onPasteClick: (() -> Unit)? = null

    private val pasteIcon: ImageView

    init {
        setBackgroundResource(R.drawable.bg_effect_copy_paste)
        orientation = HORIZONTAL
        val copyIcon = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER
            setImageResource(R.drawable.icon_effect_copy)
        }
        val copyIconLayoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
            weight = 1f
        }
        pasteIcon = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER
            setImageResource(R.drawable.icon_effect_paste)
            // Disabled from the start and, until setPasteEnabled is first called, without the gray
            // tint that call applies.
            isEnabled = false
        }
        val pasteIconLayoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
            weight = 1f
        }
        addView(copyIcon, copyIconLayoutParams)
        addView(pasteIcon, pasteIconLayoutParams)
        copyIcon.setOnClickListener(EffectCopyAndPasteClickListener(this, 0))
        pasteIcon.setOnClickListener(EffectCopyAndPasteClickListener(this, 1))
    }

    fun setPasteEnabled(isEnabled: Boolean) {
        pasteIcon.isEnabled = isEnabled
        // The tint is set in both branches, so toggling back and forth always ends on the color
        // matching the enabled state.
        pasteIcon.imageTintList = if (isEnabled) {
            ColorStateList.valueOf(ColorPalette.getNearBlack(ColorPalette.context))
        } else {
            ColorStateList.valueOf(ColorPalette.getDividerGray(ColorPalette.context))
        }
    }

}
