/*
 * Slider display modes; Factor shows an "x" suffix and the others show none.
 */
package ai.cyvevia.video.editor.transform.slider

enum class `SliderValue$DisplayMode$Mode` {
    Range,
    Loop,
    Factor,
    ;

    val description: String
        get() = when (this) {
            Factor -> "x"
            else -> ""
        }
}
