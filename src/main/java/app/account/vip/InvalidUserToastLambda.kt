package app.account.vip

import ai.cyvevia.video.R
import android.widget.Toast
import app.cyvevia.util.CommonUtils

internal class InvalidUserToastLambda {

    /**
     * Uses the application context, so no Activity is needed; the caller must run this on the main
     * thread.
     */
    suspend operator fun invoke() {
        Toast.makeText(
            CommonUtils.getAppInstance(),
            CommonUtils.getAppInstance().getString(R.string.invalid_user_info),
            Toast.LENGTH_SHORT
        ).show()
    }
}
