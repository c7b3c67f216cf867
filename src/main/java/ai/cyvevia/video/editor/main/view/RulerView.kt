/*
 * Draws a frame ruler with currentFrame at the horizontal centre, ticks pixelsPerFrame apart, and
 * a sub-frame pixel shift held in offset. Scrolling goes through the offset setter, which folds
 * whole frames into currentFrame, keeps the remainder and reports frame changes through
 * onFrameUpdateCallback. snapToFrame then animates that remainder away. A TrackHelper supplies
 * frame, total, fps and scale. Each draw reports how far frame 0 lies from the centre, then paints
 * the current-frame block, ticks, labels, the time text and markers.
 */
package ai.cyvevia.video.editor.main.view

import ai.cyvevia.video.editor.trackpanel.DataDrivenType
import ai.cyvevia.video.editor.trackpanel.panel.helper.ITrackHelper
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.editor.dispatch.TrackDimens
import math.MathUtils
import timeline.TimeTextDrawer
import track.TrackHelper
import java.util.Locale
import kotlin.math.abs
import kotlin.math.ceil

class RulerView @JvmOverloads constructor(
    paramContext: Context,
    paramAttributeSet: AttributeSet? = null,
    paramInt: Int = 0) : View(paramContext, paramAttributeSet, paramInt), ITrackHelper {
    private val paint = Paint()
    private val primaryColor: Int
    private val thirdLevelColor: Int
    private val highlightColor: Int
    private val timeLabel: TimeTextDrawer// 画时间的实例类
    private val strokeWidth: Float
    /**
     * This is the width of one frame in pixels at scale 1. pixelsPerFrame is always this value
     * times scale.
     */
    private val baseUnit =  ContextUtils.dpToPxFloat(6)
    private val bounds = Rect()
    private var showHighlight = true
    private var orientation = Orientation.Left

    /** 时间间隔 */
    var fps = 30f
        set(value) {
            if (value == field) return
            field = value
            invalidate()
        }
    private var pixelsPerFrame: Float = this.baseUnit * 1f

    /** 时间刻度尺**/
    var scale = 1f
        set(value) {
            if (value == field) return
            // The scale is clamped to the range strokeWidth / (2.5 × baseUnit) to 3. With the 1dp
            // stroke and 6dp unit, one frame therefore spans 0.4dp to 18dp.
            field = when {
                value >= 3f -> 3f
                value <= strokeWidth / (baseUnit * 2.5f) -> strokeWidth / (baseUnit * 2.5f)
                else -> value
            }
            pixelsPerFrame = baseUnit * field
            invalidate()
        }

    /**
     * This is the sub-frame shift in pixels. A positive value moves ticks right, toward earlier
     * frames.
     */
    private var _offset = 0f

    /**
     * 偏移距离
     */
    var offset: Float
        get() = _offset
        set(value) {
            // The value is a displacement from currentFrame's centred position. It is split into
            // whole frames, which are added to or taken from the frame within 0..totalFrame, and a
            // remainder kept in _offset. At either end, scrolling further outward pins the shift
            // to zero.
            if (value == _offset) return
            val frame = currentFrame
            if (frame == 0 && value >= 0) {
                _offset = 0f
                invalidate()
                return
            }
            if (frame == totalFrame && value <= 0) {
                _offset = 0f
                invalidate()
                return
            }
            var _frame = frame
            if (_offset == 0f) {
                if (value > 0) {
                    // Example at 6 px per frame with value 8: the frame drops by ceil(8/6) = 2,
                    // which is +12 px. The shift becomes (2 − 6) % 6 = −4, for a net movement of
                    // 8.
                    _frame -= ceil(value / pixelsPerFrame).toInt()
                    if (_frame < 0) {
                        _frame = 0
                    }
                    _offset = (value % pixelsPerFrame - pixelsPerFrame) % pixelsPerFrame
                } else if (value < 0) {
                    // Example with value −8 at 6 px per frame: the frame rises by 1 and the shift
                    // becomes −8 % 6 = −2.
                    _frame += (abs(value) / pixelsPerFrame).toInt()
                    if (_frame > totalFrame) {
                        _frame = totalFrame
                    }
                    _offset = value % pixelsPerFrame
                }
            } else if (_offset > 0) {
                if (value > pixelsPerFrame) {
                    _frame -= (value / pixelsPerFrame).toInt()
                    if(_frame < 0) _frame = 0
                    _offset = value % pixelsPerFrame
                } else if (value <= 0) {
                    _frame += (abs(value) / pixelsPerFrame).toInt()
                    if(_frame > totalFrame) _frame = totalFrame
                    _offset = value % pixelsPerFrame
                } else {
                    _offset = value % pixelsPerFrame
                }
            } else if (_offset < 0) {
                if (value <= -pixelsPerFrame) {
                    _frame += (abs(value) / pixelsPerFrame).toInt()
                    if(_frame > totalFrame) _frame = totalFrame
                    _offset = value % pixelsPerFrame
                } else if (value > 0) {
                    // Example with value 2 at 6 px per frame: the frame steps back one (+6 px) and
                    // the shift becomes −4.
                    _frame -= 1
                    if(_frame < 0) _frame = 0
                    _offset = value - pixelsPerFrame
                } else {
                    _offset = value % pixelsPerFrame
                }
            } else {
                _offset = value
            }
            // This writes the backing field, because the currentFrame setter would zero the
            // remainder just computed. The callback fires only when the whole frame changed.
            if (_frame != currentFrame) {
                _currentFrame = _frame
                onFrameUpdateCallback?.invoke(_frame)
            }
            showHighlight = currentFrame < totalFrame
            invalidate()
        }


    private var totalOffset = 0f
        private set(value) {
            // Every draw sets this to frame 0's x position. The listener receives measuredWidth/2
            // minus that position, which equals currentFrame × pixelsPerFrame − offset. Example:
            // frame 10, 6 px per frame and offset −2 give 62.
            if (field != value || field == 0f) {
                field = value
                onTotalOffsetChange?.invoke(-(value - measuredWidth / 2))
            }
        }

    var onTotalOffsetChange: ((Float) -> Unit)? = null

    override var trackHelper: TrackHelper? = null
        set(value) {
            field = value
            value?.let { helper ->
                totalFrame = if (helper.totalFrame < 0) 0 else helper.totalFrame
                _currentFrame = helper.frame
                fps = helper.fps
                invalidate()
            }
        }

    private var _currentFrame = 0
        set(value) {
            orientation = when {
                (value > field) -> Orientation.Left
                (value == field) -> Orientation.Left
                else -> Orientation.Left
            }
            field = value
            // The current-frame block is hidden once the frame reaches totalFrame.
            showHighlight = value < totalFrame
        }
    var currentFrame: Int
        get() = _currentFrame
        set(value) {
            if (value == _currentFrame) return
            // An explicit jump drops any scroll remainder. Unlike scrolling, it never calls
            // onFrameUpdateCallback.
            _offset = 0f
            _currentFrame = value
            showHighlight = _currentFrame < totalFrame
            invalidate()
        }
    var totalFrame = 0
        set(value) {
            if (value == field) return
            field = value
            invalidate()
        }
    /** 采样时间戳 */
    var onFrameUpdateCallback: ((Int) -> Unit)? = null
    /**
     * Frame indices drawn as 18dp highlight lines, placed without the sub-frame shift.
     */
    var markers: Array<Int>? = null
    private var animationLocked = false

    override fun start() {
        trackHelper?.let { helper ->
            if (helper.dataDrivenType == DataDrivenType.UiState) {
                currentFrame = helper.frame
                totalFrame = helper.totalFrame
                invalidate()
            }
        }
    }

    override fun stop() {
        trackHelper?.let { helper ->
            scale = helper.scale
        }
    }

    override fun release() {
        invalidate()
    }

    fun snapToFrame() {
        if (animationLocked) return
        if (offset == 0f) return
        ObjectAnimator().apply {
            // A shift of at least half a frame to the left finishes on the next frame, and any
            // other shift returns to zero. Example at 6 px: −4 animates to −6, which the setter
            // turns into frame + 1 with a shift of 0.
            if (offset <= -0.5f * pixelsPerFrame) {
                setFloatValues(offset, -pixelsPerFrame)
            } else {
                setFloatValues(offset, 0f)
            }
            duration = 150
            // The animator has no target object. Each update writes through the offset setter, so
            // frame changes and callbacks happen exactly as during a scroll.
            addUpdateListener { offset = it.animatedValue as Float }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    animationLocked = true
                }
            })
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animationLocked = false
                }
            })
        }.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onTotalOffsetChange = null
    }

    override fun onDraw(paramCanvas: Canvas) {
        if (pixelsPerFrame <= 0) return
        // 绘制当前时间位置
        if(pixelsPerFrame > strokeWidth && showHighlight) {
            paint.color = primaryColor
            paint.style = Paint.Style.FILL
            val y = (paddingTop).toFloat()
            val bottom = paddingTop + ContextUtils.dpToPxFloat(6)
            val a = when {
                offset > 0 -> {
                    measuredWidth * 0.5f - pixelsPerFrame + offset
                }
                offset < 0 -> {
                    measuredWidth * 0.5f + offset
                }
                else -> {
                    measuredWidth * 0.5f
                }
            }
            paramCanvas.drawRect(a, y, a + pixelsPerFrame, bottom, paint)
        }
        // 刻度尺长度偏移
        val width = measuredWidth / 2f
        val top = paddingTop.toFloat()
        // 刻度尺画笔颜色
        paint.color = thirdLevelColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.strokeCap = Paint.Cap.ROUND
        // 绘制线条
        paramCanvas.save()
        // Ticks and labels are drawn in the shifted space. restore undoes the shift before the
        // time text and markers are drawn.
        paramCanvas.translate(offset, 0f)
        if (pixelsPerFrame > strokeWidth) {
            // Frames are walked from 0, skipping those left of the view and stopping past its
            // right edge. Frame 0 is recorded before the skip, so totalOffset updates on every
            // draw. With fps 30, frames 0, 30 and 60 get long ticks, 15 and 45 get medium ticks,
            // and all others get short ones.
            for(i in 0..totalFrame) {
                val dis = i - currentFrame
                val px = width + dis * pixelsPerFrame
                if (i == 0) {
                    totalOffset = offset + px
                }
                if (px < 0f) continue
                if (px > measuredWidth) break
                val pt = when {
                    i.toFloat() % fps == 0f -> {
                        TrackDimens.longTick
                    }
                    i.toFloat() % (fps / 2f) == 0f -> {
                        TrackDimens.mediumTick
                    }
                    else -> {
                        TrackDimens.shortTick
                    }
                }
                paramCanvas.drawLine(px, top + strokeWidth * 0.5f, px, top + pt, paint)
            }
        } else {
            // When frames are narrower than the stroke, short ticks are dropped and only whole-
            // and half-second ticks remain.
            for(i in 0..totalFrame) {
                val dis = i - currentFrame
                val px = width + dis * pixelsPerFrame
                if (i == 0) {
                    totalOffset = offset + px
                }
                if (px < 0f) continue
                if (px > measuredWidth) break
                if (i % fps == 0f) {
                    paramCanvas.drawLine(px, top + strokeWidth * 0.5f, px, top + TrackDimens.longTick, paint)
                } else if (i % (fps / 2f) == 0f) {
                    paramCanvas.drawLine(px, top + strokeWidth * 0.5f, px, top + TrackDimens.mediumTick, paint)
                }
            }
        }
        // Labels beyond totalFrame or outside the view are skipped. Each remaining label is drawn
        // in its own colour.
        trackHelper?.frameLabels?.let { labels ->
            if(labels.isNotEmpty()) {
                for(label in labels) {
                    val cx = width + (label.frameIndex - currentFrame) * pixelsPerFrame
                    if (cx < 0f || cx > measuredWidth) continue
                    if(label.frameIndex > totalFrame) continue
                    paint.color = label.color
                    paramCanvas.drawLine(cx, top,   cx, top + TrackDimens.longTick, paint)
                }
            }
        }
        paramCanvas.restore()
        val time = currentFrame
        val str = trackHelper?.let {
            // The fields are whole seconds / 60, whole seconds % 60, and the frame within the
            // second. If MathUtils.toInt(fps) gives 30, frame 1850 shows 01:01:20. Without a
            // helper, an empty string is drawn.
            val minute =
                time / MathUtils.toInt(it.fps) % 60
            val hour = time / MathUtils.toInt(it.fps) / 60

            val ms = time % MathUtils.toInt(it.fps)
            String.format(Locale.US,"%02d:%02d:%02d",  hour, minute, ms)
        }.orEmpty()
        timeLabel.draw(paramCanvas, str)

        markers?.run {
            paint.style = Paint.Style.FILL
            paint.color = highlightColor
            for (marker in markers!!) {
                val a = width + (marker - currentFrame) * pixelsPerFrame
                val lineY = paddingTop.toFloat()
                val lineBottom = lineY + ContextUtils.dpToPxFloat(18)
                paramCanvas.drawLine(a, lineY,a, lineBottom, paint)
            }
        }
    }

    override fun onSizeChanged(
        paramInt1: Int,
        paramInt2: Int,
        paramInt3: Int,
        paramInt4: Int) {
        super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4)
        val timeLineHeight = ContextUtils.dp(18)
        bounds.set(0, timeLineHeight, width, height)
    }

    enum class Orientation {
        Left,
        Right,
        None
    }

    init {
        // This block runs after the property initialisers above. strokeWidth is set here and is
        // later read by the scale clamp and by onDraw.
        this.primaryColor = ContextCompat.getColor(context, R.color.color_primary)
        this.thirdLevelColor = ContextCompat.getColor(context, R.color.color_third_level)
        this.highlightColor = ContextCompat.getColor(context, R.color.ruler_highlight_color)
        this.timeLabel = TimeTextDrawer(context)
        this.strokeWidth =  ContextUtils.dpToPxFloat(1)//提供换算方法
        this.paint.color = primaryColor
        this.paint.strokeCap = Paint.Cap.ROUND//设置样式
        this.paint.textSize = ContextUtils.sp(12)
        this.paint.isAntiAlias = true//是否抗锯齿
    }
}
