package app.editor.ui2

import ai.cyvevia.video.editor.curve.CurveFunctionView
import ai.cyvevia.video.editor.keyframe.view.SingleTrackTimelineView
import ai.cyvevia.video.editor.trackpanel2.KeyFrameSingleTrackPanel
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Every field must be assigned before it is read; reading one earlier throws.
 * EditableLayerCallback toggles disabledMaskView.
 */
internal class KeyframeEditorViews {
    lateinit var root: ConstraintLayout
    lateinit var trackTimelineView: SingleTrackTimelineView
    lateinit var trackTimelineView2: KeyFrameSingleTrackPanel
    lateinit var opPanel: ConstraintLayout
    lateinit var curveFunctionView: CurveFunctionView
    lateinit var maskView: View
    lateinit var disabledMaskView: View
    lateinit var divider: View
}
