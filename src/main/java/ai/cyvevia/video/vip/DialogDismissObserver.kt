/*
 * Dismisses the held AlertDialog when a lifecycle it is added to as an observer reaches onDestroy.
 */
package ai.cyvevia.video.vip

import android.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 处理 Dialog 生命周期监听
 */
class DialogDismissObserver(private val dialog: AlertDialog) :
    DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        dialog.dismiss()
    }

}
