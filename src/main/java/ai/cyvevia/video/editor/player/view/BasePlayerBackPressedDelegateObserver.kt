/*
 * Ties back-press handling to a lifecycle through the coordinator's slots. On create it reads the
 * fragment from the weak reference in fourth, stores a new callback in third and adds it to the
 * activity's dispatcher. On destroy it removes that callback and clears both slots. The first and
 * second slots must hold no-argument functions.
 */
package ai.cyvevia.video.editor.player.view

import ai.cyvevia.video.editor.OutputStatusIdle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.curve.transform.EditorCoordinator
import java.lang.ref.WeakReference

/**
 * Registers the back-press handling for the fragment held in fourth, and unregisters it and
 * clears that reference on destroy.
 */
class BasePlayerBackPressedDelegateObserver(
    private val coordinator: EditorCoordinator,
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        val delegate = coordinator
        // If the reference is already cleared, nothing is registered.
        val fragment: BasePlayerFragment = (delegate.fourth as WeakReference<*>).get() as BasePlayerFragment?
            ?: return
        delegate.third = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The callback stays enabled, so a press without a view is consumed and does
                // nothing.
                if (fragment.view == null || fragment.viewLifecycleOwnerLiveData.value == null) return
                val isIdle = fragment.viewModel.exportStatus.value is OutputStatusIdle
                // An idle export status runs first; any other status runs second.
                if (isIdle) {
                    (delegate.first as () -> Unit).invoke()
                    return
                }
                (delegate.second as () -> Unit).invoke()
            }
        }
        fragment.activity?.onBackPressedDispatcher?.addCallback((delegate.third as OnBackPressedCallback?)!!)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        val callback: OnBackPressedCallback? = coordinator.third as OnBackPressedCallback?
        callback?.remove()
        coordinator.third = null
        (coordinator.fourth as WeakReference<*>).clear()
    }
}
