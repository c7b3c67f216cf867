package app.dispatch2

import ai.cyvevia.video.databinding.FragmentEditorLayoutBinding
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.curve.CurveFunctionView
import ai.cyvevia.video.editor.loadMediaBriefs
import android.widget.TextView
import app.editor.ui2.KeyframeEditorViews
import kotlinx.coroutines.CoroutineScope
import track.TrackHelper
import us.renbenix.cyvevia.repository.curve.Curve

// Names the dispatchers of this package use for members that stand under other names.

/** The editor's hint text, which also shows the free-export limit (EditorFragmentAction 13 fades it out). */
internal val FragmentEditorLayoutBinding.exportLimitTip: TextView
    get() = hintText

/** The curve picker of a key frame editing view. */
internal val KeyframeEditorViews.curveListView
    get() = curveFunctionView

/** The curve picker of a key frame editing view, as MultiActionFunction 4 names it. */
internal val KeyframeEditorViews.editCurve
    get() = curveFunctionView

/** Marks the curve at [position] of [category] as selected. */
internal fun CurveFunctionView.selectCurve(category: Curve.Category, position: Int) = updateSelection(category, position)

internal fun TrackHelper.frameToPixel(frame: Int) = frameToPx(frame)

/** CaseDispatcher1 3's coroutine: reads the media briefs of [paths] and reports the output as done. */
@Suppress("UNCHECKED_CAST")
internal fun MediaBriefLoader(
    viewModel: EditorViewModel,
    outputPath: String,
    paths: List<*>,
    unused: Any?,
): suspend CoroutineScope.() -> Unit = { loadMediaBriefs(viewModel, outputPath, paths as List<String>) }
