/*
 * Gives the photo, video and audio media types fixed integer values 1 to 3.
 */
package us.cyvevia.video.preparation.model

class MediaEntity {
    enum class Type(
        val value: Int,
    ) {
        Photo(1),
        Video(2),
        Audio(3),
    }
}
