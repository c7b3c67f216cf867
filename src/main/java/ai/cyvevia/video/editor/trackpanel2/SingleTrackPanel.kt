/*
 * Builds a constraint-based panel with a 40dp frame strip at the top, a single track 6dp below it
 * filling the rest, and a full-size pointer overlay. Gestures and scroll steps go through a
 * TrackGestureHandler whose listener is an ActivityCallback. updateCurrentFrame moves the scroll
 * offset and redraws all three views, updateFrames feeds only the strip, and setFrameLabels stores
 * a TrackFrameLabel in the view model and redraws the track. Measured sizes reach the view model
 * before children are measured, and detaching resets zoom, offset and layout info.
 */
package ai.cyvevia.video.editor.trackpanel2

import activity.ActivityCallback
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.trackpanel.callback.BaseTrackOperationCallback
import ai.cyvevia.video.editor.trackpanel2.view.FrameView
import ai.cyvevia.video.editor.trackpanel2.view.PointerView
import ai.cyvevia.video.editor.trackpanel2.view.SingleTrackView
import ai.cyvevia.video.editor.trackpanel2.viewmodel.SingleTrackPanelViewModel
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.renbenix.cyvevia.util.extensions.ContextUtils
import dagger.hilt.android.AndroidEntryPoint
import app.editor.dispatch.TrackGestureHandler
import app.editor.layout.TrackFrameLabel

@AndroidEntryPoint
class SingleTrackPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_SingleTrackPanel(context, attrs, defStyleAttr) {

    companion object {
        private const val defaultIndex = 0
    }
    internal val frameView = FrameView(context)

    internal val trackView = SingleTrackView(context)

    internal val pointerView = PointerView(context)

    /**
     * Takes this panel; init sets its listener before the children are added.
     */
    internal val gestureController = TrackGestureHandler(this)

    lateinit var viewModel: SingleTrackPanelViewModel

    var trackOperationCallback: BaseTrackOperationCallback? = null

    init {
        ActivityCallback(this, 7).also {
            gestureController.listener = it
        }

        frameView.apply {
            tag = "FrameView"
            // The track's topToBottom constraint refers to this id, so it must be set before the
            // track's layout params.
            id = R.id.single_track_panel_frame
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                ContextUtils.dpToPx(40)
            ).apply {
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
            setTrackSynchronizer(this@SingleTrackPanel.viewModel)
        }

        trackView.apply {
            tag = "TrackView"
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                0
            ).apply {
                topToBottom = frameView.id
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                // The 6dp margin leaves a gap under the strip, so a 200dp panel gives the track
                // 154dp.
                topMargin = ContextUtils.dpToPx(6)
            }
            viewModel = this@SingleTrackPanel.viewModel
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
            setTrackSynchronizer(this@SingleTrackPanel.viewModel)
        }

        // Added last, the pointer draws above the strip and the track.
        addView(frameView)
        addView(trackView)
        addView(pointerView)
    }

    /**
     * Sets the scroll offset first, so the track refresh, the timecode update and the strip redraw
     * all use the new frame.
     */
    fun updateCurrentFrame(frame: Int) {
        viewModel.setScrollOffset(frame)
        trackView.refresh()
        pointerView.updateTimecode()
        frameView.invalidate()
    }

    /**
     * Called by the framework during drawing, and each call hands one scroll step to the gesture
     * controller.
     */
    override fun computeScroll() {
        gestureController.advanceScroll()
    }

    fun updateFrames(frames: IntArray) {
        // Writes the frames into the strip's own view model and redraws only the strip, leaving
        // the track as it is.
        frameView.viewModel.setFrames(frames)
        frameView.invalidate()
    }

    fun setFrameLabels(
        frames: List<Int>,
        frameLabelId: Int?
    ) {
        // Falls back to the default label color when no color resource is given
        val labelColor =
            if (frameLabelId == null || frameLabelId == 0) {
                com.renbenix.cyvevia.uiwidget.R.color.frame_label_similar_sign
            } else {
                frameLabelId
            }
        viewModel.setLayoutInfo(
            TrackFrameLabel(
                frames,
                labelColor
            )
        )
        trackView.invalidate()
    }

    /**
     * Restores zoom to 1F, sets the offset to -1 and clears the layout info, so none of them carry
     * over to the next attach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.apply {
            setZoomScale(1F)
            setScrollOffset(-1)
            setLayoutInfo(null)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            gestureController.handleTouchEvent(it)
        }
        // Returns true even when the event is null, so the panel keeps receiving the rest of each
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
        // Uses the size part of each spec whatever its mode, and stores it before super.onMeasure
        // measures the children.
        viewModel.setSize(width, height)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
