/*
 * Builds a dismissable guide overlay for the smart cutout controls. It inflates its layout, gives
 * the button a white-outlined pill background, and fills four rows (forward and backward, by frame
 * and by track) with an icon and label through setContent. A tap on the button or anywhere on the
 * overlay hides it by setting visibility to GONE. Nothing in this class makes it visible again.
 */
package ai.cyvevia.video.editor.cutout.view

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.CutoutGuideViewLayoutBinding
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.cyvevia.convert.ColorResolver
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * 用于显示智能抠图相关操作和按钮的引导
 */
class CutoutGuideView : ConstraintLayout {

    private val binding: CutoutGuideViewLayoutBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyle: Int
    ) : super(context, attributeSet, defStyle) {
        // Passing attachToRoot as true makes the inflated views children of this ConstraintLayout.
        binding = CutoutGuideViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        // A 100dp corner radius is larger than half of any ordinary button height, so the outline
        // draws as a fully rounded pill. It has a 1.5dp white stroke and no fill color.
        val buttonDrawable = GradientDrawable().apply {
            cornerRadius = ContextUtils.dpToPxFloat(100)
            setStroke(
                ContextUtils.dpToPx(1.5),
                ColorResolver.resolveColor(R.color.white)
            )
        }
        binding.button.background = buttonDrawable
        // One listener is shared by the button and the whole view, so a tap anywhere dismisses the
        // guide.
        val listener = View.OnClickListener { visibility = View.GONE }
        binding.button.setOnClickListener(listener)
        this.setOnClickListener(listener)

        with(binding.forwardFrame) {
            setContent(R.drawable.icon_cutout_forward_frame, R.string.cutout_forward_frame)
        }

        with(binding.forwardTrack) {
            setContent(R.drawable.icon_cutout_forward_track, R.string.cutout_forward_track)
        }

        with(binding.backwardFrame) {
            setContent(R.drawable.icon_cutout_backward_frame, R.string.cutout_backward_frame)
        }

        with(binding.backwardTrack) {
            setContent(R.drawable.icon_cutout_backward_track, R.string.cutout_backward_track)
        }
    }

    companion object {
        const val initialState = 0
    }
}
