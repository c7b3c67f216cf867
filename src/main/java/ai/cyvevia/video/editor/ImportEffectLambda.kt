/*
 * Imports an unpacked effect through the project store repository, then removes the source path
 * and saves or updates the effect entry, reporting the outcome through effectImportState.
 */
package ai.cyvevia.video.editor

import android.content.Context
import kotlinx.coroutines.flow.update
import java.io.File

/**
 * Imports an unpacked effect and registers it in the effect repository.
 */
internal class ImportEffectLambda(
    val viewModel: EditorViewModel,
    val effectId: String,
    val dirToUnzip: File,
    val context: Context,
    val effectDirOrFile: String,
    val effectDir: String,
    val coverFileOrDir: String,
) {

    suspend fun run() {
        val repository = viewModel.effectRepository

        val state = viewModel.effectImportState

        // importEffect receives only the directory's name, not its path.
        val isSuccess = viewModel.projectStoreProvider.get().repository.importEffect(
            effectId,
            dirToUnzip.name,
            viewModel.jsonMoshi,
            context,
        )

        // On failure, nothing is deleted or saved.
        if (!isSuccess) {
            state.update { EffectImportFailed }
            return
        }

        viewModel.hasPendingReload = true

        val file = File(effectDirOrFile)
        if (file.exists()) {
            file.deleteRecursively()
        }

        // A new effect is saved with its unpacked path and cover; a known one only has its
        // directory updated.
        val isDownloaded = repository.hasEffect(effectId)
        if (!isDownloaded) {
            viewModel.effectRepository.saveEffect(
                effectId,
                dirToUnzip.absolutePath,
                coverFileOrDir,
                effectDir,
            )
        } else {
            repository.updateEffect(
                effectId,
                effectDir,
            )
        }

        state.update { EffectImportSucceeded }
    }
}
