package collect

import ai.cyvevia.video.editor.interpolation.InterpolationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the interpolation view model's events (kind 5): a Boolean event turns the mark button on
 * or off. [scope] is the collecting block's scope.
 */
class CollectAction(private val kind: Int, private val scope: CoroutineScope, private val fragment: InterpolationFragment) :
    FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is Boolean) InterpolationFragment.updateButtonState(fragment, value)
    }
}
