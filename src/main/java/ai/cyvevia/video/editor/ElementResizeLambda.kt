/*
 * Suspend action that draws one frame: it reads a texture id from the provider at the given time
 * and submits a FrameRenderer job to that provider's decoder GL manager.
 */
package ai.cyvevia.video.editor

import kotlin.jvm.internal.Ref
import app.render2.FrameRenderer
import app.render2.VideoFrameProvider
import timeline2.VideoContent

internal class ElementResizeLambda(
    private val ref: Ref.ObjectRef<VideoFrameProvider>,
    private val time: Float,
    private val state: TempExportState,
    private val content: VideoContent
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The provider is read through the Ref on each call, so whatever the Ref holds when the
        // action runs is used.
        val sourceTextureId = ref.element.getTextureIdAt(time)
        ref.element.decoderGlManager.submit(
                FrameRenderer(
                        ref.element,
                        state.selectedIndex,
                        sourceTextureId,
                        content.width,
                        content.height
                )
        )
    }
}
