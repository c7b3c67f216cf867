/*
 * Whenever the dialog's system UI visibility changes, reapplies the fullscreen window flag and the
 * immersive decor flags so the bars are hidden again.
 */
package app.rewardvideo

import android.view.View
import android.view.WindowManager

class DialogFullscreenListener(val dialog: RewardVideoDialog) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        @Suppress("DEPRECATION")
        dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Sticky immersive mode lets a swipe show the bars only briefly, and the layout flags keep
        // content sized as if the bars were absent.
        @Suppress("DEPRECATION")
        dialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}
