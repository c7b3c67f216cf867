/*
 * Turns dialog events into a stream of ImportUiState values for the dialog to render. Applying to
 * a project emits Completed straight away through emitProjectCompleted. Saving first emits Empty,
 * then runs the preset importer on its presetService context, then maps the result to Completed,
 * NeedLogin, ImportError or ExistingError. uiState is the read-only view of mutableState, and the
 * collector writes importResult when an import completes.
 */
package ai.cyvevia.video.template.dialog.detail

import ai.cyvevia.video.editor.preset.model.Completed as PresetCompleted
import ai.cyvevia.video.editor.preset.model.ExistingPresetResult
import ai.cyvevia.video.editor.preset.model.RepetitivePresetResult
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
import Y0.ImportPresetLambda
import Y0.PresetImporter
import app.editor.timeline.ImportFailure
import app.editor.timeline.NeedLoginResult

@HiltViewModel
class TemplateDetailViewModel @Inject constructor(
    private val repository: PresetImporter
) : ViewModel() {

    /**
     * With no replay and no buffer, values emitted while nothing collects are dropped, and emit
     * suspends until every collector has taken the value; internal so the extension function can
     * emit.
     */
    internal val mutableState = MutableSharedFlow<ImportUiState?>()

    val uiState = mutableState.asSharedFlow()

    /**
     * Set by UiStateCollector on Completed and null before that.
     */
    var importResult: ImportTemplateResult? = null

    /** A project is applied as it is; a preset is imported first. */
    fun setEvent(event: TemplateDetailContract.Event) {
        when (event) {
            is TemplateDetailContract.Event.ApplyToProject ->
                emitProjectCompleted(event.detail.id, event.detail.source, event.detail.channel)

            is TemplateDetailContract.Event.SaveToImport ->
                importTemplate(event.detail.id, event.detail.source, event.detail.channel)
        }
    }

    fun importTemplate(sourceId: String, source: String, channel: ImportChannel) {
        viewModelScope.launch {
            // Emitted first so the collector shows its progress helper before the import work
            // starts.
            mutableState.emit(Empty.INSTANCE)
            // The import runs on the importer's own context; the emits below run back on
            // viewModelScope's dispatcher.
            val preset = withContext(repository.presetService) {
                ImportPresetLambda(repository, sourceId, source, channel)()
            }
            // Completed takes its ids from the response rather than the arguments; existing and
            // repetitive results both become ExistingError.
            when (preset) {
                is PresetCompleted ->
                    mutableState.emit(
                        Completed(
                            sourceId = preset.response.id,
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
                is ExistingPresetResult ->
                    mutableState.emit(ExistingError(preset.error))

                is RepetitivePresetResult ->
                    mutableState.emit(ExistingError(preset.error))
            }
        }
    }
}
