/*
 * When the host is a MainActivity, starts a MainActivityStateLambda in the fragment's
 * view-lifecycle scope with the inverse of hideLoading, then passes message to callJsCallback as
 * the id, with null data.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.video.MainActivity
import bridge.ActivityCallback
import com.google.common.reflect.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 宿主页面刷新 lambda：宿主为 MainActivity 时在页面作用域中更新其状态，并回调 callback
 */
internal class MainActivityRefreshLambda(
    private val bridge: ActivityCallback,
    private val fragmentRef: L,
    private val message: String?,
    private val hideLoading: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = bridge.getActivity()
        if (activity is MainActivity) {
            val fragment = fragmentRef.c as BasePlaygroundFragment
            // launch returns at once, so the JS callback below can run before the state update.
            fragment.viewLifecycleScope.launch(block = MainActivityStateLambda(!hideLoading))
        }

        if (message != null) {
            bridge.callJsCallback(message, null)
        }
    }
}
