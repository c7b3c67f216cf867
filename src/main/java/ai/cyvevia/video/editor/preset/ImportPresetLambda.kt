/*
 * Runs one preset import: emits a loading event, runs the import on the importer's presetService
 * context, then emits the finished event with its result.
 */
package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.editor.preset.model.ImportPresetResult
import app.editor.timeline.ImportFinished
import app.editor.timeline.PresetImportLoading
import kotlinx.coroutines.withContext

internal suspend fun ImportPresetLambda(
    viewModel: PresetPanelViewModel,
    presetName: String,
    presetPath: String
) {
    val event = viewModel.presetEvents
    event.emit(PresetImportLoading)
    val importer = viewModel.presetImporter
    // 耗时操作， 执行导入
    val result: ImportPresetResult = withContext(importer.presetService) {
        importer.importPreset(presetName, presetPath)
    }
    // Reached only if importPreset returns, so a thrown exception leaves no finished event after
    // the loading one.
    event.emit(ImportFinished(result = result))
}
