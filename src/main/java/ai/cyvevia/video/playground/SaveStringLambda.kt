/*
 * Runs as a suspend function of a CoroutineScope and shows content as an application toast,
 * skipping null or empty content.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.video.App
import com.renbenix.cyvevia.util.extensions.ToastUtils
import kotlinx.coroutines.CoroutineScope

class SaveStringLambda(private val content: String?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        content?.takeIf { it.isNotEmpty() }?.let {
            ToastUtils.showToast(App.instance, it)
        }
    }
}
