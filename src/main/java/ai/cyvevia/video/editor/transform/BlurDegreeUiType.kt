package ai.cyvevia.video.editor.transform

/**
 * The blur levels of the transform panel's blur popup. [value] is the shot angle in degrees that
 * the layer's BlurProperties store (ShotAngleProperty), and the label shown for a non-zero level.
 */
enum class BlurDegreeUiType(val value: Int) {
    Blur0(0),
    Blur90(90),
    Blur180(180),
    Blur270(270),
    Blur360(360);

    companion object {
        /** The level stored as [value] degrees; null for an angle that is no level. */
        @JvmStatic
        fun fromValue(value: Int): BlurDegreeUiType? = entries.firstOrNull { it.value == value }
    }
}
