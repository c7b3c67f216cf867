/*
 * Ends an editing session by either discarding or saving the current project. It maps the current
 * composition's layers to track models; with no composition or no layers it reports the project
 * discarded, calls createProjectOfType with the project id and NATIVE, and empties its working
 * directory. Otherwise it reports a draft save for the project and its layers and writes a cover
 * image on the IO dispatcher. The optional completion callback runs after either branch's work.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.collect.gen.project_basic.project_status
import app.cyvevia.util.CommonUtils
import app.editor.layerinfo.CoverImageSaver
import app.io.FileUtils
import com.renbenix.cyvevia.model.domain.ProjectType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.AppLogger
import app.content.util.CyveviaUtils.Companion.toTrackModel

internal class ProjectCoverSaveLambda(
    private val model: EditorViewModel,
    private val onComplete: (() -> Unit)?
) {
    suspend operator fun invoke() {
        val repository = model.projectEditingRepository
        val composition = repository.getCurrentComposition()
        // Null when there is no current composition and empty when it has no layers; both cases
        // take the discard branch below.
        val tracks = composition?.layers?.map { layer ->
            layer.toTrackModel()
        }
        // These repeated reads feed only the log line.
        val guid = repository.getCurrentComposition()?.guid
        val layerCount = repository.getCurrentComposition()?.layers?.size
        AppLogger.getInstance().log("editorViewModel saveProjectCover $guid $layerCount")
        if (tracks == null || tracks.isEmpty()) {
            model.reportProjectStatus(
                project_status.project_status_discarded
            )
            AppLogger.getInstance().log("delete project discard")
            AppLogger.getInstance().log("editorViewModel delete project ${model.projectId}")
            model.projectManageRepository.createProjectOfType(model.projectId, ProjectType.NATIVE)
            FileUtils.clearDirectory(
                File("${CommonUtils.getAppInstance().filesDir.absolutePath}/workingDir", model.projectId).apply {
                    if (!exists()) mkdirs()
                }
            )
            onComplete?.invoke()
        } else {
            model.reportProjectStatus(
                project_status.project_status_draft_save
            )
            model.reportProjectLayersStatus(
                ai.cyvevia.video.collect.gen.project_layers_usage.project_status.project_status_draft_save
            )
            val generationContext = model.editorState.coverContextProvider.get()
            val coverImageSaver = CoverImageSaver(tracks, generationContext, model.projectId)
            // The save is awaited, so onComplete fires only after the cover image has been
            // written.
            withContext(Dispatchers.IO) { coverImageSaver.save() }
            onComplete?.invoke()
        }
    }
}
