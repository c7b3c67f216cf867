/*
 * Shows the number after the last colon of a text in the color view; non-numbers are ignored.
 */
package ai.cyvevia.video.editor

class ColorParseLambda(
    val fragment: EditorFragment
) {
    suspend operator fun invoke(colorText: String) {
        val singleColor = colorText.split(":").lastOrNull()
        singleColor?.toIntOrNull()?.let {
            fragment.binding.colorView.setColor(it)
        }
    }
}
