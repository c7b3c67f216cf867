package app.editor.layer

import ai.cyvevia.video.editor.trackpanel2.view.layer.drawer.LayerDrawer
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import app.cyvevia.convert.ColorResolver
import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * 轨道标签图层绘制器
 * 
 * 负责计算图层左下角标签的布局，包括：
 * - 标签背景（半透明黑色矩形）
 * - 标签文本（图层名称）
 * 
 * 实现 LayerDrawer 接口。
 * 支持动态文本截取和自适应布局。
 */
class TrackLabelDrawer: LayerDrawer {
    /**
     * 当前绘制的图层项
     * 用于获取图层位置和名称
     */
    private lateinit var _layerItem: LayerItem
    /**
     * 背景边界矩形
     * 存储标签背景的绘制区域
     */
    internal val _backgroundRect = RectF()

    /**
     * 文本画笔
     */
    internal var _textPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.WHITE
        isFakeBoldText = true
        // The label size is fixed at 9sp regardless of track height.
        textSize = ContextUtils.spToPx(9).toFloat()
        textAlign = Paint.Align.LEFT
    }
    /**
     * 用于绘制标签背景的画笔，半透明黑色
     */
    internal var _backgroundPaint = Paint(). apply {
        style = Paint.Style.FILL
        color = ColorResolver.resolveColor(R.color.trans_60)
    }
    /**
     * 显示的标签文本
     */
    internal var _trackTitle: String = ""
    /**
     * Y 轴绘制位置，用于文本垂直居中
     */
    internal var _textYPos = 0f
    /**
     * X 轴绘制位置，文本左边距
     */
    internal var _textXPos = 0f
    /**
     * 边距常量，文本与边缘的间距
     */
    private val _pixelStandard = ContextUtils.dpToPx(4)

    /**
     * 5dp 尺寸值
     */
    internal val _labelOffset = ContextUtils.dpToPxFloat(5)
    /**
     * 文本尺寸
     */
    private val _textBounds = Rect()

    /**
     * 绑定图层
     * 
     * @param item 要绑定的图层项
     */
    override fun bindLayer(item: LayerItem) {
        // This only stores the item. unbindLayer assigns it again.
        _layerItem = item
    }

    /**
     * 布局图层
     * 截取可显示的文本，并计算标签背景和文本的位置
     * 
     * @param item 要布局的图层项
     */
    override fun unbindLayer(item: LayerItem) {
        _layerItem = item
        val audioInfo = item.name
        // An empty name returns before _trackTitle and the rects change, so the previous label's
        // values stay.
        if (audioInfo.isEmpty()) return
        val fullText = audioInfo
        val textLength = fullText.length
        _textPaint.getTextBounds(fullText, 0, textLength, _textBounds)

        // 智能文本截取：如果标签宽度超出图层宽度，则截取可适配的文本长度
        var displayText = fullText
        // _textXPos is computed here from this layer's left edge before the check.
        _textXPos = item.drawRect.left + ContextUtils.dpToPx(4) + _pixelStandard
        if (_textXPos + _textBounds.width() > item.drawRect.right) {
            var charCount = 0
            var truncatedText = ""

            // 获取码点数量（处理 Unicode 字符）
            val codePointCount = fullText.codePointCount(0, fullText.length)
            for (index in 0 until codePointCount) {
                // charCount counts UTF-16 units, so reading the code point at charCount never
                // splits a surrogate pair. An emoji advances it by 2.
                val prevCount = charCount
                charCount += Character.charCount(fullText.codePointAt(charCount))
                truncatedText = _layerItem.name.substring(0, charCount)
                _textPaint.getTextBounds(truncatedText, 0, truncatedText.length, _textBounds)
                // 当文本宽度超过图层宽度时，停止截取
                if (_textXPos + _textBounds.width() > _layerItem.drawRect.right) {
                    // The kept prefix is the longest one whose measured width stays within
                    // drawRect.right.
                    displayText = truncatedText.substring(0, prevCount)
                    _textPaint.getTextBounds(displayText, 0, displayText.length, _textBounds)
                    break
                }
            }
        }
        _trackTitle = displayText
        // 计算背景矩形的边界
        // 左边距：标签距左边缘的距离
        val leftMargin: Int = ContextUtils.dpToPx(4)
        // For example, left 100 with a 4dp margin of 8px and text width 60 gives background left
        // 108 and right 184.
        val backgroundLeft = item.drawRect.left + leftMargin
        // 背景右边：左边 + 文本宽度 + 左右边距，_textBounds 为最近一次的文本测量结果
        val backgroundRight = _textBounds.width() + backgroundLeft + leftMargin * 2
        // 背景顶部：距图层底部 20dp
        val backgroundTop =
            item.drawRect.bottom - ContextUtils.dpToPx(20)
        // 背景距离底部是4个dp
        val backgroundBottom = item.drawRect.bottom - leftMargin

        // The background spans 20dp to 4dp above the layer bottom, 16dp tall. The text position is
        // derived from it next.
        _backgroundRect.set(backgroundLeft, backgroundTop, backgroundRight, backgroundBottom)
        // 计算文本的绘制位置
        // 文本 X 坐标：背景左边 + 边距
        _textXPos = _backgroundRect.left + _pixelStandard
        // Y 坐标：背景矩形中轴线，居中显示
        _textYPos = _backgroundRect.centerY() - (_textPaint.fontMetrics.ascent + _textPaint.fontMetrics.descent) / 2
    }

}
