/*
 * A CoordinatorLayout panel with a white rounded background and a centered handle image, which the
 * user can drag or fling downward to slide it away. A touch-down inside the top strip is taken
 * from the children, so gestures there reach onTouchEvent. That method first offers each event to
 * the fling detector, then moves the panel by translationY as the finger moves. On release, a drag
 * shorter than a fifth of the height animates back and adds a dimming view behind the panel. A
 * longer drag, like a qualifying fling, slides the panel down by its full height through
 * animateTranslationY, which also fades out any dim view.
 */
package ai.cyvevia.video.login.view

import app.cyvevia.action.ViewClickHandler
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.cyvevia.convert.ColorResolver
import app.editor.tracks.AnimatorEndCallbackListener

/**
 * 可向下拖拽隐藏的面板
 */
open class LoginDraggablePanelContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_INDEX
) : CoordinatorLayout(context, attrs, defStyleAttr) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Height in pixels of the top strip that starts a drag; it is the height of dragArea.
     */
    internal val draggableHeight = ContextUtils.dpToPx(24)
    /**
     * Empty until the first size change, so contains() is false and no touch is intercepted before
     * layout.
     */
    private val dragArea = RectF()
    /**
     * Screen Y of the last ACTION_DOWN; every later move and release is measured from it.
     */
    private var touchStartY = 0f
    /**
     * Stays null until a short drag is released; once set, animateTranslationY fades it out.
     */
    var dimView: View? = null
    private val gestureDetector: GestureDetector = GestureDetector(
        context,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float
            ): Boolean {
                // A missing start event counts as Y = 0, so deltaY becomes the end event's own Y.
                val deltaY = e2.y - (e1?.y ?: 0f)
                // The threshold is 50 raw pixels and does not scale with density; upward or
                // shorter flings return false and fall through to the manual drag logic.
                if (deltaY > 0 && deltaY > 50) {
                    // 向下滑动的距离大于阈值时，隐藏面板
                    animateTranslationY(
                        deltaY, height.toFloat(), DraggablePanelHideAction(this@LoginDraggablePanelContainerView, 1)
                    )
                    return true
                }
                return false
            }
        },
    )

    init {
        // 255 * 0.4 truncates to an alpha of 102.
        val indicatorColor =
            ColorUtils.setAlphaComponent(
                ColorResolver.resolveColor(R.color.color_third_level),
                (255 * 0.4).toInt(),
            )
        val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        indicatorPaint.strokeWidth = ContextUtils.dpToPxFloat(4)
        indicatorPaint.setColor(indicatorColor)
        indicatorPaint.style = Paint.Style.FILL
        indicatorPaint.strokeCap = Paint.Cap.ROUND
        val shapeDrawable =
            GradientDrawable().apply {
                elevation = ContextUtils.dpToPxFloat(18)
                cornerRadius = ContextUtils.dpToPxFloat(14)
                setColor(Color.WHITE)
            }
        background = shapeDrawable
        // ViewGroups skip their own drawing by default; this turns it back on.
        setWillNotDraw(false)
        // add indicator img
        val indicator: View =
            ImageView(context).apply { setBackgroundResource(ai.cyvevia.video.R.drawable.shape_panel_indicator) }
        // LayoutParams here resolves to CoordinatorLayout.LayoutParams, which is what makes the
        // gravity field available.
        val indicatorLp =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                val indicatorTopMargin = ContextUtils.dpToPx(9)
                topMargin = indicatorTopMargin
                gravity = Gravity.CENTER_HORIZONTAL
            }
        addView(indicator, indicatorLp)
    }

    /**
     * Only an ACTION_DOWN inside the top strip is stolen from the children, which starts the drag;
     * all other events, and null, pass through to the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            if (it.actionMasked == MotionEvent.ACTION_DOWN) {
                if (dragArea.contains(it.x, it.y)) {
                    return true
                }
            }
        } ?: return false
        return false
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The strip spans the full width and draggableHeight from the top, recomputed on every
        // resize.
        dragArea.set(0f, 0f, w.toFloat(), draggableHeight.toFloat())
    }

    var hideCallback: (() -> Unit)? = null
    /**
     * Events go to the fling detector first; a fling it consumes skips the manual drag handling
     * entirely.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        if (gestureDetector.onTouchEvent(event)) {
            return true
        }
        // Intercept up, down and move event
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used because the view's own translationY shifts
                // event.y while the panel moves.
                touchStartY = event.rawY //记录手指按下时的Y
                if (dragArea.contains(event.x, event.y)) {
                    return true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaY = event.rawY - touchStartY // 获取手指移动的距离
                // The panel can move down only; an upward move pins it at its resting position
                // (0).
                this.translationY = if (deltaY < 0) 0f else deltaY
            }

            MotionEvent.ACTION_UP -> {
                val diff = event.rawY - touchStartY
                //向上滑不响应抬起事件
                if (diff < 0) {
                    return false
                }
                //拖动距离小于1/5高度时回到原位
                val maxHeight = height / 5
                // Example: with a height of 1000, maxHeight is 200, so a 150 px drag snaps back,
                // while a 300 px drag slides from 300 to 1000.
                if (diff.toInt() in 0..<maxHeight) {
                    // back previous position
                    ObjectAnimator.ofFloat(
                        this, "translationY", diff, 0f
                    ).apply { duration = 250 }.start()

                    // The null check means the dim view is created and added at most once for the
                    // life of this panel.
                    if (dimView == null && parent is ViewGroup) {
                        val parent = parent as ViewGroup
                        dimView = View(context).apply { id = generateViewId() }
                        // Inserting at the panel's own index places the dim view just beneath the
                        // panel in drawing order.
                        val index = parent.indexOfChild(this)
                        dimView?.background = ColorDrawable(
                            ContextCompat.getColor(
                                context, R.color.trans_40
                            )
                        )
                        parent.addView(
                            dimView,
                            index,
                            ConstraintLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT,
                            ),
                        )
                        val mAnimation = AlphaAnimation(0f, 1.0f)
                        mAnimation.duration = 200L
                        dimView?.startAnimation(mAnimation)
                        dimView?.setOnClickListener(
                            ViewClickHandler(this, 23),
                        )
                    }
                } else {
                    animateTranslationY(
                        diff, height.toFloat(), DraggablePanelHideAction(this, 1)
                    )
                }
            }

            else -> return super.onTouchEvent(event)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Slides translationY from fromY to toY over 250 ms with acceleration, and hands callback to
     * the animator's end listener; any existing dim view fades out over 200 ms, so the fade ends
     * before the slide does.
     */
    fun animateTranslationY(fromY: Float, toY: Float, callback: (() -> Any?)?) {
        ObjectAnimator.ofFloat(this, "translationY", fromY, toY).apply {
            addListener(AnimatorEndCallbackListener(callback, 1))
            interpolator = AccelerateInterpolator()
            duration = 250
        }.start()
        val parent = parent
        if (dimView != null && parent is ViewGroup) {
            val mAnimation = AlphaAnimation(1.0f, 0f)
            mAnimation.duration = 200L
            mAnimation.setAnimationListener(PanelRemoveAnimationListener(parent, this))
            dimView?.startAnimation(mAnimation)
        }
    }
}
