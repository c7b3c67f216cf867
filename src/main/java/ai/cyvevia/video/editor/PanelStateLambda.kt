/*
 * Applies a UI state to one of three fragments, chosen by kind: 0 drives the export panel of an
 * EditorFragment, 1 fills a BaseFixedPresetPageFragment list, and any other value scrolls a
 * CurveSpeedPanelFragment timeline. The state and fragment are cast to the types that kind
 * expects. For the export panel, the OutputConfigView's showing flag, expandAnimator and
 * collapseAnimator are shared between the show and hide paths. Each path cancels whatever animator
 * is still running before it starts its own.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.effect.view.PanelMaskManager
import ai.cyvevia.video.editor.preset.BaseFixedPresetPageFragment
import ai.cyvevia.video.editor.speed.fragment.CurveSpeedPanelFragment
import ai.cyvevia.video.editor.speed.view.contentWidth
import ai.cyvevia.video.editor.speed.view.playhead
import ai.cyvevia.video.editor.view.OutputConfigView
import android.animation.ValueAnimator
import android.view.View
import androidx.core.animation.addListener
import androidx.fragment.app.Fragment
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.Resolution
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import util.clamp

class PanelStateLambda(
    private val kind: Int,
    private val fragment: Fragment
) : suspend (Any?, Boolean) -> Unit {

    /**
     * The state and fragment must match kind, since each branch casts with as and a mismatch
     * throws ClassCastException.
     */
    override suspend fun invoke(
        state: Any?,
        animate: Boolean
    ) {
        when (kind) {
            0 -> invokeExportPanel(state as ExportConfigUiState, animate)
            1 -> invokePresetList(state as List<*>, animate)
            else -> invokeCurveSpeed(state as CoroutineScope, animate)
        }
    }

    /**
     * visible receives the animate argument, so true shows the panel and false hides it.
     */
    private fun invokeExportPanel(state: ExportConfigUiState, visible: Boolean) {
        val fragment = fragment as EditorFragment
        val config = fragment.exportConfigPanel
        val curResolution  = state.exportResolution
        if (curResolution  == Resolution.CUSTOM) {
            fragment.getBinding().resolutionText.text = fragment.getString(R.string.custom_resolution)
        } else {
            // Non-custom labels are the resolution's minRes followed by P, the same text the
            // picker options use.
            fragment.getBinding().resolutionText.text = "${curResolution.minRes}P"
        }

        if (visible) {
            config.attachDefaultView()
            val view: OutputConfigView = config.requireView() as OutputConfigView
            val projectRatio = state.aspectRatio
            val isCustomRes = projectRatio == AspectRatio.CUSTOM
            view.setProjectRatio(projectRatio)
            view.setCustomSize(fragment.editorViewModel.customExportSize())
            // CUSTOM is listed, and listed first, only when the project aspect ratio is CUSTOM, so
            // picker indices differ between the two cases.
            val resList = if (isCustomRes) {
                arrayListOf(Resolution.CUSTOM, Resolution.SD, Resolution.HD, Resolution.FULL_HD)
            } else {
                arrayListOf(Resolution.SD, Resolution.HD, Resolution.FULL_HD)
            }
            val options = resList.map { res ->
                if (res == Resolution.CUSTOM) "${fragment.getString(R.string.custom_resolution)}"
                else {
                    "${res.minRes}P"
                }
            }
            // indexOf gives -1 when the current resolution is not in resList, for example CUSTOM
            // with a non-custom ratio.
            val initIndex = resList.indexOf(curResolution)
            view.setupPicker(ArrayList(options), initIndex) { selected ->
                val selectRes = resList.getOrNull(selected) ?: return@setupPicker
                if (selectRes == Resolution.CUSTOM) {
                    // Choosing CUSTOM opens a dialog instead of setting the resolution directly.
                    fragment.getDialogManager().showCustomResDialog()
                } else {
                    fragment.editorViewModel.updateResolution(selectRes)
                }
            }
            // Expands only when not already showing or while collapsing; later visible calls just
            // refresh the label and picker.
            if (!view.showing || view.collapseAnimator?.isRunning == true) {
            // tolerance is the fraction of baseHeight the panel starts from; with baseHeight 1000
            // and tolerance 0.3 it starts at 300 and grows by 700 to 1000.
            val maxScale = view.tolerance
            // Cancelling the collapse fires its onEnd, which sets INVISIBLE and showing false, so
            // VISIBLE and showing true must be set after these cancels.
            view.expandAnimator?.cancel()
            view.collapseAnimator?.cancel()
            view.visibility = View.VISIBLE
            view.showing = true
                // If the view has not been laid out yet, sizing waits for the next layout pass;
                // the listener removes itself so it runs once.
                if (!view.isLaidOut || view.isLayoutRequested) {
                    view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            view.removeOnLayoutChangeListener(this)
                            val startHeight = (view.baseHeight * maxScale).toInt()
                            val baseParams = view.layoutParams
                            baseParams.height = startHeight
                            view.layoutParams = baseParams
                            val expandAnimatior = ValueAnimator.ofInt(0, ((1 - maxScale) * view.baseHeight).toInt()).apply {
                                duration = view.animDuration
                                addUpdateListener { animation ->
                                    baseParams.height = startHeight + animation.animatedValue as Int
                                    view.layoutParams = baseParams
                                }
                                // The end listener resets translationY to 0.
                                addListener(onEnd = { view.translationY = 0f })
                            }
                            expandAnimatior.start()
                            view.expandAnimator = expandAnimatior
                        }
                    })
                } else {
                    val startHeight = (view.baseHeight * maxScale).toInt()
                    val baseParams = view.layoutParams
                    baseParams.height = startHeight
                    view.layoutParams = baseParams
                    val expandAnimatior = ValueAnimator.ofInt(0, ((1 - maxScale) * view.baseHeight).toInt()).apply {
                        duration = view.animDuration
                        addUpdateListener { animation ->
                            baseParams.height = startHeight + animation.animatedValue as Int
                            view.layoutParams = baseParams
                        }
                        addListener(onEnd = { view.translationY = 0f })
                    }
                    expandAnimatior.start()
                    view.expandAnimator = expandAnimatior
                }
                // While the panel is open, a mask is shown, the top and bottom bars are hidden and
                // the arrow turns to 180 degrees.
                fragment.panelMaskManager.showPanelMask(PanelMaskManager.PanelType.ExportPanel)
                fragment.getBinding().topBar.visibility = View.GONE
                fragment.getBinding().bottomBar.visibility = View.GONE
                fragment.getBinding().resolutionArrow.animate().rotation(180f).setDuration(200L).start()
            }
        } else {
            // The mask and bars are restored even when viewOrNull returns null and there is
            // nothing to collapse.
            fragment.panelMaskManager.hidePanelMask(PanelMaskManager.PanelType.ExportPanel)
            val view = config.viewOrNull() as OutputConfigView?
            view?.let { viewPanel ->
            viewPanel.expandAnimator?.cancel()
            viewPanel.collapseAnimator?.cancel()
            // The collapse spans the same distance as the expand; with baseHeight 1000 and
            // tolerance 0.3 the height goes from 1000 down to 300.
            val collapseHeight = ((1 - viewPanel.tolerance) * viewPanel.baseHeight).toInt()
            val animator3 = ValueAnimator.ofInt(0, collapseHeight).apply {
                duration = viewPanel.animDuration
                addUpdateListener { animation ->
                    val baseParams = viewPanel.layoutParams
                    baseParams.height = viewPanel.baseHeight - animation.animatedValue as Int
                    viewPanel.layoutParams = baseParams
                }
                // showing goes false only after the collapse ends; a reopen during collapse
                // checks the running collapse animator instead.
                addListener(onEnd = {
                    viewPanel.visibility = View.INVISIBLE
                    viewPanel.showing = false
                })
            }
                animator3.start()
                viewPanel.collapseAnimator = animator3
            }
            fragment.getBinding().topBar.visibility = View.VISIBLE
            fragment.getBinding().bottomBar.visibility = View.VISIBLE
            // Rotating to 360 rather than 0 keeps turning the arrow onward from 180 instead of
            // back.
            fragment.getBinding().resolutionArrow.animate().rotation(360f).setDuration(200L).start()
        }
    }

    /**
     * Nothing happens when animate is false.
     */
    private fun invokePresetList(
        presets: List<*>,
        animate: Boolean
    ) {
        val fragment = fragment as BaseFixedPresetPageFragment
        if (animate) {
            fragment.adapter.submit(presets)
            // The second argument tells setListState whether the list is empty.
            fragment.setListState(true, presets.isEmpty())
            // The login group shows only for an empty list.
            fragment.loginGroup?.visibility = if (presets.isEmpty()) View.VISIBLE else View.GONE
            if (presets.isNotEmpty()) {
                val helper = fragment.deleteGuideHelper
                // The delete guide is launched in the helper's own scope, only when there are
                // presets.
                helper.coroutineScope.launch {
                    helper.showGuide()
                }
            }
        }
    }

    /**
     * Only a call with animate false scrolls; true does nothing.
     */
    private fun invokeCurveSpeed(
        scope: CoroutineScope,
        animate: Boolean
    ) {
        if (!animate) {
            val fragment = fragment as CurveSpeedPanelFragment
            val scroller = fragment.getBinding().speedCurveView.timelineView
            // Centres the playhead: progress 0.5, zoom 2 and width 1000 give 0.5*2*1000 - 500 =
            // 500.
            val marginPx = scroller.playhead.progress * scroller.zoom * scroller.width - scroller.width / 2
            // The offset is clamped between 0 and contentWidth minus width, so it never scrolls
            // past either end.
            scroller.scrollX = clamp(
                marginPx, 0f, scroller.contentWidth() - scroller.width.toFloat()
            ).toInt()
            // The scope passed as state is cancelled right after the scroll, stopping its
            // coroutines.
            scope.cancel()
        }
    }


}
