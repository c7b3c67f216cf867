package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.state.Result as RemoveState
import androidx.lifecycle.SavedStateHandle
import camera.CameraHolder
import cloud.rendalia.CloudRepositoryImpl
import app.collect.StateCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import us.renbenix.cyvevia.repository.preset.PresetRepository
import Y0.PresetLayerConverter

/**
 * A preset page whose presets the user owns (made or imported): they can be deleted, and the list
 * depends on the login.
 */
abstract class AbstractMutablePresetPageViewModel(
    savedStateHandle: SavedStateHandle,
    presetRepository: PresetRepository,
    cloudRepository: CloudRepositoryImpl,
    presetEffectResolver: PresetLayerConverter,
    cameraHolder: CameraHolder,
) : AbstractPresetPageViewModel(
    savedStateHandle,
    presetRepository,
    cloudRepository,
    presetEffectResolver,
    cameraHolder,
) {
    /** The state of the last removal (Idle, then Failure or Success with the preset id). */
    val mutableFlow = MutableSharedFlow<RemoveState<*>>()
    val removeStateFlow = mutableFlow.asSharedFlow()

    /** True once the list has loaded again after the presets were recovered. */
    private val recoverLoaded = MutableStateFlow(false)
    val loadingStateAfterRecoverPreset = recoverLoaded.asStateFlow()
    private var recovering = false

    private var loggedIn: Boolean? = null

    /** Deletes the preset; false when it could not be deleted. */
    abstract suspend fun deletePreset(presetId: String): Boolean

    /** Loads the list again, and tells the page when it has. */
    fun recoverPreset() {
        recovering = true
        recoverLoaded.value = false
        initPresetList()
    }

    override fun onLoadFinished(success: Boolean, isEmpty: Boolean) {
        super.onLoadFinished(success, isEmpty)
        if (recovering) {
            recovering = false
            recoverLoaded.value = success
        }
    }

    /** The user's presets depend on the account: a change of login loads them again. */
    fun onLoginStateChanged(isLogin: Boolean) {
        if (loggedIn != null && loggedIn != isLogin) {
            initPresetList()
        }
        loggedIn = isLogin
    }

    /** Reloads the list from its first page. */
    fun reload() = initPresetList()

    /**
     * Appends the imported entries of the store to the list as items (StateCollector kind 4, which
     * reads this model as the import page's).
     */
    suspend fun Flow<Any?>.collectPresetList() =
        collect(StateCollector(this@AbstractMutablePresetPageViewModel, 4))
}
