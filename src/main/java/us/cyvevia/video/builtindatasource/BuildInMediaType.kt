/*
 * Lists the three kinds of built-in media: video, image and audio.
 */
package us.cyvevia.video.builtindatasource

enum class BuildInMediaType {
    Video, Image, Audio
}
