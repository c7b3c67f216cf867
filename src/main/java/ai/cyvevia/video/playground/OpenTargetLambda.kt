package ai.cyvevia.video.playground

import bridge.ActivityCallback
import kotlinx.coroutines.CoroutineScope

/**
 * 打开目标页 lambda：宿主 Activity 存在时交给 H5CacheStore 处理目标地址
 */
internal class OpenTargetLambda(
    private val bridge: ActivityCallback,
    private val targetUrl: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no host activity found, the target address is dropped.
        bridge.getActivity()?.let { activity ->
            H5CacheStore(activity).saveH5Cache(targetUrl)
        }
    }
}

/** The page's H5 cache store: WebDataStore keeps the one value saveH5Cache writes. */
private typealias H5CacheStore = WebDataStore
