package ai.cyvevia.video.output

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.constraintlayout.widget.ConstraintLayout

import app.cyvevia.action.DoubleButtonDialog

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.OutputLoadingLayoutBinding

import com.renbenix.cyvevia.util.extensions.ContextUtils

class OutputLoadingView : ConstraintLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Declared above init so binding exists when init starts the rotation. Inflating with
     * attachToRoot true adds the layout as this view's children.
     */
    val binding = OutputLoadingLayoutBinding.bind(
        LayoutInflater.from(context)
            .inflate(R.layout.output_loading_layout, this, true)
    )

    var cancelCallback: (() -> Unit)? = null

    var cancelDialog: DoubleButtonDialog? = null
    /**
     * Zero means not shown yet. Only the first VISIBLE call in setVisibility records a real start
     * time.
     */
    private var showStartTime: Long = ZERO_VALUE.toLong()

    init {
        startRotation()
        // Raises the overlay 99dp in z so it draws above sibling views.
        translationZ = ContextUtils.dp2Px(99).toFloat()

        binding.closeButton.setOnClickListener {
            showCancelDialog()
        }

        setOnClickListener {
            // 防止点穿
        }
    }

    /**
     * Each tap builds a new dialog. The field keeps the latest so setVisibility can dismiss it.
     */
    fun showCancelDialog() {
        cancelDialog = DoubleButtonDialog(
            context,
            context.resources.getString(R.string.output_loading_cancel_title),
            context.resources.getString(R.string.output_loading_cancel_content),
            context.resources.getString(R.string.output_loading_cancel_positive_text),
            context.resources.getString(R.string.output_loading_cancel_negative_text),
            {
                cancelCallback?.invoke()
            },
            null,
            null,
            0
        )

        cancelDialog!!.show()
    }

    private fun startRotation() {
        val rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )

        // One full turn every 4 seconds, repeated forever at constant speed.
        rotateAnimation.duration = 4000
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
        binding.rotationBackground.startAnimation(rotateAnimation)
    }

    fun setProgress(progress: Int) {
        binding.progressText.text = "$progress%"
        // At 0% there is no rate to project from, and dividing by progress would fail.
        val remainTime = if (progress == 0) {
            String.format("%02d:%02d:%02d", 0, 0, 0)
        } else {
            // 已经用了多少时间
            val timeUsed = System.currentTimeMillis() - showStartTime
            // 进度1-100,平均花时间 timeUsed/progress，剩余progress为100-progress
            val avgTime = timeUsed / progress
            // Example: 30000 ms used at 25% gives 1200 ms per percent. 75 percent remaining gives
            // 90000 ms, shown as 00:01:30.
            val remainProgress = 100 - progress
            val remainTimeSum = avgTime * remainProgress
            // Hours are not wrapped at 24, so long estimates show more than two digits.
            val hour = (remainTimeSum / (1000 * 60 * 60)).toInt()
            val min = (remainTimeSum % (1000 * 60 * 60) / (1000 * 60)).toInt()
            val sec = (remainTimeSum % (1000 * 60 * 60) % (1000 * 60) / 1000).toInt()
            String.format("%02d:%02d:%02d", hour, min, sec)
        }

        binding.timeText.text = String.format(
            ContextUtils.getStringRes(R.string.dialog_render_loading_time, context),
            remainTime
        )
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            // Repeated VISIBLE calls keep the first start time, so the estimate's base does not
            // move.
            if (showStartTime == ZERO_VALUE.toLong()) {
                showStartTime = System.currentTimeMillis()
            }
        } else {
            // Any non-visible state resets the start time and drops an open cancel dialog.
            showStartTime = ZERO_VALUE.toLong()
            cancelDialog?.dismiss()
            cancelDialog = null
        }
    }

    companion object {
        private const val ZERO_VALUE = 0
    }
}

/** Sets what the cancel dialog's confirm runs (Java-style setter for Kotlin callers). */
fun OutputLoadingView.setCancelCallback(callback: () -> Any?) {
    cancelCallback = { callback() }
}

/** Back to 0%, with the remaining time at zero. */
fun OutputLoadingView.reset() = setProgress(0)
