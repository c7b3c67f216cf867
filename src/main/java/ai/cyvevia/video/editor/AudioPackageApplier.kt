/*
 * Applies an audio package to the editor. It reports a click, then uses the stored archive if its
 * file still exists; otherwise it calls removeMaterial and treats the returned path as the
 * download result, reporting begin and then success or failure. Once a usable path exists, the
 * archive is imported against the preset key flow and a preset apply is started.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.ErrorLevel
import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenSoundPanelAction.Action
import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils
import log.AppLogger
import app.material.ui.AudioLibUi
import app.cyvevia.util.CommonUtils

class AudioPackageApplier(
    private val request: AudioLibUi,
    private val viewModel: EditorViewModel,
    private val layerId: String
) {

    suspend fun apply() {
        val materialId = request.materialId
        val displayTitle = request.displayName
        EditorViewModel.reportSoundPanelAction(layerId, materialId, Action.CLICK)
        var archivePath = viewModel.dynamicMaterialRepository.fetchMaterial(materialId)
        // A stored path whose file is gone goes through the download branch.
        if (archivePath == null || !ActivityUtils.fileExists(archivePath)) {
            EditorViewModel.reportSoundPanelAction(layerId, materialId, Action.DOWNLOADBEGIN)
            AppLogger.getInstance().log("download audio package for apply: ${displayTitle}")
            archivePath = viewModel.dynamicMaterialRepository.removeMaterial(materialId)
            // A null path stops here without an error message or failure report.
            if (archivePath == null) {
                return
            }
            // An empty path or missing file counts as a failed download and shows the user an
            // error.
            if (!archivePath.isEmpty() && ActivityUtils.fileExists(archivePath)) {
                EditorViewModel.reportSoundPanelAction(layerId, materialId, Action.DOWNLOADED)
            } else {
                viewModel.showError(ContextUtils.getStringRes(R.string.str_download_error,
                    CommonUtils.appContext()), ErrorLevel.MEDIUM)
                EditorViewModel.reportSoundPanelAction(layerId, materialId, Action.DOWNLOADFAILED)
                return
            }
        }
        val importer = viewModel.autoClipSuspend.mediaImporter.get()
        val presetKeyFlow = viewModel.presetKeyFlow
        val result = importer.importMedia(archivePath, materialId, presetKeyFlow)
        // A null or empty import result leaves the project unchanged.
        if (result != null) {
            if (result.isNotEmpty()) {
                viewModel.startPresetApply(result, null, displayTitle, materialId, false)
            }
        }
    }
}
