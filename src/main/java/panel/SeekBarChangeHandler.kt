/*
 * Routes seek bar events to one of four targets held in onBarIdleB, casting it by mode on each
 * callback. For the blend panel, a drag sets seeking and shows the curve, progress goes to
 * setModeEnabled, and release hides the curve. For the cutout fragment, progress sets the pen size
 * and its label, the pen circle shows only while touching, and release reports a size event. The
 * interpolation fragment receives only progress changes. A value slider has its label refreshed
 * and its listener called with false while dragging and true on release.
 */
package panel

import ai.cyvevia.video.collect.gen.editpanelaction.GenCutoutPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.editor.blend.view.BlendModePanelView
import ai.cyvevia.video.editor.cutout.CutoutFragment
import ai.cyvevia.video.editor.interpolation.InterpolationFragment
import ai.cyvevia.video.editor.view.slider.ValueSlider
import android.view.View
import android.widget.SeekBar
import app.collect.EventReporter
import kotlinx.coroutines.flow.update

/**
 * Mode selects the target held in [onBarIdleB]: 0 blend panel, 1 cutout fragment,
 * 2 interpolation fragment, any other value slider.
 */
class SeekBarChangeHandler(onBarIdleB: Any?, mode: Int) : SeekBar.OnSeekBarChangeListener {

    val mode: Int
    val onBarIdleB: Any?

    init {
        this.mode = mode
        this.onBarIdleB = onBarIdleB
    }

    override fun onProgressChanged(seekBar: SeekBar?, value: Int, fromUser: Boolean) {
        when (mode) {
            // Only user changes are applied here, so programmatic progress updates do not reach
            // the blend panel.
            0 -> if (fromUser) {
                val blendPanelView: BlendModePanelView = onBarIdleB as BlendModePanelView
                blendPanelView.panelOperation?.setModeEnabled(value, true)
            }

            1 -> {
                val cutoutFragment: CutoutFragment = onBarIdleB as CutoutFragment
                // The pen size never drops below 1: progress 0 gives 1, and progress 5 stays 5.
                val penSize = if (value == 0) 1 else value
                // update swaps in a copy of the brush state with only the pen size changed.
                cutoutFragment.viewModel.brushState.update { it.copy(penSize = penSize) }
                cutoutFragment.binding.sizeValue.text = penSize.toString()
            }

            2 -> {
                val interpolationFragment: InterpolationFragment =
                    onBarIdleB as InterpolationFragment
                interpolationFragment.onSliderChanged(value)
            }
            else -> {
                val valueSlider = onBarIdleB as ValueSlider
                // The label uses the callback value, while the listener below reads
                // seekBar.progress and falls back to 0 when seekBar is null.
                val valueFromSlider = valueSlider.progressToValue(value).toString()
                valueSlider.setValueButtonText(valueFromSlider)
                valueSlider.sliderListener?.onSliderChanged(
                    valueSlider.progressToValue(
                        seekBar?.progress ?: 0
                    ), false
                )
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        when (mode) {
            0 -> {
                val blendPanelView: BlendModePanelView = onBarIdleB as BlendModePanelView
                // seeking stays true from touch start until onStopTrackingTouch clears it.
                blendPanelView.seeking = true
                blendPanelView.panelOperation?.setCurveVisible(true)
            }

            1 -> {
                val cutoutFragment: CutoutFragment = onBarIdleB as CutoutFragment
                cutoutFragment.penCircleView.visibility = View.VISIBLE
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when (mode) {
            0 -> {
                val view6: BlendModePanelView = onBarIdleB as BlendModePanelView
                val blendMode = seekBar?.progress ?: return
                view6.seeking = false
                view6.panelOperation?.setModeEnabled(blendMode, true)
                view6.panelOperation?.setCurveVisible(false)
            }

            1 -> {
                val cutoutFragment: CutoutFragment = onBarIdleB as CutoutFragment
                cutoutFragment.penCircleView.visibility = View.GONE
                EventReporter.report(
                    GenEditPanelAction.EditPanelActionData(
                        "cutout_panel_action",
                        null,
                        null,
                        null,
                        null,
                        GenCutoutPanelAction.Action.SIZE.value
                    ),
                    "edit_panel_action"
                )
            }

            // The interpolation fragment gets no release callback, and it has no start branch
            // either.
            2 -> {}
            else -> {
                val valueSlider = onBarIdleB as ValueSlider
                // Passing true marks this as the final value, unlike the false sent while
                // dragging.
                valueSlider.sliderListener?.onSliderChanged(
                    valueSlider.progressToValue(
                        seekBar?.progress ?: 0
                    ), true
                )
            }
        }
    }
}
