/*
 * A settings panel with a resolution picker and a text showing the selected size. getResolutionAt
 * builds the size list from projectRatio and customSize. That list sets the text, decides which
 * picker entries are disabled, and triggers a warning when the chosen size is too large for the
 * custom canvas. The warning makes the view 22dp taller than baseHeight, which is recorded at the
 * first measure. setProjectRatio and setCustomSize must be called before setupPicker, because
 * setupPicker binds only once.
 */
package ai.cyvevia.video.editor.view

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.LayoutOutputConfigViewBinding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.view.isVisible

import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.Resolution
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat

import app.cyvevia.convert.fitResolutionToSize
import app.cyvevia.convert.resolutionSizeForAspect

import java.util.ArrayList

class OutputConfigView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    val binding: LayoutOutputConfigViewBinding =
        LayoutOutputConfigViewBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.layout_output_config_view, this, true)
        )

    // setup
    internal var projectRatio: AspectRatio = AspectRatio.LANDSCAPE
    /**
     * When this is null, CUSTOM lookups return null and checkResolutionSize always hides the
     * warning.
     */
    private var customSize: Size? = null
    private var isBound = false

    // constants
    internal val animDuration = 200L
    internal val tolerance = 0.1

    // warning
    internal var baseHeight = 0
    /**
     * The picker entries passed in as disabled, worked out once in setupPicker.
     */
    internal var invalidIndices: Array<Int>? = null
    /**
     * Guards both showWarning and hideWarning so each one runs only when the state actually
     * changes.
     */
    var warningShown = false

    // animator
    internal var expandAnimator: ValueAnimator? = null
    private var warningAnimator: ValueAnimator? = null
    internal var collapseAnimator: ValueAnimator? = null
    internal var showing = false

    init {
        orientation = VERTICAL
        setPaddingRelative(16.dpToPx(), 18.dpToPx(), 16.dpToPx(), 0)
        background = GradientDrawable().apply {
            // The radii are x,y pairs for the top-left, top-right, bottom-right and bottom-left
            // corners, so only the bottom two corners are rounded, by 24dp.
            cornerRadii = floatArrayOf(
                0f, 0f, 0f, 0f, 24.dpToPxFloat(), 24.dpToPxFloat(), 24.dpToPxFloat(), 24.dpToPxFloat()
            )
            setColor(Color.WHITE)
        }
        binding.resolutionPicker.apply {
            setAnimViewBackground(R.drawable.black_corner_bg_small_corner)
            setSelectTextColor(R.color.white)
        }
    }

    /**
     * Only used for CUSTOM. Indices 1 to 3 are checked in order, and the first one with a width or
     * height outside 480..1920 disables itself and every higher index. For example, if index 1 is
     * fine but index 2 has a side of 2160, the result is [2, 3]. A null size at an index is
     * skipped.
     */
    private fun getInvalidArray(): Array<Int>? {
        if (projectRatio == AspectRatio.CUSTOM) {
            val range: IntRange = 480..1920
            getResolutionAt(1)?.run {
                if (range.first > width || width > range.last) return arrayOf(1, 2, 3)
                if (range.first > height || height > range.last) return arrayOf(1, 2, 3)
            }
            getResolutionAt(2)?.run {
                if (range.first > width || width > range.last) return arrayOf(2, 3)
                if (range.first > height || height > range.last) return arrayOf(2, 3)
            }
            getResolutionAt(3)?.run {
                if (range.first <= width && width <= range.last &&
                    range.first <= height && height <= range.last
                ) return null
                return arrayOf(3)
            }
        }
        return null
    }

    /**
     * CUSTOM gives four entries: index 0 is the custom size itself, and indices 1 to 3 are SD, HD
     * and FULL_HD fitted to it. Other ratios give three entries, 0 to 2. Any other index returns
     * null.
     */
    fun getResolutionAt(index: Int): Size? = when (projectRatio) {
        AspectRatio.CUSTOM -> {
            val c = customSize ?: return null
            when (index) {
                0 -> c
                1 -> Resolution.SD.fitResolutionToSize(c)
                2 -> Resolution.HD.fitResolutionToSize(c)
                3 -> Resolution.FULL_HD.fitResolutionToSize(c)
                else -> null
            }
        }

        else -> when (index) {
            0 -> Resolution.SD.resolutionSizeForAspect(projectRatio)
            1 -> Resolution.HD.resolutionSizeForAspect(projectRatio)
            2 -> Resolution.FULL_HD.resolutionSizeForAspect(projectRatio)
            else -> null
        }
    }

    /**
     * Compares short sides. With a 1080x1920 canvas the base is 1080, so a 1440x2560 choice gives
     * 1440 > 1080 and shows the warning. Any other case, including a null customSize, hides it.
     */
    fun checkResolutionSize(index: Int, shouldAnim: Boolean) {
        val canvas = customSize
        if (canvas != null) {
            val resolution = getResolutionAt(index)?.run {
                if (width > height) height else width
            }
            if (resolution != null) {
                val baseSize = if (canvas.width > canvas.height) canvas.height else canvas.width
                if (resolution > baseSize) {
                    val content = resources.getString(R.string.resolution_too_big_warning)
                    showWarning(content, shouldAnim)
                    return
                }
            }
        }
        hideWarning()
    }

    /**
     * Stops any growing animation, then shrinks the view from baseHeight+22dp back to baseHeight
     * over 300ms. The text is hidden as soon as the shrink starts.
     */
    fun hideWarning() {
        if (!warningShown) return
        warningShown = false
        warningAnimator?.cancel()
        ValueAnimator.ofInt(baseHeight + 22.dpToPx(), baseHeight).apply {
            duration = 300
            addUpdateListener {
                this@OutputConfigView.layoutParams = this@OutputConfigView.layoutParams.apply {
                    height = it.animatedValue as Int
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    binding.warningText.isVisible = false
                }
            })
        }.start()
    }

    fun updateResolutionText(index: Int) {
        getResolutionAt(index)?.apply {
            binding.resolutionText.text = "$width*$height"
        }
    }

    fun setupPicker(
        strings: ArrayList<String>,
        currentIndex: Int,
        onPickerClick: (Int) -> Unit
    ) {
        if (isBound) return
        updateResolutionText(currentIndex) // 设置数值text
        // Worked out only here. Because of isBound, later changes to the ratio or size do not
        // update the disabled entries.
        invalidIndices = getInvalidArray()
        binding.resolutionPicker.setItems(
            strings,
            currentIndex,
            invalidIndices
        ) { index ->
            updateResolutionText(index)
            // On each pick the text is updated first, then the warning, then the caller's callback
            // is run.
            checkResolutionSize(index, true)
            onPickerClick(index)
        }
        isBound = true
    }

    fun showWarning(content: String, shouldAnim: Boolean) {
        // If the warning is already showing, only its text changes, with no height change.
        if (warningShown) {
            binding.warningText.text = content
            return
        }
        warningShown = true
        val target = baseHeight + 22.dpToPx()
        if (!shouldAnim) {
            this.layoutParams.run {
                height = target
                this@OutputConfigView.layoutParams = this
            }
            binding.warningText.run {
                text = content
                isVisible = true
            }
            return
        }
        // The text appears only when the growth ends. Cancelling the animator also triggers
        // onAnimationEnd, so the warningShown check keeps a warning hidden mid-growth from being
        // shown.
        warningAnimator = ValueAnimator.ofInt(baseHeight, target).apply {
            duration = 300
            addUpdateListener {
                this@OutputConfigView.layoutParams = this@OutputConfigView.layoutParams.apply {
                    height = it.animatedValue as Int
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!warningShown) return
                    binding.warningText.text = content
                    binding.warningText.isVisible = true
                }
            })
        }
        warningAnimator?.start()
    }

    /**
     * Maps the picker's selected index through getResolutionAt, so its meaning depends on
     * projectRatio.
     */
    val currentResolution: Size?
        get() = getResolutionAt(binding.resolutionPicker.getCurrentSelectIndex())

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Recorded only once, at the first measure with a non-zero height, and used as the height
        // without the warning.
        if (baseHeight == 0) baseHeight = measuredHeight
    }

    fun setCustomSize(size: Size) {
        customSize = size
    }

    fun setProjectRatio(aspectRatio: AspectRatio) {
        projectRatio = aspectRatio
    }

    fun setShowing(showing: Boolean) {
        this.showing = showing
    }

    companion object {
        /**
         * Index 0 is SD for fixed ratios and the custom size itself for CUSTOM.
         */
        const val DEFAULT_INDEX = 0
    }
}
