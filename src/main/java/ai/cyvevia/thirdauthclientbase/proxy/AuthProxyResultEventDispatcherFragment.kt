/*
 * A headless fragment that forwards activity results to the callback registered under the same
 * request code. retainInstance keeps this instance, and with it the pending callbacks, across
 * configuration changes.
 */
package ai.cyvevia.thirdauthclientbase.proxy

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray

import androidx.fragment.app.Fragment

/**
 * @see Fragment
 *
 */
class AuthProxyResultEventDispatcherFragment : Fragment() {

    /**
     * 事件回调集合
     *
     * @see ProxyAuthResultRequest.Callback
     * @see SparseArray
     */
    val callbacks = SparseArray<ProxyAuthResultRequest.Callback>()

    companion object {
        const val TAG = "proxy_auth_result_event_dispatcher"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A code with no callback is ignored. Removing the entry afterwards means each callback
        // fires at most once.
        callbacks[requestCode]?.onResult(data)
        callbacks.remove(requestCode)
    }

    /**
     * 认证结果请求
     */
    class ProxyAuthResultRequest {

        /**
         * 第三方认证的回调
         */
        fun interface Callback {

            /**
             * onResult 的实现。
             */
            fun onResult(data: Intent?)
        }
    }
}
