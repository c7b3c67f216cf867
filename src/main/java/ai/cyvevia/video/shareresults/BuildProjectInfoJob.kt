/*
 * Rebuilds the view model's page content once the cover bitmaps are ready, keeping every other
 * field of the incoming content. invoke writes straight into the view model's internal _pageState,
 * so collectors of pageStateFlow and sharedResultFlow receive the new value. The when is assigned
 * as a value, so it must cover every ShareContent type.
 */
package ai.cyvevia.video.shareresults

import android.graphics.Bitmap
import app.share.result.PresetInfo
import app.share.result.ProjectDetailInfo
import app.share.result.ShareContent

class BuildProjectInfoJob(
    private val viewModel: ShareProjectResultViewModel,
    private val projectInfo: ShareContent,
    private val thumbnail: Bitmap?,
    private val blurThumbnail: Bitmap?
) {
    suspend operator fun invoke() {
        // Each branch copies the old fields and puts in both bitmaps; a null bitmap replaces any
        // thumbnail the old value held.
        viewModel._pageState.value = when (val info = projectInfo) {
            is ProjectDetailInfo -> {
                ProjectDetailInfo(
                    thumbnail = thumbnail,
                    projectName = info.projectName,
                    author = info.author,
                    description = info.description,
                    simpleCode = info.simpleCode,
                    avatar = info.avatar,
                    duration = info.duration,
                    width = info.width,
                    height = info.height,
                    fileSize = info.fileSize,
                    blurThumbnail = blurThumbnail
                )

            }

            is PresetInfo -> {
                // customLutApplied is carried over, so sharedResultFlow maps the rebuilt preset to
                // the same flag it had before.
                PresetInfo(
                    projectName = info.projectName,
                    thumbnail = thumbnail,
                    author = info.author,
                    description = info.description,
                    simpleCode = info.simpleCode,
                    avatar = info.avatar,
                    blurThumbnail = blurThumbnail,
                    customLutApplied = info.customLutApplied,
                    duration = info.duration,
                )
            }

        }
    }
}
