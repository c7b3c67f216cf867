package app.cyvevia.action

import android.widget.CompoundButton

/**
 * Check-change listener shared by several screens; [kind] picks the role. Kind 0: the "don't show
 * again" toggle of [DoubleButtonDialog], which hands the new state to the dialog's toggle callback
 * (the dialog sets this listener only when that callback exists).
 * Kind 2 is ThirdAuthLoginFragment's Huawei policy box; its role is written with that screen.
 */
class CheckChangeDispatcher(private val target: Any, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> (target as DoubleButtonDialog).toggleCallback?.invoke(isChecked)
            else -> Unit
        }
    }
}
