package ai.cyvevia.video.home

import account.UserManager
import account.isUnauthorized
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
import appinstance.AppInstanceHolder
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
import media.MediaExplorerSource
import media.MediaSelection
import app.editor.panel.PanelHelper
import projectext.toProjectConfig
import projectmodel.CloudProject
import projectmodel.Layer
import projectmodel.LayerGroup
import projectmodel.LocalProject
import retrofit2.HttpException
import share.ShareState
import app.cyvevia.switchmap.ProjectTracker
import uistate.BuiltinResourcesLoading
import uistate.BuiltinResourcesReady
import uistate.LoadingProjectHidden
import uistate.LoadingProjectShowing
import uistate.ProjectItem
import app.project.state.ProjectListUiState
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

@HiltViewModel
public class HomeViewModel @Inject constructor(
    internal val projectManageRepository: ProjectManageRepository,
    private val panelHelper: PanelHelper,
    private val editingProjectRepository: ProjectEditingRepository,
    private val mediaExplorer: MediaExplorer,
    private val preferences: EditorHelper,
    private val appInstanceHolder: AppInstanceHolder,
    private val presetHelper: PresetHelper,
    private val resourceFolderProvider: ResourceFolderProvider,
    private val projectCopier: f_2,
    private val projectMediaMappingSnapshotRepository: ProjectMediaMappingSnapshotRepository,
    private val uploadProjectUseCasesLazy: Lazy<UploadProjectUseCases>,
    builtinResourceManager: BuiltinResourceManager,
    @ApplicationContext val context: Context,
) : ViewModel() {

    var flag: Boolean = false
    var count: Int = 0
    var job: Job? = null

    init {
        LinkedHashSet<Any>()
    }

    /**
     * These shared flows have no replay or buffer. A value emitted with no collector is dropped,
     * and emit suspends until every current collector has taken it.
     */
    private val _shareState = MutableSharedFlow<ShareState>()
    val shareState: SharedFlow<ShareState> = _shareState.asSharedFlow()
    private val _errorData = MutableSharedFlow<Throwable>()
    val errorData: SharedFlow<Throwable> = _errorData.asSharedFlow()
    /**
     * A StateFlow keeps the last project, so a new collector receives it again. Emitting a value
     * equal to the current one does not notify collectors again.
     */
    private val _shareResultNavigationState = MutableStateFlow<ShareProjectInfo.Project?>(null)
    val shareResultNavigationState: StateFlow<ShareProjectInfo.Project?> = _shareResultNavigationState.asStateFlow()
    private val _toastMessage = MutableSharedFlow<String>()
    val toastMessage: SharedFlow<String> = _toastMessage.asSharedFlow()
    private val _retryAfterError = MutableSharedFlow<suspend () -> Unit>()
    val retryAfterError: SharedFlow<suspend () -> Unit> = _retryAfterError.asSharedFlow()
    private val _downloadState = MutableSharedFlow<List<ProjectItem>>()
    val downloadState: SharedFlow<List<ProjectItem>> = _downloadState.asSharedFlow()
    private val _showUpgradeDialog = MutableSharedFlow<Unit>()
    val showUpgradeDialog: SharedFlow<Unit> = _showUpgradeDialog.asSharedFlow()

    private val emptyCallback: () -> Unit = {}

    /**
     * combine emits only after both repositories have emitted once. Each list holds the projects
     * followed by the upload tasks. Until then collectors see an empty list.
     */
    val projects: StateFlow<ProjectListUiState> =
        combine(projectManageRepository.observeProjects(), projectManageRepository.observeUploadTasks()) { projects, uploadTasks ->
            projects to uploadTasks
        }
            .map { (projects, uploadTasks) -> ProjectListUiState(projects + uploadTasks) }
            .stateIn(viewModelScope, SharingStarted.Lazily, ProjectListUiState(emptyList()))

    /**
     * Shows BuiltinResourcesLoading until the manager emits. After that every value arrives
     * wrapped in BuiltinResourcesReady.
     */
    val builtinResources: StateFlow<Any> =
        builtinResourceManager.observeResources()
            .map { BuiltinResourcesReady(it) }
            .stateIn(viewModelScope, SharingStarted.Lazily, BuiltinResourcesLoading)

    private val _loadingProjectState = MutableStateFlow<LoadingProjectUiState?>(null)
    val loadingProjectState: StateFlow<LoadingProjectUiState?> = _loadingProjectState.asStateFlow()

    val isEngineReady: StateFlow<Boolean> = UniversalUnityPlayer.isEngineReady()

    val mediaSource = MediaExplorerSource(mediaExplorer)
    val mediaSelection = MediaSelection()

    /**
     * Defers Lazy.get() until a share first needs the use cases. The lazy delegate then caches the
     * instance.
     */
    private val uploadProjectUseCases by lazy { uploadProjectUseCasesLazy.get() }

    private suspend fun handleUploadFailure(throwable: Throwable, isUpload: Boolean) {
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
            _toastMessage.emit(resString(R.string.str_network_exception_and_retry, app))
        } else if (throwable is ProjectKeyInfoLostException) {
            _toastMessage.emit(resString(R.string.str_project_failed_upload, app))
        } else {
            Objects.toString(throwable)
            if (isUpload) {
                _toastMessage.emit(resString(R.string.str_upload_failed, app))
            } else {
                _toastMessage.emit(resString(R.string.str_share_failed, app))
            }
        }
    }

    fun dispatchShareState(state: ShareState) {
        viewModelScope.launch {
            _shareState.emit(state)
        }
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
        viewModelScope.launch {
            // Collectors see Loading, then either Success followed by Navigate, or Failed followed
            // by a toast.
            _shareState.emit(ShareState.Loading)
            runCatching {
                uploadProjectUseCases.findProject(projectId, projectType, type)
            }.onSuccess { shareProject ->
                _shareState.emit(ShareState.Success)
                _shareState.emit(ShareState.Navigate(shareProject))
            }.onFailure {
                _shareState.emit(ShareState.Failed)
                handleUploadFailure(it, false)
            }
        }
    }

    fun showToast(message: String) {
        viewModelScope.launch {
            _toastMessage.emit(message)
        }
    }

    fun publishShareResult(shareProjectInfo: ShareProjectInfo.Project) {
        viewModelScope.launch {
            _shareResultNavigationState.emit(shareProjectInfo)
        }
    }

    fun copyProject(item: ProjectItem) {
        viewModelScope.launch {
            _loadingProjectState.update { LoadingProjectShowing }
            val start = TimeSource.Monotonic.markNow()
            val project = projectCopier.copyProject(item.id, item.type, "${item.name}-copy")
            // A null copy skips tracking, but the loading state is still hidden below.
            if (project != null) {
                val config: ProjectConfig? = when (project) {
                    is LocalProject -> project.config
                    is CloudProject -> toProjectConfig(project)
                }
                // The copy is tracked only when a config can be obtained.
                if (config != null) {
                    ProjectTracker.trackProjectStatus(config, project_status.project_status_copy, null)
                }
            }
            // Keep the loading state visible for a moment so it does not just flash.
            if (start.elapsedNow().inWholeMilliseconds <= 300L) {
                delay(300L)
            }
            _loadingProjectState.update { LoadingProjectHidden }
        }
    }

    companion object {
        /** Flattens the layers of [group]; a nested group's layers come before the group itself. */
        @JvmStatic
        fun collectLayers(group: LayerGroup): ArrayList<Layer> {
            val list = ArrayList<Layer>()
            // A null tracks list yields no children. Layers of all tracks are merged in track
            // order.
            val children = group.tracks?.flatMap { it.layers } ?: emptyList()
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
