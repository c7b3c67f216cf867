/*
 * A SurfaceView that, once videoSize is set, shrinks to the largest box with the video's aspect
 * ratio that fits the measured width and height. With no size it measures like a plain
 * SurfaceView.
 */
package ai.cyvevia.video.editor.player.view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.SurfaceView

class FixRateSurfaceView : SurfaceView {

    var videoSize: Size? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = videoSize
        if (size == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // Only the sizes are read; the spec modes are ignored.
        var widthMeasure = MeasureSpec.getSize(widthMeasureSpec)
        var heightMeasure = MeasureSpec.getSize(heightMeasureSpec)

        // 固定宽高比
        val widthFixed = size.width
        val heightFixed = size.height
        // If the space is wider than the video, height is kept and width shrinks; otherwise width
        // is kept. For example, 1080x1920 for 1920x1080 video gives 0.5625 < 1.778, so height
        // becomes 1080 / 1.778 = 607.
        if (widthMeasure / heightMeasure.toFloat() > widthFixed / heightFixed.toFloat()) {
            // 高为基准
            widthMeasure = (heightMeasure * (widthFixed / heightFixed.toFloat())).toInt()
        } else {
            // 宽为基准
            heightMeasure = (widthMeasure / (widthFixed / heightFixed.toFloat())).toInt()
        }
        // Either side being 0 gives a 0 by 0 result.
        val widthSpec = MeasureSpec.makeMeasureSpec(widthMeasure, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(heightMeasure, MeasureSpec.EXACTLY)
        setMeasuredDimension(widthSpec, heightSpec)
    }
}
