/*
 * Holds the settings for one encode job (frame size, output path and frame count), with equality
 * defined over those three fields.
 */
package app.encoder

import android.util.Size

class EncoderParameter(val size: Size, val output: String, val frameCount: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EncoderParameter) return false
        return size == other.size && output == other.output && frameCount == other.frameCount
    }

    /**
     * The hash mixes the same fields as equals plus a fixed 10, so equal instances always hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = size.hashCode()
        result = result * 31 + output.hashCode()
        // quality is always 10
        result = result * 31 + 10.hashCode()
        result = result * 31 + frameCount.hashCode()
        return result
    }

    /**
     * Reports quality=10 even though no field stores it.
     */
    override fun toString(): String =
        "Parameter(size=$size, output=$output, quality=10, frameCount=$frameCount)"
}
