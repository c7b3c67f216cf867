package ai.cyvevia.video.home

import account.UserManager
import app.helper.AppHelper.isAuthFailure as isUnauthorized
import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.project_basic.project_status
import app.evnolia.EditorHelper
import ai.cyvevia.video.editor.preset.PresetHelper
import ai.cyvevia.video.home.dialog.ProjectSharePageType
import ai.cyvevia.video.home.model.LoadingProjectUiState
import ai.cyvevia.video.home.usecase.exception.CloudSpaceNotEnoughException
import ai.cyvevia.video.home.usecase.exception.NetworkException
import ai.cyvevia.video.home.usecase.exception.ProjectKeyInfoLostException
import ai.cyvevia.video.shareresults.model.ShareProjectInfo
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ai.cyvevia.video.editor.preset.PresetHelper2
import ai.cyvevia.video.login.model.AccountOperationResult
import com.google.android.gms.measurement.internal.f_2
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectType
import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes as resString
import dagger.Lazy
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.timeline.ProjectResourceCollector
import app.timeline.ProjectResourceCollector2.ReversedVideoResourceCollector as MediaExplorerSource
import app.timeline.CutoutResourceCollector as MediaSelection
import app.editor.panel.PanelHelper
import projectext.toProjectConfig
import app.timeline2.TemplateProject as CloudProject
import app.timeline2.Layer2 as Layer
import app.timeline2.CompositionLayer as LayerGroup
import app.timeline2.NativeProject as LocalProject
import retrofit2.HttpException
import app.export.ExportState
import app.cloud.project.UploadResult
import app.cloud.project.UploadUseCasesLazy
import app.project.state.ExpandCloudSpaceUiState
import ai.cyvevia.video.home.model.BuiltinInitUiState
import java.io.File
import app.cyvevia.switchmap.ProjectTracker
import app.project.state.BuiltinInitLoadingState as BuiltinResourcesLoading
import app.project.state.BuiltinInitCompleteState
import app.project.state.LoadingDismissedState as LoadingProjectHidden
import app.project.state.LoadingIdleState as LoadingProjectShowing
import app.project.state.ProjectOverview as ProjectItem
import app.project.state.ProjectListUiState
import app.project.state.ProjectOverview
import kotlinx.coroutines.flow.flow
import us.cyvevia.video.builtin.BuiltinResourceManager
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository
import us.renbenix.cyvevia.repository.project.ProjectMediaMappingSnapshotRepository
import us.renbenix.unityae.UniversalUnityPlayer
import java.net.UnknownHostException
import java.util.LinkedHashSet
import java.util.Objects
import kotlin.time.TimeSource
import ai.cyvevia.video.editor.text.usecase.ComponentDelegate

@HiltViewModel
public class HomeViewModel @Inject constructor(
    internal val projectManageRepository: ProjectManageRepository,
    private val panelHelper: PanelHelper,
    internal val editingProjectRepository: ProjectEditingRepository,
    internal val mediaExplorer: MediaExplorer,
    private val preferences: PresetHelper2,
    private val appInstanceHolder: EditorHelper,
    private val presetHelper: PresetHelper,
    private val resourceFolderProvider: ResourceFolderProvider,
    private val projectCopier: f_2,
    val projectMediaMappingSnapshotRepository: ProjectMediaMappingSnapshotRepository,
    internal val uploadProjectUseCasesLazy: Lazy<UploadUseCasesLazy>,
    builtinResourceManager: BuiltinResourceManager,
    @ApplicationContext val context: Context,
) : ViewModel() {

    /** Set once the bind-account prompt has been shown. */
    var flagPending: Boolean = false
    var pendingCount: Int = 0
    /** The home app bar's last offset. */
    var verticalOffset: Int = 0

    init {
        LinkedHashSet<Any>()
    }

    /**
     * These shared flows have no replay or buffer. A value emitted with no collector is dropped,
     * and emit suspends until every current collector has taken it.
     */
    /** The share or upload dialog to show (Home collector 3); null dismisses it. */
    val loadingState = MutableStateFlow<ExportState?>(null)
    /** The share result page to open (Home collector 4). */
    internal val uploadEvents = MutableSharedFlow<ShareProjectInfo>()
    val uploadState: SharedFlow<ShareProjectInfo> = uploadEvents.asSharedFlow()
    /** The running upload's progress (Home collector 5); null closes the upload dialog. */
    internal val shareResultEvents = MutableStateFlow<UploadResult?>(null)
    val shareResultState: StateFlow<UploadResult?> = shareResultEvents.asStateFlow()
    /** The expand-cloud-space prompt (Home collector 7). */
    internal val retryEvents = MutableSharedFlow<ExpandCloudSpaceUiState>()
    val retryState: SharedFlow<ExpandCloudSpaceUiState> = retryEvents.asSharedFlow()
    /** The zipped log to share (Home collector 8). */
    internal val navigationEvents = MutableSharedFlow<File>()
    val navigationState: SharedFlow<File> = navigationEvents.asSharedFlow()
    /** The upload that the upload dialog's cancel button stops. */
    var uploadJob: Job? = null
    /** Set when a share changed the cloud project, so the cloud list reloads. */
    internal val successEvents = MutableStateFlow(false)
    val successState: StateFlow<Boolean> = successEvents.asStateFlow()

    fun changeSuccessState(success: Boolean) {
        successEvents.value = success
    }
    private val _errorData = MutableSharedFlow<Throwable>()
    val errorData: SharedFlow<Throwable> = _errorData.asSharedFlow()
    /**
     * A StateFlow keeps the last project, so a new collector receives it again. Emitting a value
     * equal to the current one does not notify collectors again.
     */
    private val _shareResultNavigationState = MutableStateFlow<ShareProjectInfo.Project?>(null)
    val shareResultNavigationState: StateFlow<ShareProjectInfo.Project?> = _shareResultNavigationState.asStateFlow()
    internal val messageEvents = MutableSharedFlow<String>()
    val toastMessage: SharedFlow<String> = messageEvents.asSharedFlow()
    /** Toast texts (Home collector 6). */
    val errorState: SharedFlow<String> get() = toastMessage
    private val _retryAfterError = MutableSharedFlow<suspend () -> Unit>()
    val retryAfterError: SharedFlow<suspend () -> Unit> = _retryAfterError.asSharedFlow()
    private val _downloadState = MutableSharedFlow<List<ProjectItem>>()
    val downloadState: SharedFlow<List<ProjectItem>> = _downloadState.asSharedFlow()
    private val _showUpgradeDialog = MutableSharedFlow<Unit>()
    val showUpgradeDialog: SharedFlow<Unit> = _showUpgradeDialog.asSharedFlow()

    private val emptyCallback: () -> Unit = {}

    /**
     * The local project list from the project table, mapped to UI state by ListMappingCollector.
     * Until the repository emits, collectors see an empty list.
     */
    val projects: StateFlow<ProjectListUiState> =
        flow { (projectManageRepository.observeProjectList() as Flow<List<*>>).collect(ListMappingCollector(this)) }
            .stateIn(viewModelScope, SharingStarted.Lazily, ProjectListUiState(emptyList()))

    /** The project cards of the local tab. */
    val projectList: StateFlow<List<ProjectOverview>> =
        projects.map { it.projects }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * Shows BuiltinResourcesLoading until the manager emits. After that every value is a
     * completed initialisation.
     */
    val builtinResources: StateFlow<BuiltinInitUiState> =
        builtinResourceManager.observeInitialization()
            .map<Any?, BuiltinInitUiState> { BuiltinInitCompleteState(true) }
            .stateIn(viewModelScope, SharingStarted.Lazily, BuiltinResourcesLoading)

    /** The built-in resources' state (Home collector 0). */
    val mediaList: StateFlow<BuiltinInitUiState> get() = builtinResources

    val loadingUiState = MutableStateFlow<LoadingProjectUiState?>(null)
    val loadingProjectState: MutableStateFlow<LoadingProjectUiState?> get() = loadingUiState
    /** Opening a project (Home collector 1). */
    val loadingUiStateFlow: StateFlow<LoadingProjectUiState?> = loadingUiState.asStateFlow()

    val isEngineReady: StateFlow<Boolean> = UniversalUnityPlayer.isEngineReady
    val engineReady: StateFlow<Boolean> get() = isEngineReady

    /** Holds the running migration sessions and the migration scripts. */
    val settingsStore: PanelHelper get() = panelHelper

    val mediaSource = MediaExplorerSource(mediaExplorer)
    /** Deletes a deleted project's own files (its folder and its entry). */
    val cacheHelper = ProjectResourceCollector(resourceFolderProvider, projectManageRepository)
    val mediaSelection = MediaSelection()

    /**
     * Defers Lazy.get() until a share first needs the use cases. The lazy delegate then caches the
     * instance.
     */
    internal val uploadProjectUseCases by lazy { uploadProjectUseCasesLazy.get() }

    internal suspend fun handleUploadError(throwable: Throwable, isUpload: Boolean) {
        val app = App.instance
        // VIP users get a toast, because upgrading is not offered to them. Everyone else gets the
        // upgrade dialog.
        if (throwable is CloudSpaceNotEnoughException) {
            if (UserManager.isVip()) {
                showToast(resString(R.string.str_cloud_space_full, App.instance))
                return
            }
            // The separate launch lets this function return without waiting for the dialog event
            // to reach its collectors.
            viewModelScope.launch {
                _showUpgradeDialog.emit(Unit)
            }
            return
        }
        // All network-type failures share one message. Other failures depend on isUpload, and
        // share() passes false.
        if (throwable is UnknownHostException || throwable is HttpException || throwable is NetworkException) {
            messageEvents.emit(resString(R.string.str_network_exception_and_retry, app))
        } else if (throwable is ProjectKeyInfoLostException) {
            messageEvents.emit(resString(R.string.str_project_failed_upload, app))
        } else {
            Objects.toString(throwable)
            if (isUpload) {
                messageEvents.emit(resString(R.string.str_upload_failed, app))
            } else {
                messageEvents.emit(resString(R.string.str_share_failed, app))
            }
        }
    }

    fun dispatchState(state: ExportState?) {
        loadingState.value = state
    }

    suspend fun prepareEditor() {
        // A logged-out user gets neither a preset nor an error.
        if (!UserManager.isLogin()) return
        try {
            presetHelper.create()
        } catch (e: Exception) {
            // An expired session logs the user out.
            if (e !is HttpException || !isUnauthorized(e)) return
            // Any failure other than an unauthorized HTTP response is swallowed. An unauthorized
            // response logs the user out before the notification, which runs on the main thread.
            UserManager.logout()
            withContext(Dispatchers.Main) {
                UserManager.notifyLoginExpired()
            }
        }
    }

    fun share(projectId: String, projectType: ProjectType, type: ProjectSharePageType) {
        // The project's upload info is assembled and then offered in the share dialog; a
        // failure becomes a toast.
        viewModelScope.launch {
            UploadInfoCoroutine(this@HomeViewModel, projectId, projectType, type)()
        }
    }

    fun sharePage(projectId: String, projectType: ProjectType, type: ProjectSharePageType) =
        share(projectId, projectType, type)

    fun showToast(message: String) {
        viewModelScope.launch {
            messageEvents.emit(message)
        }
    }

    fun publishShareResult(shareProjectInfo: ShareProjectInfo.Project) {
        viewModelScope.launch {
            _shareResultNavigationState.emit(shareProjectInfo)
        }
    }

    /** Opens the share result page for [shareProjectInfo]. */
    suspend fun publishShare(shareProjectInfo: ShareProjectInfo.Project) {
        uploadEvents.emit(shareProjectInfo)
    }

    fun copyProject(item: ProjectItem) {
        viewModelScope.launch {
            loadingUiState.update { LoadingProjectShowing }
            val start = TimeSource.Monotonic.markNow()
            val project = projectCopier.copyProject(item.id, item.projectType, "${item.name}-copy")
            // A null copy skips tracking, but the loading state is still hidden below.
            if (project != null) {
                val config: ProjectConfig? = when (project) {
                    is LocalProject -> project.config
                    is CloudProject -> toProjectConfig(project)
                    else -> null
                }
                // The copy is tracked only when a config can be obtained.
                if (config != null) {
                    ProjectTracker.reportProjectBasic(config, project_status.project_status_copy, null)
                }
            }
            // Keep the loading state visible for a moment so it does not just flash.
            if (start.elapsedNow().inWholeMilliseconds <= 300L) {
                delay(300L)
            }
            loadingUiState.update { LoadingProjectHidden }
        }
    }

    /**
     * Runs the log export once (ObserveLogExportLambda): the zip of the log files goes to the
     * share sheet (Home collector 8).
     */
    val textEditUseCase = ComponentDelegate(3)

    /** The loading step of the home start (BindAccountPromptJob): [load]. */
    val loader: HomeViewModel get() = this

    /** Checks the signed-in session before the editor is used ([prepareEditor]). */
    suspend fun load() = prepareEditor()

    /** Reads the user's VIP state again; AccountSession keeps it. */
    fun refresh() {
        viewModelScope.launch { EditorHelper.queryUserVipStatus() }
    }

    /** The login token's check (PresetHelper2 kind 12): it is refreshed when it ends within three days. */
    val presetManager: PresetHelper2 get() = preferences

    /** Deletes the media mapping snapshot kept for the pre-rendered composition [resourceId] of a deleted project. */
    suspend fun deleteTransferrecord(resourceId: String) {
        projectMediaMappingSnapshotRepository.deleteMappingSnapshot(resourceId)
    }

    companion object {
        /** Every layer under [group], nested ones first (see [collectLayers]). */
        @JvmStatic
        fun flatten(group: LayerGroup): ArrayList<Layer> = collectLayers(group)

        /** Flattens the layers of [group]; a nested group's layers come before the group itself. */
        @JvmStatic
        fun collectLayers(group: LayerGroup): ArrayList<Layer> {
            val list = ArrayList<Layer>()
            // A null tracks list yields no children. Layers of all tracks are merged in track
            // order.
            val children = group.layers?.flatMap { it.layers?.values ?: emptyList() } ?: emptyList()
            for (child in children) {
                // For a group holding A and subgroup S(B), the result is [A, B, S]. Deeper nesting
                // recurses the same way.
                if (child is LayerGroup) {
                    list.addAll(collectLayers(child))
                }
                list.add(child)
            }
            return list
        }
    }
}

/** The result of the login token's check or refresh: SuccessState, or AccountError with the message to show. */
suspend fun PresetHelper2.fetchAccountResult(): AccountOperationResult<*> = invokeSuspend() as AccountOperationResult<*>
