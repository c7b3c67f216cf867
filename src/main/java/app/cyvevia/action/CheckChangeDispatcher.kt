package app.cyvevia.action

import ai.cyvevia.video.login.ThirdAuthLoginFragment
import ai.cyvevia.video.login.view.UpdateThirdAuthLoadingState
import android.widget.CompoundButton

/**
 * Check-change listener shared by several screens; [kind] picks the role. Kind 0: the "don't show
 * again" toggle of [DoubleButtonDialog], which hands the new state to the dialog's toggle callback
 * (the dialog sets this listener only when that callback exists).
 * Kind 2: ThirdAuthLoginFragment's Huawei policy box, whose state is the sheet's agreement
 * (UpdateThirdAuthLoadingState): third-party login runs only while it is ticked.
 */
class CheckChangeDispatcher(private val target: Any, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> (target as DoubleButtonDialog).toggleCallback?.invoke(isChecked)
            2 -> UpdateThirdAuthLoadingState((target as ThirdAuthLoginFragment).viewModel, isChecked)()
            else -> Unit
        }
    }
}
