package slider.display

import ai.cyvevia.video.editor.transform.slider.`SliderValue$DisplayMode$Mode`

/**
 * How a slider shows its value: in Factor mode the value is split into a multiple of [factor]
 * and a remainder (360 turns a degree value into turns and degrees).
 */
data class SliderDisplayMode(
    val factor: Int,
    val mode: `SliderValue$DisplayMode$Mode`
)
