/*
 * Clears the material and effect caches, refreshes fonts, then runs the preloads.
 */
package L0

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import us.renbenix.cyvevia.repository.material.DynamicMaterialRepository

class ResourceInitializer(private val bundle: RepositoryBundle) {

    suspend fun initialize(): Job {
        (bundle.materialRepository.get() as DynamicMaterialRepository)
            .clear()
        bundle.effectRepository.clearCache()

        bundle.fontRepository.refreshFonts()

        // 等待所有预加载任务完成
        return coroutineScope {
            // coroutineScope returns only after every launched preload finishes, so the returned
            // job is already complete.
            PreloadLauncher(bundle).launch(this)
        }
    }
}
