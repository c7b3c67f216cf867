package app.editor.support2

import app.media.CameraHolder
import app.player2.UnityEffectBridge
import org.apache.tika.fork.j_2
import us.cyvevia.video.mediaexplorer.MediaExplorer

/**
 * compositeHelper is only a constructor parameter, so it is not kept.
 */
class EditorContext(
    val aeController: UnityEffectBridge,
    val mediaExplorer: MediaExplorer,
    compositeHelper: j_2,
    val loader: CameraHolder,
)
