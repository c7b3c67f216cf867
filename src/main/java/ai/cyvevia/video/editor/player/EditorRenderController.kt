package ai.cyvevia.video.editor.player

import app.gl.GlThreadManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.renbenix.unityae.UnityAeEngine
import us.renbenix.unityae.UniversalUnityPlayer

/**
 * The editor's render side, the view model's `renderController` (the first commit typed it with
 * the merged name com.google.common.reflect.L and the graph built it as `L(22)`): the Unity
 * engine the preview renders with, the GL texture thread of the frame-rate and remap outputs, the
 * flag of a LUT file being generated and whether the preview can be shown.
 */
class EditorRenderController {

    /** The engine of the shared Unity player; waits for the player to be set up at first use. */
    val unityApi: UnityAeEngine by lazy { UniversalUnityPlayer.getInstanceSyncAfterInit().unityAeEngine }

    /** Creates the textures the editor's outputs render into. */
    val textureManager: GlThreadManager by lazy { GlThreadManager().apply { startThread() } }

    /** Cleared before a LUT file is generated; set when the engine has written it. */
    val lutGenerated = MutableStateFlow(false)

    /** True once the engine is ready, so the preview can show its frames. */
    val previewReady: StateFlow<Boolean> = UniversalUnityPlayer.isEngineReady

    /** Pauses the shared player's rendering; nothing happens before the player exists. */
    fun pause() {
        UniversalUnityPlayer.instanceFlow.value?.pause()
    }

    /** Asks the engine for the screen colour at the given offset (the colour absorber). */
    fun pickColor(x: Float, y: Float) {
        unityApi.getScreenColorByOffset(x, y)
    }
}
