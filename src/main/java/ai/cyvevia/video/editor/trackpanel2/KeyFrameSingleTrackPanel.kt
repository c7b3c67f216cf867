/*
 * Builds a constraint-based panel with a 40dp frame strip across the top, a keyframe track filling
 * the space below it, and a full-size pointer overlay. Touches and scroll steps go to a
 * TrackGestureHandler whose listener is a PanelHelper. Each measure pass sends the panel size to
 * the view model before the layout measures its children. refreshFrames sends frame numbers to the
 * strip and recolors the pointer, and detaching clears the view model's position, labels and
 * selected layer.
 */
package ai.cyvevia.video.editor.trackpanel2

import app.cyvevia.action.ColorPalette
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.trackpanel.callback.KeyframeTrackOperationCallback
import ai.cyvevia.video.editor.trackpanel2.view.FrameView
import ai.cyvevia.video.editor.trackpanel2.view.KeyFrameSingleTrackView
import ai.cyvevia.video.editor.trackpanel2.view.PointerView
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackPanelViewModel
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.renbenix.cyvevia.util.extensions.ContextUtils
import dagger.hilt.android.AndroidEntryPoint
import app.editor.dispatch.TrackGestureHandler
import app.editor.panel.PanelHelper

@AndroidEntryPoint
class KeyFrameSingleTrackPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_KeyFrameSingleTrackPanel(context, attrs, defStyleAttr) {
    val frameView = FrameView(context)

    val trackView = KeyFrameSingleTrackView(context)

    val pointerView = PointerView(context)

    /** The frame strip over the track. */
    val timelineView: FrameView get() = frameView

    /** The playhead drawn over the whole panel. */
    val overlayView: PointerView get() = pointerView

    /**
     * Built with this panel; its listener is assigned in init, before any child view is added.
     */
    val gestureHandler = TrackGestureHandler(this)

    lateinit var viewModel: TrackPanelViewModel

    var trackOperationCallback: KeyframeTrackOperationCallback? = null

    var selectedFrame: Int? = null

    init {
        PanelHelper(6, this, context).also {
            gestureHandler.listener = it
        }

        frameView.apply {
            tag = "FrameView"
            // The id is required because the track's topToBottom constraint refers to
            // frameView.id.
            id = R.id.keyframe_single_track_panel_frame
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                ContextUtils.dpToPx(40)
            ).apply {
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
            setTrackSynchronizer(this@KeyFrameSingleTrackPanel.viewModel)
        }

        trackView.apply {
            tag = "TrackView"
            // A height of 0 with both top and bottom constrained makes the track fill the gap
            // between the strip and the panel bottom, e.g. a 200dp panel leaves 160dp for the
            // track.
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                0
            ).apply {
                topToBottom = frameView.id
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
            }
            viewModel = this@KeyFrameSingleTrackPanel.viewModel
        }

        pointerView.apply {
            tag = "PointerView"
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            ).apply {
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
            }
            setTrackSynchronizer(this@KeyFrameSingleTrackPanel.viewModel)
        }

        // Children draw in the order they are added, so the pointer, added last, is drawn over the
        // strip and the track.
        addView(frameView)
        addView(trackView)
        addView(pointerView)
    }

    /**
     * frameReplace 12 with frame [4, 12, 30] gives the blue accent line, while 13 gives
     * updateCurrentColor.
     */
    fun refreshFrames(frameReplace: Int, frame: IntArray) {
        frameView.updateFrames(frame, true, true)
        // The pointer is highlighted when the given frame is one of the listed frames
        if (frame.contains(frameReplace)) {
            pointerView.setLineColor(ColorPalette.toColorInt(ColorPalette.blueAccent))
        } else {
            pointerView.updateCurrentColor()
        }
    }

    /**
     * The framework calls this while drawing, and each call hands one scroll step to the gesture
     * handler.
     */
    override fun computeScroll() {
        gestureHandler.advanceScroll()
    }

    /**
     * Read from viewModel.frameCount on every access, so it throws if viewModel is still
     * unassigned.
     */
    val currentFrame: Int
        get() = viewModel.frameCount

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.apply {
            // Resets position, labels and selected layer so the view model holds none of this
            // panel's state after it leaves the window.
            currentPosition = -1
            setFrameLabels(null)
            setSelectedLayerId(null)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            gestureHandler.handleTouchEvent(it)
        }
        // Returns true even for a null event, so the panel stays the target for the rest of each
        // gesture.
        return true
    }

    // All touches go to this panel's own gesture handling
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // The size part of each spec is used whatever its mode, and it is set before
        // super.onMeasure measures the children.
        viewModel.setBounds(width, height)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
