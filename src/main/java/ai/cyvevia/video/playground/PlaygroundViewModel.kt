/*
 * Backs the playground screen: it loads cloud projects on the IO dispatcher, preloads H5 pages
 * through a process-wide PreloadManager, and turns a code lookup into either an import request or
 * a user-facing error. Errors reach the UI through one StateFlow that starts at null and that only
 * verifyCodeAndReport writes here. Construction starts preloading every page in viewModelScope, so
 * that work is cancelled when the ViewModel is cleared.
 */
package ai.cyvevia.video.playground

import app.evnolia.EditorHelper
import ai.cyvevia.video.App
import ai.cyvevia.video.ErrorLevel
import ai.cyvevia.video.editor.ErrorUiState
import ai.cyvevia.video.template.CodeFailedReason
import ai.cyvevia.video.template.usecase.FailedReason
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.internal.common.A
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import app.cyvevia.util.CommonUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import Y0.MultiTypeHandler
import Y0.PresetImporter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.preload.PreloadManager
import app.templateimport.TemplateImportUtils
import app.timeline2.TemplateProject
import us.renbenix.cyvevia.repository.CloudProjectRepository
import us.renbenix.cyvevia.repository.basic.ImportFailedException
import us.renbenix.cyvevia.repository.basic.ImportFailedReason
import app.project.usecase.ImportRequest
import app.project.usecase.TemplateLoadFailure

@HiltViewModel
class PlaygroundViewModel @Inject constructor(
    private val crashlytics: A,
    private val offlineFirstCloudProjectRepository: CloudProjectRepository,
    private val webCacheRepository: MultiTypeHandler,
    private val preferenceStore: PresetImporter
) : ViewModel() {

    // Shared instance, created once under the companion's lock
    val storage : PreloadManager = (CommonUtils.getAppInstance() as App).let { app ->
        PreloadManager.instance ?: synchronized(PreloadManager) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two managers; the cast throws if the application object is not App.
            PreloadManager.instance ?: PreloadManager(app).also { PreloadManager.instance = it }
        }
    }

    private val mutableState = MutableStateFlow<ErrorUiState?>(null)
    val state = mutableState.asStateFlow()
    val uiState get() = state
    /**
     * state, uiState and mutableError all expose the same flow; mutableError hands the writable
     * side to code in the same module.
     */
    internal val mutableError: MutableStateFlow<ErrorUiState?> get() = mutableState
    val presetImporter: PresetImporter get() = preferenceStore

    init {
        viewModelScope.launch {
            preferenceStore.importPresets()
        }
    }

    suspend fun loadProject(projectId: String, originType: ProjectOriginType): Result<TemplateProject> =
        withContext(Dispatchers.IO) {
            coroutineScope {
                // A failure's exception is forwarded unchanged, and a success is rewrapped as a
                // non-null TemplateProject, so a success holding null throws here instead of
                // returning a failure.
                val result = offlineFirstCloudProjectRepository.getProject(projectId, originType, "ugc", true)
                if (result.isFailure) {
                    Result.failure(result.exceptionOrNull()!!)
                } else {
                    Result.success(result.getOrNull()!!)
                }
            }
        }

    /**
     * Same as loadProject, with the path passed as the project id.
     */
    suspend fun openProject(path: String, originType: ProjectOriginType) = loadProject(path, originType)

    /** The cloud template [projectId] that a page shows the detail of, as the plaza serves it. */
    suspend fun fetchTemplate(projectId: String, originType: ProjectOriginType): Result<TemplateProject> =
        withContext(Dispatchers.IO) { offlineFirstCloudProjectRepository.getCloudProject(projectId, originType, "ugc") }

    suspend fun preload(url: String) = withContext(Dispatchers.IO) {
        storage.preload(url)
    }

    suspend fun verifyCodeAndReport(code: String, needFeedbackMsg: Boolean): ImportRequest? {
        // Only two result types are acted on: an ImportRequest is returned as is, a
        // TemplateLoadFailure becomes a message, and any other result falls through to null.
        when (val importResult = crashlytics.h(code)) {
            is ImportRequest -> return importResult

            is TemplateLoadFailure -> {
                // Each failure reason maps to a message id; for example SERVER_ERROR shows the
                // same message as NETWORK_ERROR, and PARAM_ERROR shows the missed-code message.
                val msgResId = when(importResult.reason) {
                    FailedReason.NETWORK_ERROR -> CodeFailedReason.NETWORK_ERROR.msg
                    FailedReason.SERVER_ERROR -> CodeFailedReason.NETWORK_ERROR.msg
                    FailedReason.PARSE_ERROR -> CodeFailedReason.INVALID_CODE.msg
                    FailedReason.UNKNOWN_ERROR -> CodeFailedReason.UNKNOWN_ERROR.msg
                    FailedReason.CLOUD_PROJECT_NOT_FOUND -> ImportFailedReason.CLOUD_PROJECT_NOT_FOUND.msg
                    FailedReason.PARAM_ERROR -> CodeFailedReason.MISSED_CODE.msg
                    FailedReason.UNSUPPORTED -> CodeFailedReason.INVALID_CODE.msg
                }

                // When feedback is off, the failure is dropped silently and the caller only sees
                // null.
                if (needFeedbackMsg) {
                    val msg = TemplateImportUtils.importFailedMessage(ImportFailedException(msgResId))
                    mutableState.update {
                        // The state is replaced outright with a medium-level error stamped with
                        // the current time in milliseconds.
                        ErrorUiState(System.currentTimeMillis(), msg, ErrorLevel.MEDIUM)
                    }
                }
            }
        }
        return null
    }

    suspend fun sendFeedback(type: String, contact: String) =
        webCacheRepository.runOnIoDispatcher(type, contact)



    /** After a sign-in that the page asked for, the user's VIP state is read again (AccountSession keeps it). */
    fun onWebLoginSuccess() {
        // The caller does not wait for the query, which is cancelled along with the ViewModel.
        viewModelScope.launch { EditorHelper.queryUserVipStatus() }
    }

    /**
     * The playground's start: the H5 pages are preloaded into the local cache (PreloadManager's
     * /v1/h5/preload), which the page loads then read through [preload]; the preset importer the
     * init names takes no part in it.
     */
    private suspend fun PresetImporter.importPresets() = storage.preloadAll()
}
