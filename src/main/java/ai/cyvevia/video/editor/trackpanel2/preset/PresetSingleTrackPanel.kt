/*
 * Stacks three children that share one injected view model: a 40dp frame strip at the top, a 40dp
 * track strip just below it, and a full-size pointer overlay added last, so it draws on top. Every
 * touch is intercepted here and sent to a TrackGestureHandler, whose listener is a PanelHelper
 * built on this panel. The framework's computeScroll drives that handler's scrolling. Measured
 * size and zoom go into the view model, and detaching resets the track view's model and drops its
 * drawers.
 */
package ai.cyvevia.video.editor.trackpanel2.preset

import app.cyvevia.action.ColorPalette
import app.editor.dispatch.TrackGestureHandler
import app.editor.panel.PanelHelper
import ai.cyvevia.video.editor.trackpanel.callback.PresetTrackOperationCallback
import ai.cyvevia.video.editor.trackpanel2.view.FrameView
import ai.cyvevia.video.editor.trackpanel2.view.PointerView
import ai.cyvevia.video.editor.trackpanel2.viewmodel.SingleTrackPanelViewModel
import com.renbenix.cyvevia.util.extensions.ContextUtils

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * 预设参数轨道控件。
 */
@AndroidEntryPoint
class PresetSingleTrackPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_PresetSingleTrackPanel(context, attrs, defStyleAttr) {

    /**
     * Hilt fills this in the generated base constructor, which runs before the init block below
     * reads it.
     */
    @Inject
    lateinit var viewModel: SingleTrackPanelViewModel
    var trackOperationCallback: PresetTrackOperationCallback? = null
    // ui - drawer
    val frameView: FrameView = FrameView(context)
    val trackView: PresetSingleTrackView = PresetSingleTrackView(context)
    val pointerView:PointerView=PointerView(context)

    //处理手势
    val gestureHandler: TrackGestureHandler = TrackGestureHandler(this)

    /**
     * Children are added in drawing order, and the gesture listener is attached last.
     */
    init {
        val listener = PanelHelper(this)

        setBackgroundColor(0xffffffff.toInt())
        frameView.tag = "FrameView"
        frameView.setTrackSynchronizer(viewModel)
        // -1 is MATCH_PARENT, so each strip spans the full width.
        val paramsFrameView = FrameLayout.LayoutParams(-1, ContextUtils.dpToPx(40))
        addView(frameView, paramsFrameView)

        trackView.tag = "TrackView"
        trackView._viewModel = viewModel
        val paramsTrackView = FrameLayout.LayoutParams(-1, ContextUtils.dpToPx(40))
        // The 40dp margin puts the track strip right under the 40dp frame strip.
        paramsTrackView.topMargin = ContextUtils.dpToPx(40)
        addView(trackView, paramsTrackView)

        pointerView.tag="PointerView"
        pointerView.setTrackSynchronizer(viewModel)
        // Full width and height, so the pointer line spans both strips.
        val paramsPointerView=FrameLayout.LayoutParams(-1,-1)
        paramsPointerView.gravity= Gravity.CENTER
        addView(pointerView,paramsPointerView)

        gestureHandler.listener = listener
    }

    /**
     * The view model gets the raw spec sizes, not the final measured ones, on every measure pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = View.MeasureSpec.getSize(widthMeasureSpec)
        val h = View.MeasureSpec.getSize(heightMeasureSpec)
        viewModel.setSize(w, h)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    var scale: Float
        get() = viewModel.getZoom()
        set(value) {
            viewModel.setZoomScale(value)
            invalidate()
        }

    /**
     * Refreshes the keyframe marks, then turns the pointer line blue when it sits on a keyframe;
     * for example, pointerIndex 30 with keyFrames [0, 30] gives blue.
     */
    fun updatePointer(
        pointerIndex: Int,
        keyFrames: IntArray,
    ) {
        frameView.updateFrames(keyFrames, true, true)
        val showPointer = keyFrames.contains(pointerIndex)
        if (showPointer)
            pointerView.setLineColor(ColorPalette.blueAccent)
        else
            pointerView.updateCurrentColor()
    }

    /**
     * Returning true keeps every touch away from the children, so only this panel's onTouchEvent
     * sees gestures.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    /**
     * Null events are skipped, but true is still returned so that later events of the gesture keep
     * arriving.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let { gestureHandler.handleTouchEvent(it) }
        return true
    }

    override fun computeScroll() {
        gestureHandler.advanceScroll()
    }

    /**
     * After detach the track model has zero height and no mask or track, and a null drawers makes
     * the track view's draw, hit test and knob moves do nothing.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //track view
        val bounds = trackView._viewModel.getBounds()
        trackView._viewModel.setSize(bounds.width(), 0)
        trackView._viewModel.setMaskOptions(null)
        trackView._viewModel.setTrack(null)
        trackView.drawers = null
    }
}
