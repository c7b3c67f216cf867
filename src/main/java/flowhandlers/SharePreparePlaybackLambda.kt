package flowhandlers

import ai.cyvevia.video.home.HomeViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

/**
 * The completion action of the home page's upload flow (kind 8, as FlowSuspendLambda's case 8): a
 * cancelled upload clears the view model's share result; an upload that ends otherwise leaves it.
 */
class SharePreparePlaybackLambda(kind: Int, private val viewModel: HomeViewModel, continuation: Any?) :
    suspend (FlowCollector<Nothing>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Nothing>, cause: Throwable?) {
        if (cause is CancellationException) viewModel.shareResultEvents.value = null
    }
}
