/*
 * Shows DialogFragments only while the host activity is resumed. Requests made at other times are
 * queued and shown in order on the next resume.
 */
package ai.cyvevia.video.editor.utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DialogFragmentPresenter(private val context: FragmentActivity) : DefaultLifecycleObserver {

    private val pendingDialogs = mutableListOf<DialogFragmentTag>()
    /**
     * Starts false, so every request queues until onResume is observed; the presenter must be
     * added as a lifecycle observer for this ever to change.
     */
    private var resumed = false

    override fun onDestroy(owner: LifecycleOwner) {
        // Queued dialogs that were never shown are dropped when the owner is destroyed.
        pendingDialogs.clear()
    }

    override fun onResume(owner: LifecycleOwner) {
        resumed = true
        pendingDialogs.forEach { it.fragment.show(context.supportFragmentManager, it.tag) }
        pendingDialogs.clear()
    }

    override fun onPause(owner: LifecycleOwner) {
        resumed = false
    }

    fun show(fragment: DialogFragment, tag: String?) = showDialog(fragment, tag)

    fun showDialog(fragment: DialogFragment, tag: String?) {
        if (resumed) {
            fragment.show(context.supportFragmentManager, tag)
        } else {
            pendingDialogs.add(DialogFragmentTag(fragment, tag))
        }
    }

}
