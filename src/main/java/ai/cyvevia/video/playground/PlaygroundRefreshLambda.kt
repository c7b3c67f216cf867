/*
 * Queues changeBackStatus(enabled) on the fragment's view-lifecycle scope, then, if message is
 * non-null, passes it to callJsCallback as the id with null data.
 */
package ai.cyvevia.video.playground

import bridge.ActivityCallback
import com.google.common.reflect.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 当前 Playground 页面刷新 lambda：在页面作用域中更新返回按钮状态，并回调 callback
 */
internal class PlaygroundRefreshLambda(
    private val bridge: ActivityCallback,
    private val fragmentRef: L,
    private val message: String?,
    private val enabled: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fragment = fragmentRef.c as BasePlaygroundFragment
        // launch does not wait, so the callback may run before the back status changes.
        fragment.viewLifecycleScope.launch {
            fragment.changeBackStatus(enabled)
        }

        if (message != null) {
            bridge.callJsCallback(message, null)
        }
    }
}
