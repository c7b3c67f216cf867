package ai.cyvevia.video.initialize

import ai.cyvevia.video.album.ResourcePickingModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import migration.HslEffectMigration
import app.editor.panel.PanelHelper
import us.renbenix.cyvevia.repository.project.ProjectManageRepository

@HiltViewModel
class InitializeProjectViewModel @Inject constructor(
    val projectManageRepository: ProjectManageRepository,
    val navigator: PanelHelper,
    val preferences: HslEffectMigration
) : ViewModel() {

    /**
     * Must be assigned before first read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var album: ResourcePickingModel

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    /**
     * Starts as null, so observers must treat null as no outcome yet rather than as false.
     */
    private val _result = MutableStateFlow<Boolean?>(null)
    val result = _result.asStateFlow()

    /**
     * The update runs in a coroutine on viewModelScope, so it applies asynchronously and is
     * dropped once the ViewModel is cleared.
     */
    fun setLoading(isLoading: Boolean) {
        viewModelScope.launch {
            _loading.update { isLoading }
        }
    }
}
