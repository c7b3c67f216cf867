package signin

import ai.cyvevia.thirdauthclientbase.proxy.AuthProxyResultEventDispatcherFragment
import android.content.Intent
import app.dispatch2.LambdaDispatcher
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager

/**
 * An interactive Huawei sign-in started after the silent one failed with [cause]: the sign-in page's
 * answer gives [receiver] the account's ID token, or null when no account came back.
 */
class PendingSignIn(
    private val receiver: LambdaDispatcher,
    val cause: ApiException
) : AuthProxyResultEventDispatcherFragment.ProxyAuthResultRequest.Callback {

    override fun onResult(data: Intent?) {
        val task = AccountAuthManager.parseAuthResultFromIntent(data)
        receiver.invoke(if (task.isSuccessful) task.result?.idToken else null)
    }
}
