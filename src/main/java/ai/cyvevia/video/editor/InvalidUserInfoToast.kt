/*
 * Shows a short toast with the invalid-user-info string resource, using the application context
 * for both the text and the display.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import android.widget.Toast
import app.cyvevia.util.CommonUtils

class InvalidUserInfoToast {
    suspend operator fun invoke() {
        Toast.makeText(
            CommonUtils.appContext(),
            CommonUtils.appContext().getString(R.string.invalid_user_info),
            Toast.LENGTH_SHORT,
        ).show()
    }
}
