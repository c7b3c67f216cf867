/*
 * Commits the seek bar's current position: it converts progress to a value and lets the listener
 * return the committed progress, which is 0 without a listener. That progress is then broadcast
 * and stored.
 */
package slider.motion

import ai.cyvevia.video.editor.view.slider.ValueSlider

internal class ValueChangeNotifier(
    /**
     * The slider whose value is committed.
     */
    private val slider: ValueSlider,
    private val min: Int,
    private val max: Int
) {

    suspend fun run() {
        val value = ValueSlider.progressToValue(slider, slider.binding.seekBar.progress)
        var progress = slider.sliderListener?.onSliderValueCommitted(value.toString(), min, max) ?: 0
        slider.sliderListener?.onSliderChanged(progress, true)
        slider.progress = progress
    }

}
