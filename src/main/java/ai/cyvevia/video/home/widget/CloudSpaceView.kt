package ai.cyvevia.video.home.widget

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.LayoutCloudSpaceBinding
import app.util.CommonHelpers
import com.renbenix.cyvevia.uiwidget.R.color
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Locale

class CloudSpaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val binding: LayoutCloudSpaceBinding

    private val colorDanger = context.getColor(color.color_danger)
    private val colorFirstLevel = context.getColor(color.color_first_level)

    /** The text colour of a space that is not nearly full (CloudProjectsCollector). */
    val normalColor: Int get() = colorFirstLevel

    /** The text colour of a space that is nearly full or exceeded. */
    val warningColor: Int get() = colorDanger

    init {
        background = GradientDrawable().apply {
            CommonHelpers.setCornerRadiusDp(14, this)
            setColor(context.getColor(com.renbenix.cyvevia.uiwidget.R.color.fills_fill_secondary))
        }
        LayoutInflater.from(context).inflate(R.layout.layout_cloud_space, this)
        binding = LayoutCloudSpaceBinding.bind(this).apply {
            // The bar runs from 0 to 1000, so progress values must be scaled to that range, not to
            // 100.
            progressBar.max = 1000
        }
    }

    /**
     * Shows [used] of [total] bytes on the bar (0..1000): at least a sliver once anything is used,
     * in the danger colour from 95 % on.
     */
    fun show(used: Long, total: Long) {
        val ratio = if (total > 0) used.toFloat() / total else 1f
        binding.progressBar.progress = if (used > 0) (ratio * 1000).toInt().coerceIn(5, 1000) else 0
        binding.progressBar.progressTintList = android.content.res.ColorStateList.valueOf(if (ratio >= 0.95f) colorDanger else colorFirstLevel)
    }

    companion object {

        // Shows the size in G once it reaches 1024 MB, otherwise in MB.
        fun formatSize(sizeInByte: Long): String {
            // 1048576 is 1024 × 1024 bytes. For example, 1610612736 bytes gives 1536 MB and prints
            // as "1.5 G".
            val mb = sizeInByte / 1048576.0
            val gb = mb / 1024.0
            return if (gb >= 1) {
                // Formatting uses the default locale, so the decimal separator can be a comma.
                String.format(Locale.getDefault(), "%.1f G", gb)
            } else {
                String.format(Locale.getDefault(), "%.1f MB", mb)
            }
        }
    }
}
