/*
 * Bundles the project repository, cover folder provider, frame retriever and media lookup that
 * CoverImageSaver uses. It also fixes the cover thumbnail size as an 80 by 80 dp square, converted
 * to pixels when the instance is built.
 */
package app.editor.layerinfo

import ai.cyvevia.video.editor.trackpanel.videoframe.FrameRetrieverManager
import android.util.Size
import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import com.renbenix.cyvevia.util.extensions.ContextUtils
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.renbenix.cyvevia.repository.project.ProjectManageRepository

class CoverGenerationContext(
    val projectManageRepository: ProjectManageRepository,
    val resourceFolderProvider: ResourceFolderProvider,
    val frameManger: FrameRetrieverManager,
    val mediaExplorer: MediaExplorer,
) {
    val thumbnailSize = Size(ContextUtils.dpToPx(80), ContextUtils.dpToPx(80))
}
