/*
 * Draws an audio layer's track strip in two steps. unbindLayer takes the item's drawRect and its
 * amplitude points and keeps only the points that fall inside the synchronizer bounds. It caches
 * their pixel positions, the fill start x and a background path clamped to the screen width. C
 * then paints that background, fills a polygon under the cached points and lays curved wedges over
 * the top corners for nonzero fade-in and fade-out times. The paths and the one Paint are reused
 * across calls, so C draws only what unbindLayer last cached.
 */
package app.editor.layer

import ai.cyvevia.video.App
import ai.cyvevia.video.editor.trackpanel2.viewmodel.BaseTrackSelector
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackSynchronizer
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import androidx.core.graphics.ColorUtils
import app.cyvevia.convert.ColorResolver
import app.cyvevia.util.CommonUtils
import app.editor.dispatch.TrackDimens
import com.google.common.reflect.L
import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * 音频波形图层绘制器
 *
 * 负责在音频图层区域内绘制：
 * - 基础填充背景
 * - 音频振幅波形
 * - 淡入/淡出渐变效果
 *
 * 继承自 L 以访问轨道同步器和坐标转换。
 *
 * @property baseCoordinator 基础坐标转换器
 */
class AudioWaveDrawer(
    private val baseCoordinator: L,
    itemProcess: BaseTrackSelector?
) : L(itemProcess) {


    // 屏幕宽度（用于裁剪优化）
    private val _screenWidth = ContextUtils.getScreenSize(CommonUtils.appInstance).width

    // 波形背景填充路径
    private val _fillPath = Path()
    // 图层裁剪路径
    private val _clipRectPath = Path()
    // 渐变效果路径
    private val _linePath = Path()

    // 填充起始 X 坐标
    private var _fillLeft = 0f
    // 填充结束 X 坐标
    private var _fillRight = 0f

    // 基础填充画笔
    private var _paint = Paint()
    // 音频主题色
    private val _audioThemeColor: Int
    // 音频填充背景色（20% 透明度）
    private val _audioFillColor: Int
    // 透明颜色（30% 透明度）
    private val _transparentColor: Int

    // 当前波形点坐标列表
    private var wavePoints = emptyList<PointF>()

    init {
        val s = App.instance

        _audioThemeColor = ColorResolver.resolveColor(R.color.track_audio_color)
        // Alpha 51 of 255 is 20% of the theme color; the background uses this tint, while the
        // waveform uses the opaque theme color.
        _audioFillColor = ColorUtils.setAlphaComponent(_audioThemeColor, 51)
        _transparentColor = ColorResolver.resolveColor(R.color.trans_30)
    }

    /**
     * 绘制音频波形
     *
     * 绘制流程：
     * 1. 绘制背景填充
     * 2. 绘制波形线条
     * 3. 绘制淡入淡出渐变效果
     *
     * @param canvas 绘图画布
     */
    override fun C(canvas: Canvas) {
        J().audioInfo ?: return
        if (!J().isVisible) return  // 隐藏时不绘制

        val drawRect = J().drawRect
        // The color is set on every draw because the fade steps below leave the shared paint at
        // the transparent color.
        _paint.color = _audioFillColor

        // 1. 绘制背景填充
        _paint.style = Paint.Style.FILL
        canvas.drawPath(_clipRectPath, _paint)

        // 2. 绘制波形线条
        if (wavePoints.isNotEmpty()) {
            // The polygon starts at (_fillLeft, bottom), climbs through each cached point and
            // drops back to bottom at the last point's x, so the area under the waveform is filled
            // down to the layer bottom.
            _fillPath.reset()
            // 从左下角开始
            _fillPath.moveTo(_fillLeft, J().drawRect.bottom)
            // 绘制各个振幅点
            wavePoints.forEach {
                _fillPath.lineTo(it.x, it.y)
            }
            // 连接到右侧
            _fillRight = wavePoints.last().x
            _fillPath.lineTo(_fillRight, J().drawRect.bottom)
            _fillPath.close()

            // 填充波形区域
            _paint.color = _audioThemeColor
            canvas.drawPath(_fillPath, _paint)
            // 3. 绘制淡入淡出效果
            val fadeInTime = J().audioInfo?.fadeInTime ?: 0f
            val fadeOutTime = J().audioInfo?.fadeOutTime ?: 0f
            val l = drawRect.left
            val t = drawRect.top
            val r = drawRect.right
            val b = drawRect.bottom
            // 绘制左侧淡入渐变
            if (fadeInTime != 0f) {

                // The wedge runs along the top from l to l + fadeIn and curves back to (l, b),
                // with its control point at the top-left corner, in the 30% color. It is skipped
                // when the wave starts at or right of l + fadeIn.
                val fadeIn = baseCoordinator.y(
                    fadeInTime
                ).toInt()
                // 只有当填充起始位置在淡入区域内时才绘制
                if (_fillLeft < l + fadeIn) {
                    _linePath.reset()
                    _linePath.moveTo(l, t)
                    _linePath.lineTo(l + fadeIn, t)
                    _linePath.quadTo(l, t, l, b)
                    _linePath.close()
                    _paint.color = _transparentColor
                    canvas.drawPath(_linePath, _paint)
                }
            }

            // 绘制右侧淡出渐变
            if (fadeOutTime != 0f) {
                // This mirrors the fade-in wedge at the right edge and is drawn only when the last
                // point's x lies beyond r - fadeOut.
                val fadeOut = baseCoordinator.y(
                    fadeOutTime
                ).toInt()
                // 只有当填充结束位置在淡出区域内时才绘制
                if (_fillRight > r - fadeOut) {
                    _linePath.reset()
                    _linePath.moveTo(r, t)
                    _linePath.lineTo(r - fadeOut, t)
                    _linePath.quadTo(r, t, r, b)
                    _linePath.close()
                    _paint.color = _transparentColor
                    canvas.drawPath(_linePath, _paint)
                }
            }
        }
    }

    /**
     * 布局图层
     *
     * 核心功能：
     * 1. 计算波形点坐标
     * 2. 处理屏幕裁剪优化
     * 3. 构建图层裁剪路径
     *
     * @param item 要布局的图层项
     */
    override fun unbindLayer(item: LayerItem) {
        // Only this method refreshes wavePoints, _fillLeft and _clipRectPath, so it has to run
        // after the item's rect or points change and before C draws again.
        c = item
        // A missing audioInfo or points list becomes an empty list; the loop below then breaks at
        // once and C draws only the background.
        val drawRect = item.drawRect
        @Suppress("UNCHECKED_CAST")
        val wavePoints = item.audioInfo?.points as List<Float>? ?: emptyList<Float>()
        // 获取轨道可见范围
        val trackBounds = (baseCoordinator.b as TrackSynchronizer).bounds

        // 计算起始 X 坐标与可见波形点（不可见时为 0 与空列表）
        val wave: Pair<Float, List<PointF>> = run {
            val pointStartX: Float  // 第一个波形点的 X 坐标
            val xStepPixels: Float       // 波形点之间的 X 间距
            val renderStartIndex: Int   // 渲染起始索引
            val renderEndIndex: Int     // 可见区域内的步数

            // 计算裁剪参数（左侧边界处理）
            if (drawRect.left < trackBounds.left) {
                // 图层从屏幕外开始
                xStepPixels = drawRect.width() * 1f / (wavePoints.size - 1)
                // For an off-screen start, pointStartX is the negative remainder, so the first
                // drawn point keeps its true position. Example with bounds.left 0, left -250 and
                // step 100: pointStartX is -50 and renderStartIndex is 2, and point 2 lands at
                // -250 + 200 = -50.
                pointStartX = (drawRect.left - trackBounds.left) % xStepPixels
                renderStartIndex =
                    (Math.abs(drawRect.left - trackBounds.left) / xStepPixels).toInt()
            } else if (drawRect.left >= trackBounds.left && drawRect.left < trackBounds.right) {
                // 图层从屏幕内开始
                xStepPixels = drawRect.width() * 1f / (wavePoints.size - 1)
                // For a visible start, drawing begins at the layer's own left edge with point 0.
                pointStartX = drawRect.left
                renderStartIndex = 0
            } else {
                // 图层完全在屏幕外右侧
                return@run Pair(0f, emptyList())
            }

            // 计算裁剪参数（右侧边界处理）
            if (drawRect.right < trackBounds.right) {
                // 图层在屏幕内结束
                renderEndIndex = ((drawRect.right - pointStartX) / xStepPixels).toInt()
            } else if (drawRect.right >= trackBounds.right) {
                // 图层从屏幕外结束
                renderEndIndex = ((trackBounds.right - pointStartX) / xStepPixels).toInt()
            } else {
                return@run Pair(0f, emptyList())
            }

            // 预计算所有波形点坐标
            val points = buildList<PointF> {
                // The range runs one index past renderStartIndex + renderEndIndex, and getOrNull
                // stops it at the end of the data. Continuing the example with right 350:
                // renderEndIndex is (350 + 50) / 100 = 4, and indices 2 to 7 give x from -50 to
                // 450, one step past the right edge.
                for (i in renderStartIndex..renderEndIndex + renderStartIndex + 1) {
                    wavePoints.getOrNull(i) ?: break
                    // Amplitude 1 maps to y 0 and amplitude 0 maps to trackHeight; with
                    // trackHeight 100, amplitude 0.25 gives y 75.
                    val point = PointF(
                        pointStartX + (i - renderStartIndex) * xStepPixels,
                        TrackDimens.trackHeight * (1 - wavePoints[i])  // Y 坐标翻转
                    )
                    this.add(point)
                }
            }
            Pair(pointStartX, points)
        }
        _fillLeft = wave.first
        this.wavePoints = wave.second

        // 构建图层裁剪路径（只绘制可见区域）
        val l = drawRect.left
        val r = drawRect.right
        val t = drawRect.top
        val b = drawRect.bottom

        // 跳过完全不可见的图层
        if (l > _screenWidth || r < 0) {
            // When the layer lies fully left of 0 or right of the screen, the emptied path makes
            // the background draw in C paint nothing.
            _clipRectPath.reset()
            return
        }

        // 构建裁剪路径
        _clipRectPath.rewind()
        // 左侧边界
        if (l >= 0) {
            // The left and right edges are clamped to 0 and _screenWidth, so a layer starting at
            // -20 is filled from x 0.
            _clipRectPath.moveTo(l, t)
            _clipRectPath.lineTo(l, b)
        } else {
            _clipRectPath.moveTo(0f, t)
            _clipRectPath.lineTo(0f, b)
        }
        // 右侧边界
        if (r <= _screenWidth) {
            _clipRectPath.lineTo(r, b)
            _clipRectPath.lineTo(r, t)
        } else {
            _clipRectPath.lineTo(_screenWidth.toFloat(), b)
            _clipRectPath.lineTo(_screenWidth.toFloat(), t)
        }
        _clipRectPath.close()
    }

}
