/*
 * Overlay shown while cutout tracking runs. A red rounded stop button calls the callback given to
 * setStopCallback, and it sits over a white backdrop that absorbs clicks. show makes the view
 * visible, then over 200 ms shrinks the button from near screen width to its natural width. At the
 * same time it fades the button in and the backdrop from transparent to CC (about 80%) alpha
 * white. hide runs the reverse and sets GONE when the backdrop fade ends.
 */
package ai.cyvevia.video.editor.cutout.view

import ai.cyvevia.video.databinding.CutoutTrackingViewLayoutBinding
import ai.cyvevia.video.editor.cutout.CutoutInterpolator
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.cyvevia.convert.ColorResolver
import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.util.extensions.ContextUtils

class CutoutTrackingView : RelativeLayout {

    private val binding: CutoutTrackingViewLayoutBinding

    /**
     * Null until setStopCallback runs, so a tap on stop before then does nothing.
     */
    private var stopAction: (() -> Unit)? = null

    /** What the stop button runs; set through setStopCallback. */
    val stopCallback: (() -> Unit)? get() = stopAction

    constructor(context: Context, attributeSet: AttributeSet?)
        : super(context, attributeSet) {
        binding = CutoutTrackingViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        with(binding) {
            stopLayout.background = GradientDrawable().apply {
                cornerRadius = ContextUtils.dpToPxFloat(16)
                setColor(ColorResolver.resolveColor(R.color.color_danger))
            }
            stopLayout.setOnClickListener { stopAction?.invoke() }
        }
        // Consumes clicks so they do not reach the views underneath
        setOnClickListener { }
    }

    companion object {
        const val defaultState = 0
    }

    /**
     * Measures the stop button with UNSPECIFIED specs, so the result is its content width
     * regardless of its current, possibly animated, width. show and hide use it as the collapsed
     * end of the width animation.
     */
    private fun getButtonWidth(): Int {
        val widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        binding.stopLayout.measure(widthSpec, heightSpec)
        return binding.stopLayout.measuredWidth
    }

    fun hide() {
        // The expanded width is the screen width minus 32dp. For example, a 1080px screen at
        // density 3 gives 1080 − 96 = 984px.
        val screenWidth = ContextUtils.getScreenSize(context).width - ContextUtils.dpToPx(32)
        // Each frame reassigns layoutParams, which requests a new layout at the animated width.
        val sizeAnimator = ValueAnimator.ofInt(getButtonWidth(), screenWidth).apply {
            interpolator = CutoutInterpolator()
            addUpdateListener { animation ->
                binding.stopLayout.layoutParams = binding.stopLayout.layoutParams.apply {
                    width = animation.animatedValue as Int
                }
            }
        }
        val alphaAnimator =
            ObjectAnimator.ofFloat(binding.stopLayout, "alpha", 1f, 0f).apply {
                interpolator = CutoutInterpolator()
            }
        // Both button animators run in parallel and take the set's 200 ms duration.
        AnimatorSet().apply {
            playTogether(sizeAnimator, alphaAnimator)
            duration = 200
        }.start()

        // The backdrop fade runs alongside the button animation for the same 200 ms but with the
        // default interpolator. Its end, not the button's, sets the view to GONE.
        ValueAnimator.ofObject(
            ArgbEvaluator(),
            Color.parseColor("#CCFFFFFF"),
            Color.parseColor("#00FFFFFF")
        ).apply {
            addUpdateListener { animation ->
                setBackgroundColor(animation.animatedValue as Int)
            }
            duration = 200
            addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        visibility = View.GONE
                    }
                }
            )
        }.start()
    }

    fun show() {
        // Visibility is set first so the animations are on screen from their first frame.
        visibility = View.VISIBLE
        val screenWidth = ContextUtils.getScreenSize(context).width - ContextUtils.dpToPx(32)
        // Starts at the expanded width and collapses to the measured button width, the reverse of
        // hide.
        val sizeAnimator = ValueAnimator.ofInt(screenWidth, getButtonWidth()).apply {
            interpolator = CutoutInterpolator()
            addUpdateListener { animation ->
                binding.stopLayout.layoutParams = binding.stopLayout.layoutParams.apply {
                    width = animation.animatedValue as Int
                }
            }
        }
        val alphaAnimator =
            ObjectAnimator.ofFloat(binding.stopLayout, "alpha", 0f, 1f).apply {
                interpolator = CutoutInterpolator()
            }
        AnimatorSet().apply {
            playTogether(sizeAnimator, alphaAnimator)
            duration = 200
        }.start()

        ValueAnimator.ofObject(
            ArgbEvaluator(),
            Color.parseColor("#00FFFFFF"),
            Color.parseColor("#CCFFFFFF")
        ).apply {
            addUpdateListener { animation ->
                setBackgroundColor(animation.animatedValue as Int)
            }
            duration = 200
        }.start()
    }

    fun setStopCallback(callback: () -> Unit) {
        stopAction = callback
    }
}
