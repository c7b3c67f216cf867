/*
 * Suspending block, run with a coroutine scope, that removes one stored keyword from the view
 * model's search history.
 */
package ai.cyvevia.video.editor.effect.search

import kotlinx.coroutines.CoroutineScope

class DeleteSearchKeyLambda(
    private val viewModel: EffectSearchViewModel,
    private val keyword: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.searchHistoryStore.deleteSearchQuery(keyword)
    }

}
