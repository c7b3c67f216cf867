/*
 * Draws a pill-shaped on/off switch at a fixed 54×32 dp with a white thumb. The track color and
 * the thumb's x position both follow the checked flag. setChecked moves the thumb straight to its
 * end position and redraws. onAnimationUpdate can instead feed the thumb position from a
 * ValueAnimator. Touch events go to a GestureDetector.
 */
package ai.cyvevia.video.editor.effect.view

import ai.cyvevia.video.login.view.PanelGestureListener
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.util.extensions.ContextUtils

class EffectParamSwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr), ValueAnimator.AnimatorUpdateListener {

    var onCheckedChangeListener: ((View, Boolean) -> Unit)? = null
    private var checked = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * A 100 dp radius is far larger than half the 32 dp height, so both ends of the track come out
     * fully rounded.
     */
    private val cornerRadius = ContextUtils.dpToPxFloat(100)
    private val checkedColor = resources.getColor(R.color.color_primary, null)
    private val uncheckedColor = resources.getColor(R.color.color_invalid_second)
    private val thumbPadding = ContextUtils.dpToPxFloat(6)
    private val thumbSize = ContextUtils.dpToPxFloat(20)
    private val switchWidth = ContextUtils.dpToPxFloat(54)
    private val switchHeight = ContextUtils.dpToPxFloat(32)
    private val shadowRadius = ContextUtils.dpToPxFloat(8)

    /**
     * The thumb starts at the left padding, which matches the unchecked state.
     */
    private var thumbX = thumbPadding

    init {
        paint.style = Paint.Style.FILL
    }

    private val gestureDetector = GestureDetector(context, PanelGestureListener(this, 1))

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, because the cast fails for any other type.
        thumbX = animation.animatedValue as Float
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val backgroundColor = if (checked) checkedColor else uncheckedColor
        paint.color = backgroundColor

        // The track is drawn first with the shared paint, before any shadow layer is set.
        canvas.drawRoundRect(0f, 0f, switchWidth, switchHeight, cornerRadius, cornerRadius, paint)

        paint.color = Color.WHITE
        paint.setShadowLayer(
            thumbPadding,
            0f,
            ContextUtils.dpToPxFloat(5),
            Color.parseColor("#33000000")
        )

        canvas.drawCircle(
            thumbX + (thumbSize / 2),
            thumbPadding + (thumbSize / 2),
            thumbSize / 2,
            paint
        )
        // The paint is reused for the track on the next draw, so the shadow is cleared to keep it
        // off the track.
        paint.clearShadowLayer()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // The measure specs are ignored, so the parent cannot stretch or shrink the switch.
        val newWidth = switchWidth.toInt()
        val newHeight = switchHeight.toInt()

        setMeasuredDimension(newWidth, newHeight)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    /**
     * Only updates the state, moves the thumb and redraws; repeating the current state does
     * nothing.
     */
    fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            val target = if (checked) {
                // Checked puts the thumb's left edge at 54 − 6 − 20 = 28 dp, mirroring the 6 dp
                // left padding of the unchecked position.
                switchWidth - thumbPadding - thumbSize
            } else {
                thumbPadding
            }
            thumbX = target
            invalidate()
        }
    }
}
