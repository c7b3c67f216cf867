package resource

import ai.cyvevia.video.editor.utils.IntermediateResourceManager
import ai.cyvevia.video.editor.utils.IntermediateResourceManager.Timing
import ai.cyvevia.video.editor.utils.ResourceCleanupManager
import app.timeline2.Layer2
import java.io.File

/**
 * A file or folder a screen made for the project ([path]; [kind] 2 is the interpolation result's
 * folder). When the project is left or deleted it is unregistered and deleted, if it is still
 * there.
 */
data class ResourceCollector(val path: String, val kind: Int) : IntermediateResourceManager.ResourceCollector {
    override fun collectResources(
        timing: Timing,
        projectId: String,
        projectContent: ArrayList<Layer2>
    ): List<suspend () -> Unit> = listOf {
        ResourceCleanupManager.unregisterCollector(this)
        File(path).let {
            if (it.exists()) it.deleteRecursively()
        }
    }
}
