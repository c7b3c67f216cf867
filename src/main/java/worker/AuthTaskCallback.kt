/*
 * Turns a sign-in failure into an interactive sign-in. On an API error it gets the sign-in intent
 * and wraps the receiver and the error in a PendingSignIn. It then starts the intent through the
 * dispatcher fragment, using that object's hash code as the request code, so the fragment can
 * match the result to the pending entry.
 */
package worker

import ai.cyvevia.huaweiauth.HuaweiAuthClient
import ai.cyvevia.thirdauthclientbase.proxy.AuthProxyResultEventDispatcherFragment
import ai.cyvevia.video.editor.text.usecase.ComponentDelegate as DispatcherHolder
import app.dispatch2.LambdaDispatcher as AuthResultCallback
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hms.common.ApiException
import signin.PendingSignIn

/**
 * The failure listener of HuaweiAuthClient's silent sign-in: [first] is the client, [second] the
 * ComponentDelegate holding the auth result dispatcher fragment, [third] the token receiver.
 */
class AuthTaskCallback(val first: Any, val second: Any, val third: Any) : OnFailureListener {

    override fun onFailure(e: Exception) {
        val client = first as HuaweiAuthClient
        val holder = second as DispatcherHolder
        val callback = third as AuthResultCallback
        // Any failure that is not an ApiException is dropped, and the receiver is never called.
        if (e is ApiException) {
            // Throws NullPointerException if the client has no auth service.
            val service = client.authService!!
            val signInIntent = service.getSignInIntent()
            signInIntent.putExtra("intent.extra.isfullscreen", true)
            val auth = PendingSignIn(callback, e)
            val dispatcherFragment = holder.dispatcher as AuthProxyResultEventDispatcherFragment
            // If the fragment is not attached, nothing is registered or launched.
            if (dispatcherFragment.isAdded) {
                // Registered before the launch under the same code it is started with. Two entries
                // with equal hash codes would replace each other.
                dispatcherFragment.callbacks[auth.hashCode()] = auth
                dispatcherFragment.startActivityForResult(signInIntent, auth.hashCode())
            }
        }
    }
}
