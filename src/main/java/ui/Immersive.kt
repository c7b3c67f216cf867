package ui

import android.app.Dialog
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Full screen without status bar, content laid out behind the bars, hidden navigation (5894). */
@Suppress("DEPRECATION")
fun AppCompatActivity.setFullscreenImmersive() {
    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    window.decorView.systemUiVisibility = 5894
}

/** The same full-screen immersive mode for the dialog of this fragment, when it has one. */
@Suppress("DEPRECATION")
fun DialogFragment.setDialogFullscreen() {
    dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    dialog?.window?.decorView?.systemUiVisibility = 5894
}

/**
 * A full-screen dialog window that draws the system bar backgrounds itself: stable layout behind
 * the navigation bar with light navigation icons (5396) on a white navigation bar.
 */
@Suppress("DEPRECATION")
fun Dialog.setDialogImmersive() {
    window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window?.decorView?.systemUiVisibility = 5396
    window?.navigationBarColor = -1
}

@JvmName("setDialogImmersiveOf")
fun setDialogImmersive(dialog: Dialog) = dialog.setDialogImmersive()

/**
 * Adds this dialog fragment under [tag]. The add is allowed after the host state is saved, but the
 * dialog may then be lost if that state is later restored.
 */
fun DialogFragment.showDialogFragment(fragmentManager: FragmentManager, tag: String) {
    val transaction = fragmentManager.beginTransaction()
    transaction.setReorderingAllowed(true)
    transaction.add(this, tag)
    transaction.commitAllowingStateLoss()
}

/** The same, for callers that pass the activity. */
@JvmName("setFullscreenImmersiveOf")
fun setFullscreenImmersive(activity: AppCompatActivity) = activity.setFullscreenImmersive()
