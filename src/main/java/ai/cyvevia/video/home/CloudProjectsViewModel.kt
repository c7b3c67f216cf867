package ai.cyvevia.video.home

import ai.cyvevia.video.R
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.internal.common.A
import com.renbenix.cyvevia.model.domain.Project
import com.renbenix.cyvevia.util.extensions.ContextUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import us.renbenix.cyvevia.repository.CloudProjectRepository
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import project.CloudProjectInfo
import api.ApiHolder
import app.cloud.project.UploadResult
import app.user.AccountSession
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Loads the user's cloud projects on each refresh. It exposes a loading flag and one-shot error
 * events.
 */
@HiltViewModel
class CloudProjectsViewModel @Inject constructor(
    @ApplicationContext internal val context: Context,
    internal val crashlyticsHandler: A,
    internal val cloudProjectRepository: CloudProjectRepository
) : ViewModel() {
    private val _selectedProject = MutableStateFlow<Project?>(null)
    val selectedProject = _selectedProject.asStateFlow()

    private val _projectListState = MutableStateFlow<List<Project>>(emptyList())

    internal val loadingState = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loadingState.asStateFlow()

    /**
     * Ids of cloud projects just added to the local list; the cloud list leaves them out until
     * the next reload.
     */
    val removedProjects = MutableStateFlow<List<String>>(emptyList())
    internal val projectListState: MutableStateFlow<List<String>> get() = removedProjects

    /** A cloud project was downloaded into the local list. */
    internal val mutableEvents = MutableSharedFlow<Unit>()

    /**
     * No replay: an event emitted while nothing collects is lost.
     */
    private val _events = MutableSharedFlow<CloudProjectsEvent>()
    val events = _events.asSharedFlow()

    internal val refreshEvents = MutableSharedFlow<Unit>()

    init {
        viewModelScope.launch {
            // collectLatest cancels an in-flight load when a new refresh arrives. The newer load
            // then sets loading back to true.
            refreshEvents.collectLatest {
                loadingState.value = true
                try {
                    val projects = cloudProjectRepository.getMyProjectList().getOrThrow()
                    _projectListState.value = projects
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    _events.emit(
                        CloudProjectsEvent.ShowErrorDialog(
                            title = ContextUtils.getStringRes(R.string.crop_failed_str, context),
                            message = e.localizedMessage ?: e.toString()
                        )
                    )
                } finally {
                    // Clears the flag on success, on failure, and on cancellation by a newer
                    // refresh.
                    loadingState.value = false
                }
            }
        }
    }

    /**
     * The signed-in user's cloud projects, page by page through scroll ids; projects just added to
     * the local list are left out.
     */
    fun flowProjectsPage(): Flow<PagingData<CloudProjectInfo>> =
        Pager(PagingConfig(pageSize = 20)) { CloudProjectsPagingSource() }.flow
            .cachedIn(viewModelScope)
            .combine(removedProjects) { page, removed -> page.filter(ExcludeIdsFilterLambda(removed)::invoke) }

    /**
     * Launched so callers need not suspend, since emit waits until the collector takes the event.
     */
    fun refresh() {
        viewModelScope.launch {
            refreshEvents.emit(Unit)
        }
    }

    /** Opens a project of the cloud list (CheckLastEditStateUseCase). */
    val checkLastEditStateUseCase = CheckLastEditStateUseCase(this)

    /** The account's cloud space, used and total bytes (CloudProjectsCollector); null until read. */
    class CloudSpaceInfo(val used: Long, val total: Long)

    val cloudSpaceInfo = MutableStateFlow<CloudSpaceInfo?>(null)

    /** Whether an account is signed in, on each change of the session. */
    val loginState: Flow<Boolean> = AccountSession.languageAndState.map { AccountSession.isSignedIn() }.distinctUntilChanged()

    /** A cloud project was downloaded into the local list: the home page shows its local tab. */
    val shareProjectsPage: SharedFlow<Unit> get() = mutableEvents

    /** The home page's upload results (the page hands them on), which reload the list once complete. */
    val uploadCompleteState = MutableSharedFlow<UploadResult?>()

    /** Requests to reload the list. */
    val refreshRequest = MutableSharedFlow<Unit>()

    init {
        // Each refresh also reads the signed-in account's cloud space (the capacity is what the
        // server validated); a failed request leaves the last one shown.
        viewModelScope.launch {
            refreshEvents.collectLatest {
                if (!AccountSession.isSignedIn()) return@collectLatest
                runCatching { ApiHolder.userApi.getCloudSpaceCapacity("Project") }.getOrNull()?.let {
                    cloudSpaceInfo.value = CloudSpaceInfo(it.usedSize, it.validatedSize)
                }
            }
        }
    }

    /** Makes [project] the one to open; null once it is opened. */
    internal fun selectProject(project: Project?) {
        _selectedProject.value = project
    }
}
