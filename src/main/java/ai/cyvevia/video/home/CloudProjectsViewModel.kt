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
import us.renbenix.cyvevia.repository.CloudProjectRepository

/**
 * Loads the user's cloud projects on each refresh. It exposes a loading flag and one-shot error
 * events.
 */
@HiltViewModel
class CloudProjectsViewModel @Inject constructor(
    @ApplicationContext internal val context: Context,
    private val crashlytics: A,
    private val cloudProjectRepository: CloudProjectRepository
) : ViewModel() {
    private val _selectedProject = MutableStateFlow<Project?>(null)
    val selectedProject = _selectedProject.asStateFlow()

    private val _projectListState = MutableStateFlow<List<Project>>(emptyList())

    private val _loadingState = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = _loadingState.asStateFlow()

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
                _loadingState.value = true
                try {
                    val projects = cloudProjectRepository.getMyProjectList().getOrThrow()
                    _projectListState.value = projects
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
                    _loadingState.value = false
                }
            }
        }
    }

    /**
     * Launched so callers need not suspend, since emit waits until the collector takes the event.
     */
    fun refresh() {
        viewModelScope.launch {
            refreshEvents.emit(Unit)
        }
    }
}
