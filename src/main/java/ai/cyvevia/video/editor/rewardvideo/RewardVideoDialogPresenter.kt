/*
 * Lifecycle observer for resume and pause: resuming throws a NullPointerException, and pausing has
 * no effect.
 */
package ai.cyvevia.video.editor.rewardvideo

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class RewardVideoDialogPresenter : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun onPause(owner: LifecycleOwner) {
    }

}
