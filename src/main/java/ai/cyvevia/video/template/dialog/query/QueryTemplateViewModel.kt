/*
 * Holds the state behind the template query dialog: the query text shown in the input, and an
 * import state written by preset, cloud-project and short-code imports. importState is combined
 * with the last short code and its expected type into importStateFlow, so observers see each
 * outcome next to the code that produced it. A preset or project that cannot be loaded is reported
 * by setting an ImportErrorUiState. The clipboard manager has to be assigned before pasting can
 * fill the query text.
 */
package ai.cyvevia.video.template.dialog.query

import ai.cyvevia.video.home.HomeDispatchFunction
import ai.cyvevia.video.template.CodeFailedReason
import ai.cyvevia.video.template.ImportChannel
import ai.cyvevia.video.template.SourceTemplateType

import android.content.ClipDescription.MIMETYPE_TEXT_PLAIN
import android.content.ClipboardManager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cloud.rendalia.CloudRepositoryImpl

import com.google.firebase.crashlytics.internal.common.A

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import app.project.usecase.ImportRequest

import app.templateimport.ImportErrorUiState
import app.templateimport.ImportUiState
import app.templateimport.LocalTemplateDetail as ImportedUiState
import app.templateimport.TemplateImportUtils.toTemplateDetail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import us.renbenix.cyvevia.repository.CloudProjectRepository
import us.renbenix.cyvevia.repository.basic.ImportFailedException

@HiltViewModel
class QueryTemplateViewModel @Inject constructor(
    internal val templateRepository: A,
    private val presetRepository: CloudRepositoryImpl,
    private val offlineFirstCloudProjectRepository: CloudProjectRepository
) : ViewModel() {

    @JvmField
    var result: QueryTemplateResult? = null

    /**
     * While null, pasteFromClipboard clears the query text instead of reading anything.
     */
    var clipboardManager: ClipboardManager? = null

    /** The code of the last import by code and the template type it expected. */
    private val importCode = MutableStateFlow("")
    private val importType = MutableStateFlow<SourceTemplateType?>(null)

    /** Reads the clipboard into the query text whenever it changes. */
    val onClipChanged = ClipChangedCallback({ pasteFromClipboard() }, 0)

    /**
     * Written only by pasteFromClipboard here and exposed read-only through queryTextFlow.
     */
    private val mutableQueryText = MutableStateFlow("")

    val queryTextFlow = mutableQueryText.asStateFlow()

    internal val importState = MutableStateFlow<ImportUiState?>(null)

    /**
     * Lazily starts combining at the first collector and keeps going until viewModelScope is
     * cancelled. Until then, collectors see the given initial state: no import state, an empty
     * code and no type.
     */
    val importStateFlow = combine(importState, importCode, importType, ::QueryImportUiState).stateIn(viewModelScope, SharingStarted.Lazily, QueryImportUiState(null, "", null))

    val queryCallback = HomeDispatchFunction(this, 8)

    suspend fun importPreset(request: ImportRequest, channel: ImportChannel?) {
        // A null template id or name becomes an empty string, and a failed query is handled the
        // same way as a missing preset.
        val preset = presetRepository.queryPreset(request.templateId.orEmpty(), request.templateName.orEmpty()).getOrNull()
        if (preset == null) {
            // A missing preset is reported with the INVALID_CODE failure message.
            importState.update { ImportErrorUiState(ImportFailedException(CodeFailedReason.INVALID_CODE.msg)) }
            return
        }
        // An explicit channel overrides the one carried by the request.
        val importChannel = channel ?: request.channel
        importState.update {
            ImportedUiState(preset.toTemplateDetail(importChannel), request.templateName, SourceTemplateType.PRESET)
        }
    }

    suspend fun importProject(request: ImportRequest, channel: ImportChannel?) {
        val importChannel = channel ?: request.channel
        val result = offlineFirstCloudProjectRepository.getCloudProject(
            request.templateId.orEmpty(),
            importChannel.beOriginType,
            "app"
        )
        val project = result.getOrNull()
        if (project == null) {
            // The repository's own failure is passed through, and it may be null if the result
            // holds no exception.
            importState.update { ImportErrorUiState(result.exceptionOrNull()) }
        } else {
            // Follow-up work for the imported project runs in the background
            val task: suspend CoroutineScope.() -> Unit = { SaveProjectLambda(importChannel, project).invoke() }
            // Launched on the IO dispatcher in viewModelScope, so it is cancelled when the view
            // model is cleared. The UI state below is updated without waiting for this work.
            viewModelScope.launch(Dispatchers.IO, block = task)
            importState.update {
                ImportedUiState(
                    project.toTemplateDetail(importChannel, request.templateName.orEmpty()),
                    request.templateName,
                    SourceTemplateType.PROJECT
                )
            }
        }
    }

    suspend fun importTemplate(shortCode: String, type: SourceTemplateType?, channel: ImportChannel?) {
        // Code and type are published before the import runs, so the combined flow pairs the
        // coming import state with this code.
        importCode.value = shortCode
        importType.value = type
        ImportTemplateLambda(this, shortCode, type, channel).invoke()
    }

    fun pasteFromClipboard() {
        // Text is read only when a primary clip exists and its description declares plain text;
        // otherwise the query text becomes empty.
        val text = if (clipboardManager?.hasPrimaryClip() == true
            && clipboardManager?.primaryClip?.let { it.description.hasMimeType(MIMETYPE_TEXT_PLAIN) } == true
        ) {
            // Only the first item of the clip is used.
            clipboardManager?.primaryClip
                ?.getItemAt(0)
                ?.text
                .toString()
        } else null
        mutableQueryText.value = text ?: ""
    }


}
