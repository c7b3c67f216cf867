/*
 * Turns a check-box toggle into a coroutine launched on the main thread. The index fixed at
 * construction selects which of ten block types receives the fragment and the new checked state.
 * Each toggle starts its block in a new MainScope.
 */
package devtools.settings

import ai.cyvevia.video.devtools.DevToolsFragment
import android.widget.CompoundButton
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * One instance is bound to one check box; its index picks the handler on every toggle.
 */
class DevToolsCheckListener(private val fragment: DevToolsFragment, private val index: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Any index outside 0..8 reaches the else branch, so 9 and -1 both go to
        // ProjectRepository.
        when(index) {
            // Each block captures isChecked as it was at this toggle.
            0 -> MainScope().launch(block = CameraListState(fragment, isChecked))
            1 -> MainScope().launch(block = ConfirmListener(fragment, isChecked))
            2 -> MainScope().launch(block = CancelCallback(fragment, isChecked))
            3 -> MainScope().launch(block = CloudProjectMapperLambda(fragment, isChecked))
            4 -> MainScope().launch(block = CurveMoveListener(fragment, isChecked))
            5 -> MainScope().launch(block = CloudFrameLabelLambda(fragment, isChecked))
            6 -> MainScope().launch(block = CreatePresetState(fragment, isChecked))
            7 -> MainScope().launch(block = EditorState(fragment, isChecked))
            8 -> MainScope().launch(block = Easing(fragment, isChecked))
            else  -> MainScope().launch(block = ProjectRepository(fragment, isChecked))
        }
    }
}
