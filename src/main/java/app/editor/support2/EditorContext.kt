/*
 * Groups the effect bridge, media explorer and loader that the callbacks share; compositeHelper is
 * taken but not stored.
 */
package app.editor.support2

import camera.CameraHolder
import app.player2.UnityEffectBridge
import org.apache.tika.fork.CompositeHelper
import us.cyvevia.video.mediaexplorer.MediaExplorer

class EditorContext(
    val aeController: UnityEffectBridge,
    val mediaExplorer: MediaExplorer,
    compositeHelper: CompositeHelper,
    val loader: CameraHolder,
)
