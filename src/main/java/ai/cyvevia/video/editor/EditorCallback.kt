/*
 * Dispatches one callback to the editor view model, with the branch chosen by the id fixed at
 * construction. Id 0 casts the argument to BlurDegreeUiType and runs BlurDegreeLambda. Any other
 * id casts it to Boolean, running PendingStateReset when true and updateState when false. Each
 * branch launches in viewModelScope, so the work follows the view model's lifetime.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.transform.BlurDegreeUiType
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class EditorCallback(private val receiver: EditorFragment, private val id: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(id) {
            0 -> {
                val args = p1 as BlurDegreeUiType
                val receiver = receiver.editorViewModel
                receiver.viewModelScope.launch {
                    BlurDegreeLambda(receiver, args)
                }
            }
            else -> {
                // Ids other than 0 must pass a Boolean, because any other value makes this cast
                // throw.
                val args = p1 as Boolean
                when(args) {
                    true -> {
                        val receiver = receiver.editorViewModel
                        receiver.viewModelScope.launch {
                            PendingStateReset(receiver)
                        }
                    }
                    false -> {
                        val receiver = receiver.editorViewModel
                        receiver.viewModelScope.launch {
                            receiver.updateState()
                        }
                    }
                }
            }
        }
    }
}
