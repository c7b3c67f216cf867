/*
 * A suspending function that copies a Layer2 with the given VideoContent. It returns that copy and
 * also stores it, together with the project id, in the caller's shared Ref holders.
 */
package us.renbenix.cyvevia.repository.project

import app.timeline2.Layer2
import app.timeline2.VideoContent
import kotlin.jvm.internal.Ref

class UpdateProjectStateLambda(
    private val nameRef: Ref.ObjectRef<String>,
    private val stateRef: Ref.ObjectRef<Layer2>,
    private val extra: VideoContent
) : suspend (String, Layer2) -> Layer2 {
    override suspend fun invoke(projectId: String, state: Layer2): Layer2 {
        nameRef.element = projectId
        val updated = state.copy(content = extra)
        stateRef.element = updated
        return updated
    }
}
