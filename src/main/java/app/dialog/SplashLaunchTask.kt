package app.dialog

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.splash.SplashActivity
import android.content.Intent
import androidx.core.app.ActivityOptionsCompat

object SplashLaunchTask {
    fun run() {
        pendingLaunch?.let { data ->
            pendingLaunch = null
            val activity = data.activity as SplashActivity
            val options = ActivityOptionsCompat.makeCustomAnimation(
                activity, android.R.anim.fade_in, android.R.anim.fade_out
            )
            activity.startActivity(Intent(activity, MainActivity::class.java), options.toBundle())
            activity.finish()
        }
    }
}
