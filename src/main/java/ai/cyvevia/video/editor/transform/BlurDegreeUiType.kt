package ai.cyvevia.video.editor.transform

/**
 * The five per-layer motion-blur levels of the transform panel's degree picker (BlurDegreePicker),
 * listed from the strongest to none. [value] is the shutter angle stored in the layer's
 * BlurProperties (ShotAngleProperty) and written to the undo record.
 */
enum class BlurDegreeUiType(val value: Int) {
    Blur360(360),
    Blur270(270),
    Blur180(180),
    Blur90(90),
    Blur0(0);

    companion object {
        /** The level whose angle is [value]; null for any other angle. */
        @JvmStatic
        fun fromValue(value: Int): BlurDegreeUiType? = entries.firstOrNull { it.value == value }
    }
}
