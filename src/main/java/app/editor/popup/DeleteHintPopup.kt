/*
 * Covers the activity's decor view with a full-screen overlay. The overlay holds a label centered
 * above an anchor point and a pulsing circle at that point, and a tap anywhere on it dismisses the
 * hint. The visible flag stops show from stacking overlays. overlayLayout and anchorCircle hold
 * the views that dismiss removes. The pulse coroutine runs in the decor view's lifecycle scope
 * until dismiss clears anchorCircle.
 */
package app.editor.popup

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.preset.view.CircleView
import app.cyvevia.action.ColorPalette
import app.cyvevia.util.CommonUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils
import managers.ComponentContextWrapper
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DeleteHintPopup(
    private val context: Context){

    /**
     * This flag is true from the end of show until dismiss, and show returns early while it is
     * set.
     */
    private var visible = false
    private var overlayLayout: FrameLayout? = null
    private var anchorCircle: CircleView? = null

    private val smallSize = ContextUtils.dpToPxFloat(16)
    private val largeSize = ContextUtils.dpToPxFloat(20)
    /**
     * circleScale and fadeAlpha are the low points of each pulse; the circle returns to scale 1
     * and alpha 1 between them.
     */
    private val circleScale = 0.9f
    private val fadeAlpha = 0.4f
    private val shortDuration = 300L
    private val longDuration = 600L

    fun show(size: Int, anchor: IntArray) {
        // A ComponentContextWrapper is unwrapped one level. Any other context that is not a
        // FragmentActivity makes show do nothing.
        val activity = when (context) {
            is ComponentContextWrapper -> {
                when (val base = context.baseContext) {
                    is FragmentActivity -> base
                    else -> null
                }
            }

            is FragmentActivity -> context
            else -> null

        } ?: return
        if (activity.isFinishing) return
        if (visible) return

        val decorView = activity.window.decorView as ViewGroup

        // The overlay takes every tap on the screen, so tapping anywhere closes the hint.
        val overlay = FrameLayout(context).apply {
            setOnClickListener {
                dismiss()
            }
        }

        // Add delete text
        val textHeight = ContextUtils.dpToPx(32)
        val textOffset = ContextUtils.dpToPx(4)

        val textMargin = ContextUtils.dpToPx(10)
        val deleteButtonText = ContextUtils.getStringRes(R.string.str_long_press_to_delete_preset, CommonUtils.getAppInstance())
        val textView = AppCompatTextView(context).apply {
            text = deleteButtonText
            gravity = Gravity.CENTER
            setTextColor(ColorPalette.instance.getNearBlack())
            setPaddingRelative(textMargin, 0, textMargin, 0)
            background = GradientDrawable().apply {
                cornerRadius = ContextUtils.dpToPxFloat(10)
                setColor(ColorPalette.colorFromHex("D0FE18", 1.0f))
            }
        }
        // The measured text width plus padding on both sides centers the label over the circle.
        // For example, with size 48 and textWidth 200, the left margin is anchor[0] minus 76.
        val textWidth =  textView.paint.measureText(deleteButtonText) + textMargin * 2

        // Margins inside the full-screen overlay place the views, so anchor must be in decor-view
        // coordinates. The top margin puts the label's bottom 4dp above the anchor's top.
        overlay.addView(textView, FrameLayout.LayoutParams(WRAP_CONTENT, textHeight).apply {
            setMargins(
                anchor[0] - ((textWidth - size) / 2).toInt(),
                anchor[1] - textHeight - textOffset,
                0,
                0
            )
        })

        // The circle is size by size, with its top-left corner at the anchor.
        anchorCircle = CircleView(context).apply {
            updateCircle(smallSize, 0.9f, ColorPalette.colorFromHex("D0FE18", 1.0f))
            overlay.addView(
                this, FrameLayout.LayoutParams(
                    size, size
                ).apply {
                    setMargins(
                        anchor[0],
                        anchor[1],
                        0,
                        0
                    )
                })
        }

        decorView.addView(overlay, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        overlayLayout = overlay

        // If the decor view has no lifecycle owner, the overlay still shows but the circle does
        // not pulse.
        decorView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            // dismiss() nulls anchorCircle, which ends the loop at the next cycle check.
            while (isActive && anchorCircle != null) {
                // Each cycle is a slow fade down over 600ms, a quick rise and fall over 300ms
                // each, and a final rise, for 1800ms of delays in all.
                anchorCircle?.animateCircleScale(circleScale, longDuration)
                anchorCircle?.animateCircleAlpha(fadeAlpha, longDuration)
                delay(longDuration)

                anchorCircle?.animateCircleScale(1f, shortDuration)
                anchorCircle?.animateCircleAlpha(1f, shortDuration)
                delay(shortDuration)

                anchorCircle?.animateCircleScale(circleScale, shortDuration)
                anchorCircle?.animateCircleAlpha(fadeAlpha, shortDuration)
                delay(shortDuration)

                anchorCircle?.animateCircleScale(1f, shortDuration)
                anchorCircle?.animateCircleAlpha(1f, shortDuration)
                delay(longDuration)
            }
        }

        // visible is set only after the overlay is attached, so an early return above leaves it
        // false.
        visible = true
    }

    /**
     * Calling this again finds overlayLayout null and only resets visible.
     */
    fun dismiss() {
        visible = false
        overlayLayout?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            overlayLayout = null
            anchorCircle = null
        }
    }
}
