package export

import ai.cyvevia.video.editor.BasePlayerViewModel
import ai.cyvevia.video.editor.interpolation.NotifyBufferLambda
import ai.cyvevia.video.editor.interpolation.PlayViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The interpolation export's frame callback (kind 13): a frame index asked for is sent to Unity, from
 * the interpolated frames for the [frames] marked bad and from the source for the rest
 * (NotifyBufferLambda). Any other value needs nothing here.
 */
class ExportAction(private val kind: Int, private val model: BasePlayerViewModel, private val frames: HashSet<*>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        val index = p1 as? Int ?: return
        model.viewModelScope.launch(Dispatchers.IO, block = NotifyBufferLambda(frames as HashSet<Int>, index, model as PlayViewModel))
    }
}
