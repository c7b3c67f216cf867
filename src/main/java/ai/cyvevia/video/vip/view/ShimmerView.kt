/*
 * Shows a rounded placeholder block with a highlight image sweeping across it in an endless loop.
 * The animator is started when the view is attached to a window and cancelled when it is detached,
 * so the sweep runs only while the view is attached.
 */
package ai.cyvevia.video.vip.view

import convert.getColorRes
import app.util.CommonHelpers.setCornerRadiusDp

import ai.cyvevia.video.R

import com.renbenix.cyvevia.uiwidget.R as UiR

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

class ShimmerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private lateinit var animator: ValueAnimator
    internal lateinit var shimmer: ImageView

    init {
        background = GradientDrawable().apply {
            setCornerRadiusDp(16, this)
            setColor(getColorRes(UiR.color.color_third_bg))
        }

        // Moves the highlight from half a width left of the view to half a width past its right
        // edge. At a width of 200px it runs from -100 to 300, repeating every 1500 ms.
        animator = ValueAnimator.ofFloat(-0.5f, 1.5f).apply {
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            duration = 1500
            addUpdateListener {
                val animatedValue = it.animatedValue as Float
                // shimmer is assigned further down in init; frames run only after
                // onAttachedToWindow starts the animator, and by then init has finished.
                shimmer.translationX = width * animatedValue
            }
        }

        shimmer = ImageView(context).apply {
            setBackgroundResource(R.drawable.ic_shimmer)
        }

        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT
        )
        addView(shimmer, params)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!animator.isStarted) animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }
}
