/*
 * A suspend block that does nothing when run, returning Unit at once.
 */
package ai.cyvevia.video.editor.interpolation

import kotlinx.coroutines.CoroutineScope

internal class NoOpLambda : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = Unit
}
