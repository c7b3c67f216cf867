/*
 * Holds the keyframe editor's views as late-initialized slots, each of which must be assigned
 * before any accessor reads it. The operate panel, mask, curve view and timeline are also
 * reachable under extra method and property names.
 */
package app.editor.ui2

import ai.cyvevia.video.editor.curve.CurveFunctionView
import ai.cyvevia.video.editor.keyframe.view.SingleTrackTimelineView
import ai.cyvevia.video.editor.trackpanel2.KeyFrameSingleTrackPanel
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class KeyframeEditorViews {
    lateinit var root: ConstraintLayout
    lateinit var trackTimelineView: SingleTrackTimelineView
    lateinit var trackPanel: KeyFrameSingleTrackPanel
    lateinit var operatePanel: ConstraintLayout
    lateinit var curveFunctionView: CurveFunctionView
    lateinit var maskView: View
    lateinit var disabledMaskView: View
    lateinit var dividerView: View

    /**
     * Each accessor returns the same instance as its backing field and does no lookup, so reading
     * one before assignment throws UninitializedPropertyAccessException.
     */
    fun contentLayout(): ConstraintLayout = operatePanel
    fun coverView(): View = maskView
    fun curveView(): CurveFunctionView = curveFunctionView

    /** The operate panel and the timeline under the names the remap drag callback reads. */
    val contentView: ConstraintLayout get() = operatePanel
    val timelineView: SingleTrackTimelineView get() = trackTimelineView
}
