package juliband.widget

import ai.cyvevia.video.qrscan.view.ProgressDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Helpers to show and dismiss dialog fragments only while the manager can still take them. */
object DialogFragmentExtra {
    fun openProgressDialog(fragmentManager: FragmentManager, levitate: Boolean) {
        val tag = ProgressDialogFragment::class.java.simpleName
        if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(tag) != null) return
        ProgressDialogFragment(levitate).show(fragmentManager, tag)
    }

    /** Runs block only when the manager is not destroyed and its state is not saved yet. */
    fun executeIfTopFragment(fragmentManager: FragmentManager, block: () -> Unit) {
        if (!fragmentManager.isDestroyed && !fragmentManager.isStateSaved) block()
    }

    fun safeDismiss(fragmentManager: FragmentManager, tag: String) {
        (fragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
    }
}
