/*
 * Settles the export status once an export ends, then returns the player to its playing status. A
 * null or empty output path ends as Cancelled or Stop, depending on the sync flag and the error
 * flag. A path whose file does not exist ends as Stop and is recorded with Crashlytics. Otherwise
 * the status becomes Success with the final path. Each terminal status is set just before
 * PlayerPlayingStatus on the same state flow, so a slow collector may see only the later value.
 */
package ai.cyvevia.video.editor

import coroutine.ScopeFactory
import files.FileCopier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import log.AppLogger
import app.cyvevia.util.CommonUtils
import java.io.File
import java.util.UUID

class ExportFileCoroutine(
    private val exportOutputFile: String?,
    private val useE2ConcatSyncFlag: Boolean,
    private val viewModel: BasePlayerViewModel
) {
    suspend fun run(scope: CoroutineScope) {
        ScopeFactory.register(scope)
        if (exportOutputFile.isNullOrEmpty()) {
            // With the sync flag set and no earlier error, an empty path counts as a cancel rather
            // than a stop.
            if (useE2ConcatSyncFlag && !viewModel.hasExportError) {
                viewModel.exportStatus.update {
                    CancelledStatus
                }
                viewModel.exportStatus.update {
                    PlayerPlayingStatus
                }
                viewModel.hasSurface = false
                return
            }
            viewModel.exportStatus.update {
                StopStatus
            }
            viewModel.exportStatus.update {
                PlayerPlayingStatus
            }
            viewModel.hasExportError = false
            viewModel.hasSurface = false
            return
        }
        var newPath = exportOutputFile
        val outputFile = File(exportOutputFile)
        if (!outputFile.exists()) {
            viewModel.exportStatus.update {
                StopStatus
            }
            viewModel.exportStatus.update {
                PlayerPlayingStatus
            }
            AppLogger.getCrashlytics()
                .recordException(IllegalArgumentException("export file not exist, path = $exportOutputFile"))
            return
        }
        val isPlayMode = viewModel.isPlayMode()
        if (isPlayMode) {
            // In play mode the exported file is moved into the app's private files directory
            val fileName = UUID.randomUUID().toString() + ".mp4"
            val exportDir = File(
                CommonUtils.getAppInstance().applicationContext.filesDir,
                "temporary/export/synthetic"
            )
            if (!exportDir.exists()) {
                exportDir.mkdirs()
            }
            val newFile = File(exportDir, fileName)
            FileCopier.copyTo(outputFile, newFile, 4)
            newPath = newFile.path
            outputFile.delete()
        }
        viewModel.exportStatus.update {
            SuccessStatus(newPath)
        }

        // While a surface is attached, the status stays at SuccessStatus. Without one, it moves on
        // to PlayerPlayingStatus.
        if (!viewModel.hasSurface) {
            viewModel.exportStatus.update {
                PlayerPlayingStatus
            }
        }
    }
}
