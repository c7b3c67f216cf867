/*
 * A seek bar whose track is a horizontal color gradient and whose progress maps onto a
 * configurable signed range. Progress always runs from 0 to max, and the real value is progress
 * plus minValue, so setRange should come before setValue for the offset to match. The track
 * drawable is rebuilt when colors are set and on every size change, because the inset that centers
 * the 4dp band depends on the current height. getSelectedColor uses the same progress ratio to
 * blend the two nearest gradient stops.
 */
package ai.cyvevia.video.editor.effect.view.hsl.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.graphics.ColorUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import kotlin.ranges.ClosedRange

/**
 * 可配置范围的渐变滑块
 */
class GradientSlider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    /**
     * Stops for both the track and getSelectedColor; these stay empty until setGradientColors
     * receives a non-empty array.
     */
    private var gradientColors: IntArray = intArrayOf()
    private var minValue: Int = -100
    private var maxValue: Int = 100

    // 圆角半径
    private val cornerRadius = 8f

    init {
        // Matches the default -100..100 range, since max is maxValue minus minValue.
        max = 200 // 默认范围-100到100
    }

    /**
     * 设置渐变颜色
     */
    fun setGradientColors(colors: IntArray) {
        if (colors.isEmpty()) return
        this.gradientColors = colors
        updateTrackDrawable()
    }

    /**
     * 设置取值范围
     */
    fun setRange(minMax: ClosedRange<Int>) {
        this.minValue = minMax.start
        this.maxValue = minMax.endInclusive
        // Progress stays zero-based. For example, range -50..50 gives max 100, setValue(0) stores
        // progress 50, and getActualValue returns 50 + (-50) = 0.
        max = maxValue - minValue
    }

    /**
     * 设置实际值
     */
    fun setValue(value: Int) {
        progress = value - minValue
    }

    /**
     * 获取实际值
     */
    fun getActualValue(): Int = progress + minValue

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateTrackDrawable()
    }

    private fun updateTrackDrawable() {
        // 创建渐变轨道背景
        val trackDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            gradientColors
        ).apply {
            cornerRadius = this@GradientSlider.cornerRadius
            setSize(0, 4.dpToPx()) // 轨道高度4dp
        }

        // 用LayerDrawable包裹轨道
        val layers = arrayOf(trackDrawable)
        val layerDrawable = LayerDrawable(layers).apply {
            // 设置轨道的高度居中
            setLayerInset(0, 0, (height / 2) - 2.dpToPx(), 0, (height / 2) - 2.dpToPx())
        }

        progressDrawable = layerDrawable
    }

    /**
     * 获取当前进度位置的颜色
     */
    fun getSelectedColor(): Int {
        // With zero or one stop there is nothing to blend, so this returns that stop, or 0 when no
        // colors are set.
        if (gradientColors.size <= 1) return gradientColors.getOrNull(0) ?: 0

        val ratio = (progress / max.toFloat()).coerceIn(0f, 1f)
        // For example, three stops with progress 150 of max 200 give ratio 0.75, position 1.5,
        // index 1, nextIndex 2 and fraction 0.5, an even mix of the last two stops.
        val colorPosition = ratio * (gradientColors.size - 1)
        val index = colorPosition.toInt()
        val nextIndex = (index + 1).coerceAtMost(gradientColors.size - 1)
        val fraction = colorPosition - index

        return ColorUtils.blendARGB(
            gradientColors[index], gradientColors[nextIndex], fraction
        )
    }
}
