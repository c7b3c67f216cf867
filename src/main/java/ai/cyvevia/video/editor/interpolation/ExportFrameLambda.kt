/*
 * Gives the video id, output file and listener to the temporary packager, which writes the video.
 */
package ai.cyvevia.video.editor.interpolation

import java.io.File

internal suspend fun InterpolationViewModel.ExportFrameLambda(
    videoId: String,
    output: File,
    listener: PackagingListener
) {
    temporaryVideoPackaging.packageVideo(videoId, output, listener)
}
