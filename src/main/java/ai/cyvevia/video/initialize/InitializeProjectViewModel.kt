package ai.cyvevia.video.initialize

import ai.cyvevia.video.album.ResourcePickingModel
import app.timeline2.NativeProject
import ai.cyvevia.video.album.model.ResourcePickerResult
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

    internal val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()

    /**
     * The project created from the chosen settings; null until one has been stored.
     */
    internal val mutableResult = MutableStateFlow<NativeProject?>(null)
    val result = mutableResult.asStateFlow()

    /**
     * The update runs in a coroutine on viewModelScope, so it applies asynchronously and is
     * dropped once the ViewModel is cleared.
     */
    fun setLoading(isLoading: Boolean) {
        viewModelScope.launch {
            mutableLoading.update { isLoading }
        }
    }

    /** Resolves media picked for super resolution; [callback] gets the result on the main thread. */
    fun processPickedMedia(media: ResourcePickerResult.Media, callback: InitializeProjectCallback) {
        viewModelScope.launch { ProcessPickedMediaLambda(this@InitializeProjectViewModel, media, callback) }
    }

    /** Resolves a video picked for motion blur; [callback] gets the result on the main thread. */
    fun processPickedVideo(media: ResourcePickerResult.Media, callback: InitializeProjectCallback) {
        viewModelScope.launch { ProcessPickedVideoLambda(this@InitializeProjectViewModel, media, callback) }
    }

    /** Sets the loading state again (InitializeProjectAction 1, on return from the app settings). */
    fun refresh(loading: Boolean) = updateEnabledFlowLambda(loading)

    /** The progress (0..100) that the next button shows while a project is made; null while none is. */
    val projectProgressFlow = MutableStateFlow<Float?>(null)
}
