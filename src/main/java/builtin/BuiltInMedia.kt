/*
 * Describes one built-in media item with its paths, type and size; unset timing fields default to
 * 300 frames at 30 fps, which is 10 seconds.
 */
package builtin

import us.cyvevia.video.builtindatasource.BuildInMediaType

data class BuiltInMedia(
    val name: String,
    val tempPath: String,
    val contentPath: String,
    val type: BuildInMediaType,
    val width: Int,
    val height: Int,
    val frameCount: Int = 300,
    val frameRate: Float = 30f,
    val duration: Float = 10f,
    val sampleRate: Int = 0,
    val sampleFormat: String = "",
)
