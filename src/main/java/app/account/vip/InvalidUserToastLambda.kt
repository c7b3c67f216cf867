/*
 * Shows the invalid_user_info string as a short toast, using the application instance for both the
 * context and the text.
 */
package app.account.vip

import ai.cyvevia.video.R
import android.widget.Toast
import appcontext.AppContext
import kotlinx.coroutines.CoroutineScope

internal class InvalidUserToastLambda : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // The scope argument is ignored.
        Toast.makeText(
            AppContext.getAppInstance(),
            AppContext.getAppInstance().getString(R.string.invalid_user_info),
            Toast.LENGTH_SHORT
        ).show()
    }
}
