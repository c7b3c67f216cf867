/*
 * Slider value units mapped to suffixes: "%" for Percent, "°" for Degree, none for Number.
 */
package ai.cyvevia.video.editor.transform.slider

enum class `SliderValue$Value$Unit` {
    Number,
    Percent,
    Degree,
    ;

    val description: String
        get() = when (this) {
            Percent -> "%"
            Degree -> "°"
            else -> ""
        }
}
