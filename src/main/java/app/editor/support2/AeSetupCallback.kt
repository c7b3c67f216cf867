/*
 * Acts as a four-argument callback that sets up the Unity AE engine's project size, render size
 * and black background each time it runs. When a non-empty composition id arrives in p3, it makes
 * the group that lists that id as a child the enabled root entity. It then calls the update
 * handler and may start thumbnail loading through B.n. The continuation is resumed last, on every
 * call.
 */
package app.editor.support2

import app.composition.CompositionRelation
import app.replace2.ResourceUpdateHandler
import com.renbenix.cyvevia.model.domain.ProjectConfig
import kotlinx.coroutines.CancellableContinuation
import coroutine.B

class AeSetupCallback(
    private val context: EditorContext,
    private val config: ProjectConfig,
    private val continuation: CancellableContinuation<Unit>,
    private val groups: ArrayList<CompositionRelation>,
    private val callback: ResourceUpdateHandler,
) : (String, Boolean, String?, String?) -> Unit {
    override fun invoke(p1: String, p2: Boolean, p3: String?, p4: String?) {
        val bridge = context.aeController
        bridge.unityPlayer.setAeGLCallback(bridge)
        val width = config.resolutionWidth
        val height = config.resolutionHeight
        // Render size is the project size scaled by previewLevel and truncated by toInt, so
        // previewLevel 0.5 with width 1080 gives 540.
        val renderWidth = config.previewLevel * width
        val renderHeight = config.previewLevel * height
        bridge.unityAeEngine.updateProjectSizeAndRenderSize(
            width,
            height,
            renderWidth.toInt(),
            renderHeight.toInt()
        )
        bridge.unityAeEngine.updateProjectBackgroundColor(0f, 0f, 0f, 1f)
        if (!p3.isNullOrEmpty()) {
            var rootGuid: String? = null
            // The labelled break stops at the first group whose child list contains p3; if no
            // group matches, the root entity is left unchanged.
            label@ for (group in groups) {
                for (child in group.childCompositionIdList) {
                    if (child == p3) {
                        rootGuid = group.guid
                        break@label
                    }
                }
            }
            if (rootGuid != null) {
                bridge.unityAeEngine.entityController.updateRootEntity(rootGuid)
                bridge.unityAeEngine.entityController.updateEntityEnable(rootGuid, true)
            }
            callback(p1, p2, p3)
            // Thumbnail loading starts while the continuation is still active, or whenever p2 is
            // true, even if it was cancelled.
            if (continuation.isActive || p2) {
                B.n {
                    context.loader.tagCache.findValues(p3).forEach {
                        context.mediaExplorer.getThumbnail(it, null)
                    }
                }
            }
        }
        // Resumed even when p3 is null or empty, so a suspended caller never waits on the
        // composition lookup.
        continuation.resumeWith(Result.success(Unit))
    }
}
