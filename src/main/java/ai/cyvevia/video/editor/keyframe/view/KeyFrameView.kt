/*
 * Draws a keyframe icon centred in the view and sorts touches into a tap, a horizontal scroll or a
 * long-press drag. The normal or highlighted drawable is picked from highlighted and sized in
 * onSizeChanged, and setHighlight animates the view's scale between 1 and highlightScale. A tap
 * calls onClickListener, and a horizontal move past touchSlop is passed as step deltas to the
 * grandparent ZoomFrameLayout. Holding still for 600 ms runs longPressRunnable, which sets
 * gestureActive so that every later event goes to gestureEventCallback until up or cancel.
 */
package ai.cyvevia.video.editor.keyframe.view

import keyframe.KeyframeUi

import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat

import ai.cyvevia.video.editor.R
import ai.cyvevia.video.editor.trackpanel.ZoomFrameLayout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import kotlin.math.abs

/**
 * @Description 关键帧的图片View
 **/
class KeyFrameView(context: Context, val data: KeyframeUi) : View(context) {

    // 状态变量
    internal var highlighted = false
    private val animationDuration: Long = 100
    private val highlightScale: Float = 1.2f

    // 存储手势过程中的坐标值，用于检测是否移动
    private var downX = 0f
    private var downY = 0f
    /**
     * Raw X of the previous event, so each move reports only the step since the last one.
     */
    private var lastX = 0f
    private var downTime = 0L
    /**
     * Distances from the down point, read by longPressRunnable when it fires and reset to 0 when
     * the gesture ends.
     */
    private var deltaX = 0f
    private var deltaY = 0f

    /**
     * Created on first use; its bounds come from onSizeChanged, so it draws nothing useful before
     * layout.
     */
    private val normalDrawable: Drawable? by lazy {
        // 普通状态的Drawable
        ContextCompat.getDrawable(
            context,
            R.drawable.keyframe_icon
        )
    }
    private val highlightDrawable: Drawable? by lazy {
        // 高亮状态的Drawable
        ContextCompat.getDrawable(
            context,
            R.drawable.keyframe_icon_highlight
        )
    }

    // 图标的宽度和高度，根据实际尺寸设置
    private val iconWidth = dpToPxFloat(13.7)
    private val iconHeight = dpToPxFloat(20.5)

    //表示在识别手势时的最小偏移量，超过此偏移量则认为是滚动事件
    private val touchSlop: Float = dpToPxFloat(10)
    /**
     * Set only by longPressRunnable; while true, move and up events skip scroll and click
     * handling.
     */
    private var gestureActive = false
    /**
     * True only during the 50 ms between a highlight request and its effect.
     */
    private var pendingHighlight = false

    // 设置高亮或普通状态
    fun setHighlight(highlight: Boolean) {
        // A clear that arrives inside the 50 ms window just cancels the delayed highlight;
        // highlighted was never set, so no shrink animation is needed.
        if (!highlight && pendingHighlight) {
            pendingHighlight = false
            return
        }
        // Repeated requests for the current state do nothing.
        if (highlight == this.highlighted) return

        if (highlight) {
            // 出现的动画
            pendingHighlight = true
            postDelayed({
                // A clear that arrived during the delay has reset the flag, so nothing is applied.
                if (!pendingHighlight) return@postDelayed
                pendingHighlight = false
                highlighted = true
                invalidate()

                ObjectAnimator.ofFloat(
                    this, "thisInputNoSenseValue", 1f, highlightScale
                ).setDuration(animationDuration).apply {

                    start()
                    // The scale is applied by hand from each animated value.
                    addUpdateListener { animation ->
                        val scale = animation.animatedValue as Float
                        scaleX = scale
                        scaleY = scale
                    }
                }
            }, 50) // 延迟50ms

        } else {
            // 取消高亮的动画，结束后复位状态
            val animator = ObjectAnimator.ofFloat(
                this, "thisInputNoSenseValue", highlightScale, 1f
            ).setDuration(animationDuration)
            animator.addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                scaleX = scale
                scaleY = scale
            }

            // highlighted stays true until the shrink ends, so the highlighted icon is shown while
            // it shrinks.
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    highlighted = false
                    invalidate()
                }
            })
            animator.start()
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (highlighted) {
            highlightDrawable?.draw(canvas)
        } else {
            normalDrawable?.draw(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // 设置Drawable的边界，以便在Canvas上正确绘制（以宽度和高度的一半为中心）
        val center = w / 2f
        val centerY = h / 2f

        // The horizontal axis is centred on w / 2 and the vertical axis on h / 2. For example,
        // with w = 40 px and iconWidth = 14 px, left = 13 and right = 27.
        normalDrawable?.setBounds(
            (center - iconWidth / 2).toInt(),
            (centerY - iconHeight / 2).toInt(),
            (center + iconWidth / 2).toInt(),
            (centerY + iconHeight / 2).toInt()
        )

        // Same bounds as the normal drawable, so switching state does not move the icon.
        highlightDrawable?.setBounds(
            (center - iconWidth / 2).toInt(),
            (centerY - iconHeight / 2).toInt(),
            (center + iconWidth / 2).toInt(),
            (centerY + iconHeight / 2).toInt()
        )
    }


    /**
     * 通过事件来区分：1.keyframe的点击事件、2.keyframe的水平滑动（交给ZoomFrameLayout滚动）
     *                  3.keyframe长按后的拖动事件（交给gestureEventCallback）
     *
     * */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event is not consumed.
        if (event == null) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录初始位置和时间
                downX = event.rawX
                downY = event.rawY
                lastX = event.rawX
                downTime = System.currentTimeMillis()

                gestureEventCallback?.invoke(event)
                // Cancelling first keeps at most one long-press timer queued, restarted on every
                // down.
                removeCallbacks(longPressRunnable)
                postDelayed(longPressRunnable, 600) // 600ms 长按回调
                // 返回 true 表示拦截事件，不再向父控件传递
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (gestureActive) {
                    gestureEventCallback?.invoke(event)
                    return true
                }
                // 计算移动距离
                deltaX = abs(event.rawX - downX)
                deltaY = abs(event.rawY - downY)

                // 水平移动超过阈值时，交给 ZoomFrameLayout 滚动
                val moveX = event.rawX - lastX
                lastX = event.rawX

                if (deltaX > touchSlop) {
                    // If the grandparent is not a ZoomFrameLayout, nothing scrolls.
                    val zoomFrameLayout = (this.parent?.parent as? ZoomFrameLayout)
                    zoomFrameLayout?.onHorizontalScrollCallback?.invoke(moveX)
                }
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (gestureActive) {
                    gestureEventCallback?.invoke(event)
                } else {
                    // A tap needs ACTION_UP, less than 5 px of movement on each axis and less than
                    // 200 ms, so a cancel never counts as a tap.
                    val moveX = abs(event.rawX - downX)
                    val moveY = abs(event.rawY - downY)
                    val moveDuration = System.currentTimeMillis() - downTime
                    // 判断是否是点击事件
                    // 如果移动距离小于 5 且总时长小于 200ms，则认为是点击事件
                    if (event.action == MotionEvent.ACTION_UP && abs(moveX) < 5 && abs(moveY) < 5 && moveDuration < 200) {
                        onClickListener?.invoke(this)
                    }
                    (this.parent?.parent as? ZoomFrameLayout)?.onScrollFinishedCallback?.invoke()
                }
                gestureActive = false
                deltaX = 0f
                deltaY = 0f
                // Stops a long press from firing after the finger is lifted.
                removeCallbacks(longPressRunnable)
                return true
            }
        }
        return true
    }

    var onClickListener: ((View) -> Unit)? = null
    /**
     * Uses the distances as they stand when the timer fires, so a finger that moved past touchSlop
     * before 600 ms gets no long press.
     */
    private val longPressRunnable = Runnable {
        // 判断是否达到长按条件
        if (abs(deltaX) < touchSlop && abs(deltaY) < touchSlop) {
            if (gestureActive) return@Runnable

            onLongPressListener?.invoke(this)
            gestureActive = true

        }
    }
    var onLongPressListener: ((View) -> Unit)? = null
    var gestureEventCallback: ((MotionEvent) -> Unit)? = null


    companion object {
        const val INITIAL_VALUE = 0
    }

}
