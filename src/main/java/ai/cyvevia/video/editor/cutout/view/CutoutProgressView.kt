/*
 * Shows cutout tracking progress as a rounded pill. setProgress writes a localized label followed
 * by the percentage. A value of exactly 100 switches to the finished text and confirm icon, then
 * hides the view after one second. Once finished is true, later setProgress calls are ignored.
 * Nothing here sets it back to false, so each instance shows a single run.
 */
package ai.cyvevia.video.editor.cutout.view

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.CutoutProgressViewLayoutBinding
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.cyvevia.convert.ColorResolver
import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.renbenix.cyvevia.uiwidget.R as WidgetR

class CutoutProgressView : LinearLayout {

    var finished = false
        private set

    val binding: CutoutProgressViewLayoutBinding

    constructor(context: Context, attributeSet: AttributeSet?)
        : super(context, attributeSet) {
        binding = CutoutProgressViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        background = GradientDrawable().apply {
            cornerRadius = ContextUtils.dpToPxFloat(16)
            setColor(ColorResolver.resolveColor(WidgetR.color.color_first_level_90))
        }
    }

    fun showFinished() {
        with(binding) {
            progressText.text = ContextUtils.getStringRes(R.string.cutout_track_progress_finish_text, context)
            progressIcon.setImageResource(R.drawable.ic_cutout_confirm)
        }
        // finished becomes true when this coroutine first runs on the main dispatcher, not at the
        // moment showFinished returns. The one-second delay keeps the finished text visible before
        // the view is set to GONE.
        CoroutineScope(Dispatchers.Main).launch {
            finished = true
            delay(1000L)
            visibility = View.GONE
        }
    }

    fun setProgress(progress: Int) {
        if (!finished) {
            // Only an exact 100 counts as done. For example, 99 shows the label followed by "
            // 99%", and a value above 100 is also shown as plain text.
            if (progress == 100) {
                showFinished()
            } else {
                val text =
                    "${ContextUtils.getStringRes(R.string.cutout_track_progress_text, context)} $progress%"
                binding.progressText.text = text
            }
        }
    }
}
