package slider.value

import ai.cyvevia.video.editor.transform.slider.`SliderValue$DisplayMode$Mode`
import slider.display.SliderDisplayMode

/**
 * One transform slider: its title, the range its content may take, how the content is shown and
 * the content itself (held in [valueData], which the slider view updates in place). Without a
 * display mode the value is shown as a plain range.
 */
class SliderValue(
    var title: String,
    val range: Pair<Int, Int>,
    val format: SliderDisplayMode = SliderDisplayMode(1, `SliderValue$DisplayMode$Mode`.Range),
    val valueData: SliderValueData
) {
    /** Whole multiples of the display factor: 725 with factor 360 gives 2. */
    fun multiple(): Int = valueData.content / format.factor

    /** What is left over after the multiples: 725 with factor 360 gives 5. */
    fun remainder(): Int = valueData.content % format.factor

    /**
     * The text shown for the value with its unit suffix; in Factor mode only the remainder, as
     * the multiple is shown on its own.
     */
    fun displayText(): String {
        val shown = if (format.mode == `SliderValue$DisplayMode$Mode`.Factor) remainder() else valueData.content
        return shown.toString() + valueData.unit.description
    }
}
