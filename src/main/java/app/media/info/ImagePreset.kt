/*
 * Image MediaPreset whose only state is a codec set, and the set alone decides equality.
 */
package app.media.info

import us.cyvevia.video.preparation.model.MediaPreset

// The maximum side is fixed at 1920
class ImagePreset(
    val codecSet: Set<*>,
) : MediaPreset {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        return codecSet == (other as ImagePreset).codecSet
    }

    override fun hashCode(): Int {
        // Seeding with the constant 1920 leaves codecSet as the only varying input, so equal
        // presets hash equally.
        var result = 1920.hashCode()
        result = 31 * result + codecSet.hashCode()
        return result
    }

    override fun toString(): String = "ImagePreset(maxSide=1920, codecSet=$codecSet)"
}
