package account

import ai.cyvevia.video.R
import android.widget.Toast
import app.user.AccountSession
import appcontext.AppContext

/**
 * The signed-in user as the home page asks about it; the state itself lives in AccountSession.
 */
object UserManager {

    fun isVip(): Boolean = AccountSession.isVip()

    fun isLogin(): Boolean = AccountSession.isSignedIn()

    suspend fun logout() = AccountSession.logout()

    /** Tells the user the session ran out; call on the main thread. */
    fun notifyLoginExpired() {
        val context = AppContext.getAppInstance()
        Toast.makeText(context, context.getString(R.string.invalid_user_info), Toast.LENGTH_SHORT).show()
    }
}
