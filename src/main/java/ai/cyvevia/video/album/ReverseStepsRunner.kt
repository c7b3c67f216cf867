/*
 * Rolls back applied replace steps in reverse order against the shared results held in the
 * reference.
 */
package ai.cyvevia.video.album

import ai.cyvevia.video.album.model.ReplaceStep
import kotlinx.coroutines.CoroutineScope
import app.replace3.ReplaceResults
import app.replace3.ReplaceTargets
import kotlin.jvm.internal.Ref

class ReverseStepsRunner constructor(
    private val indexRef: Ref.IntRef,
    private val steps: List<ReplaceStep>,
    private val state: ReplaceTargets,
    private val elementRef: Ref.ObjectRef<ReplaceResults>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Counts down from the last applied index to 0 inclusive; an index of -1 rolls back
        // nothing.
        for (i in indexRef.element downTo 0) {
            steps[i].rollback(elementRef.element)
        }
    }
}
