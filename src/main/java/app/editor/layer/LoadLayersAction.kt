/*
 * Fetches the frame list for guid, stops if the coroutine was cancelled meanwhile, then passes it
 * with item and uri to the owner.
 */
package app.editor.layer

import android.net.Uri
import kotlinx.coroutines.ensureActive as checkJobAlive
import kotlinx.coroutines.CoroutineScope

class LoadLayersAction(
    private val owner: LayerFrameRenderer,
    private val guid: String,
    private val item: LayerItem,
    private val uri: Uri?
) {
  suspend fun run(scope : CoroutineScope) {
    val frames = owner.resourceFetcher.loadResources(guid) as List<Long>
    scope.checkJobAlive()
    owner.prepareFrames(item, frames, uri!!)
  }
}
