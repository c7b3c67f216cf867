/*
 * Suspending block, run with a coroutine scope, that adds its keyword to the view model's search
 * history store.
 */
package ai.cyvevia.video.editor.effect.search

import kotlinx.coroutines.CoroutineScope

class SaveSearchKeyLambda(
    private val viewModel: EffectSearchViewModel,
    private val keyword: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.searchHistoryStore.addSearchQuery(keyword)
    }

}
