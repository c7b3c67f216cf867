/*
 * Reports a zero-based item's completion as a whole percentage of total.
 */
package ai.cyvevia.video.editor.interpolation

import kotlinx.coroutines.CoroutineScope

internal class ProgressCallbackLambda(
    private val callback: (Int) -> Unit,
    private val index: Int,
    private val total: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Adding 1 makes the last item 100, e.g. index 3 of 4 gives 4 / 4 * 100 = 100.
        callback(((index + 1) / total.toFloat() * 100).toInt())
    }
}
