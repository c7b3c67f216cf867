/*
 * Draws a rounded gradient button with two translucent purple rings that grow out from behind it
 * and fade. init reads the type and size attributes, then starts a 1200 ms value that runs 1.0 to
 * 1.05 and back twice, together with a set of six 800 ms animators; the three for the second ring
 * start 300 ms late. Each animator feeds WaveUpdateListener with its own index, and the shared
 * fields are what onDraw reads. onDraw paints ring one, ring two and then the body with a single
 * paint, and finally lets AppCompatButton draw its text scaled by scale.
 */
package com.renbenix.cyvevia.uiwidgetModule

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.SizeF
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatButton
import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import math.MathUtils
import app.cyvevia.action.AnimatorEndListener
import app.cyvevia.action.WaveUpdateListener

class WaveAnimatorButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {
    enum class ButtonSize {
        Normal
    }

    enum class Type {
        Purple,
    }

    /**
     * Set from the wave_button_type attribute; onDraw uses the purple style whatever its value.
     */
    var type = Type.Purple
    /**
     * Drawing size in pixels, 194 by 52 dp; onDraw uses it instead of the view's measured size.
     */
    var size: SizeF
    val cornerRadius: Float = (16).dpToPxFloat()
    val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    /**
     * Animated state read by onDraw; every value starts at 1, so a frame drawn before any update
     * shows both rings at the body's size.
     */
    var scale = 1f
    var wave2Scale = 1f
    var wave1Scale = 1f
    var wave1Alpha = 1f
    var wave2Alpha = 1f
    var wave1Corner = 1f
    var wave2Fade = 1f

    companion object {
        const val DEFAULT_STYLE = 0

        // Rect of width*scaleX by height*scaleY, centred on the unscaled bounds
        fun createScaledRect(
            width: Float,
            height: Float,
            scaleX: Float,
            scaleY: Float
        ): RectF {
            val w = width * scaleX
            val h = height * scaleY
            // Example: width 100, height 50 and scale 1.2 give 120 by 60 with origin (-10, -5), so
            // the rect is (-10, -5, 110, 55) and extends past the bounds whenever the scale
            // exceeds 1.
            val x = (width - w) / 2
            val y = (height - h) / 2
            return RectF(x, y, x + w, y + h)
        }
    }


    init {
        size = SizeF((194).dpToPxFloat(), (52).dpToPxFloat())
        context.obtainStyledAttributes(
            attrs,
            R.styleable.WaveAnimatorButton,
        ).run {
            getString(R.styleable.WaveAnimatorButton_wave_button_type)?.apply {
                // valueOf throws IllegalArgumentException if the attribute text is not exactly a
                // constant name.
                type = Type.valueOf(this)
            }
            getString(R.styleable.WaveAnimatorButton_wave_button_size)?.apply {
                when (ButtonSize.valueOf(this)) {
                    ButtonSize.Normal -> {
                        size = SizeF((194).dpToPxFloat(), (52).dpToPxFloat())
                    }
                }
            }
            // The TypedArray must be recycled once its values have been read.
            recycle()
        }
        // Stops the drawing from being clipped to the view outline, since the rings are drawn
        // beyond the body.
        clipToOutline = false
        // This pulse's end listener receives the animator itself with index 0.
        ValueAnimator.ofFloat(1.0f, 1.05f, 1.0f, 1.05f, 1.0f).apply {
            duration = 1200
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(WaveUpdateListener(this@WaveAnimatorButton, 6))
            addListener(AnimatorEndListener(this@WaveAnimatorButton, this, 0))
            start()
        }
        val wave1ScaleAnim = ValueAnimator.ofFloat(1.0f, 1.8f).apply {
            duration = 800
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(WaveUpdateListener(this@WaveAnimatorButton, 0))
        }

        val wave2ScaleAnim = ValueAnimator.ofFloat(1.0f, 1.8f).apply {
            duration = 800
            // The 300 ms delay makes the second ring trail the first, so the whole set lasts 1100
            // ms.
            startDelay = 300
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(WaveUpdateListener(this@WaveAnimatorButton, 1))
        }

        val wave1CornerAnim = ValueAnimator.ofFloat(1.0f, 1.2f).apply {
            duration = 800
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(WaveUpdateListener(this@WaveAnimatorButton, 2))
        }

        val wave2CornerAnim = ValueAnimator.ofFloat(1.0f, 1.2f).apply {
            duration = 800
            startDelay = 300
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(WaveUpdateListener(this@WaveAnimatorButton, 3))
        }

        val wave1AlphaAnim = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            duration = 800
            interpolator = LinearInterpolator()
            addUpdateListener(WaveUpdateListener(this@WaveAnimatorButton, 4))
        }

        val wave2AlphaAnim = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            duration = 800
            startDelay = 300
            interpolator = LinearInterpolator()
            addUpdateListener(WaveUpdateListener(this@WaveAnimatorButton, 5))
        }

        // playTogether starts all six at once, and each still honours its own start delay; the end
        // listener receives the set with index 1.
        AnimatorSet().apply {
            playTogether(
                wave1ScaleAnim,
                wave2ScaleAnim,
                wave1CornerAnim,
                wave2CornerAnim,
                wave1AlphaAnim,
                wave2AlphaAnim
            )
            addListener(AnimatorEndListener(this@WaveAnimatorButton, this, 1))
            start()
        }
    }

    private fun setWavePurpleStyle(alpha: Float) {
        // The body pass leaves a gradient shader on the shared paint, so it is cleared here;
        // otherwise the rings would be filled with that gradient instead of this color.
        paint.shader = null
        paint.color = Color.parseColor("#BA6FFF")
        paint.alpha = MathUtils.toAlpha(alpha * 255)
    }

    override fun onDraw(canvas: Canvas) {
        val width = size.width
        val height = size.height

        // The vertical scale makes each wave grow by the same amount in height as in width
        setWavePurpleStyle(0.2f * wave1Alpha)
        // Example: width 100, height 40 and wave1Scale 1.8 give scaleY (180 - 100 + 40) / 40 = 3,
        // so the ring is 180 by 120, 80 px larger in each direction.
        val wave1Rect = createScaledRect(
            width,
            height,
            wave1Scale,
            ((wave1Scale * width - width) + height) / height
        )
        canvas.drawRoundRect(
            wave1Rect,
            cornerRadius * wave1Corner,
            cornerRadius * wave1Corner,
            paint
        )

        setWavePurpleStyle(0.3f * wave2Fade)
        val wave2Rect = createScaledRect(
            width,
            height,
            wave2Scale,
            ((wave2Scale * width - width) + height) / height
        )
        canvas.drawRoundRect(
            wave2Rect,
            cornerRadius * wave2Alpha,
            cornerRadius * wave2Alpha,
            paint
        )

        // The gradient runs from top to bottom over the view's actual height, and alpha is reset
        // to 255 because the ring passes lowered it.
        paint.shader = LinearGradient(
            0f, 0f, 0f, this.height.toFloat(),
            intArrayOf(
                Color.parseColor("#BA6FFF"),
                Color.parseColor("#A755F2")
            ), null, Shader.TileMode.CLAMP
        )
        paint.alpha = 255
        val rect = createScaledRect(width, height, scale, scale)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        canvas.save()
        // Scales about the centre of size, so the text drawn by super grows with the body.
        canvas.scale(scale, scale, width / 2, height / 2)
        super.onDraw(canvas)
    }
}
