/*
 * Connects the panel's vertical-wrap slider to the panel. Drag steps go to notifyValueChange as
 * VERTICAL_WRAP, and a committed value is read from a number prompt, then written back to the
 * slider.
 */
package ai.cyvevia.video.editor.camera.view

import ai.cyvevia.video.editor.camera.view.ObserverCameraTransformPanel.Companion.bindingOf
import ai.cyvevia.video.editor.camera.view.ObserverCameraTransformPanel.Companion.notifyValueChange
import ai.cyvevia.video.editor.camera.view.ObserverCameraTransformPanel.TransformAdjustType
import ai.cyvevia.video.editor.view.slider.OnSliderChangeListener

/**
 * Handles the vertical-wrap slider (binding.verticalWrap). Drags go through the panel's throttle, and a
 * committed value comes from typed number input.
 */
class VerticalWrapSliderListener(
    private val panel: ObserverCameraTransformPanel,
) : OnSliderChangeListener {

    override suspend fun onSliderValueCommitted(title: String, defaultValue: Int, minValue: Int): Int {
        // The arguments go in the order requestNumberInput expects (title, minVal, currentVal),
        // and this call suspends until the prompt returns.
        val finalVal = panel.requestNumberInput(title, minValue, defaultValue)
        // Keeps the slider in step with the typed value; it is not passed to notifyValueChange,
        // and the caller receives it as the return value.
        bindingOf(panel).verticalWrap.setProgress(finalVal)
        return finalVal
    }

    /**
     * isMax is ignored; the step is forwarded unchanged and may be dropped by the throttle shared
     * with the other sliders.
     */
    override fun onSliderChanged(step: Int, isMax: Boolean) {
        notifyValueChange(
            panel,
            TransformAdjustType.VERTICAL_WRAP,
            step,
        )
    }
}
