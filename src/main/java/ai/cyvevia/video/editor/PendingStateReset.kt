/*
 * When the selected layer holds VideoContent, sets the pending state to false, that content and
 * null. Otherwise it changes nothing.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.update
import app.timeline2.VideoContent

class PendingStateReset(private val viewModel: EditorViewModel) {

  suspend operator fun invoke() {
    val layer2 = viewModel.selectedLayer.value ?: return
    val content = (layer2.content as? VideoContent) ?: return
    viewModel.pendingStateFlow.update { Triple(false, content, null) }
  }

}
