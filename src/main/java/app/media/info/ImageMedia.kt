/*
 * Image stream fields; MediaInfo.toString prints its frame size and codec fields.
 */
package app.media.info

data class ImageMedia(
        val codecTagString: String,
        val codecName: String,
        val codecLongName: String,
        val codecType: String,
        val width: Int,
        val height: Int,
        val displayAspectRatio: String,
)
