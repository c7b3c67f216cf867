package ai.cyvevia.video.template.dialog.detail

import ai.cyvevia.video.editor.preset.model.ImportPresetResult
import ai.cyvevia.video.template.ImportChannel
import ai.cyvevia.video.template.SourceTemplateType
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import Y0.PresetImporter
import app.editor.timeline.ImportFailure
import app.editor.timeline.NeedLoginResult

@HiltViewModel
class TemplateDetailViewModel @Inject constructor(
    private val repository: PresetImporter
) : ViewModel() {

    /**
     * Default SharedFlow: no replay and no buffer. A state emitted while nothing collects is
     * dropped, and emit suspends until every active collector has handled it.
     */
    internal val mutableState = MutableSharedFlow<ImportUiState?>()

    val uiState = mutableState.asSharedFlow()

    /**
     * Null until a Completed state is handled. The collector fills it in before dismissing the
     * dialog.
     */
    var importResult: ImportTemplateResult? = null

    fun importTemplate(sourceId: String, source: String, channel: ImportChannel) {
        viewModelScope.launch {
            // Empty goes out first so the collector shows its helper before the import starts.
            mutableState.emit(Empty)
            // The import runs on the repository's own dispatcher, not on viewModelScope's default
            // dispatcher.
            val preset = withContext(repository.dispatcher) {
                repository.importPreset(sourceId, source, channel)
            }
            // ExistingResult and RepetitiveResult both map to ExistingError, so the UI treats them
            // the same way.
            when (preset) {
                is ImportPresetResult.Completed ->
                    mutableState.emit(
                        Completed(
                            sourceId = preset.response.presetId,
                            source = preset.response.source,
                            channel = channel,
                            type = SourceTemplateType.PRESET
                        )
                    )

                is NeedLoginResult ->
                    mutableState.emit(
                        NeedLogin(
                            sourceId = preset.presetId,
                            source = preset.source,
                            channel = channel,
                            type = SourceTemplateType.PRESET
                        )
                    )

                is ImportFailure -> mutableState.emit(ImportError(preset.error))
                is ImportPresetResult.ExistingResult ->
                    mutableState.emit(ExistingError(preset.error))

                is ImportPresetResult.RepetitiveResult ->
                    mutableState.emit(ExistingError(preset.error))
            }
        }
    }
}
