/*
 * Immutable record of one color: names, values, hue range and editing flag.
 */
package ai.cyvevia.video.editor

data class ColorUi(
    val colorName: String,
    val colorValue: String,
    val color: Int,
    val colorHueRang: Triple<*, *, *>,
    val currentEditing: Boolean,
)
