/*
 * Starts the preload coroutines for materials, effects, fonts, particles and presets side by side
 * in one scope.
 */
package L0

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PreloadLauncher(private val bundle: RepositoryBundle) {

    /** 在 [scope] 中并发启动各项预加载, 返回最后启动的任务 */
    fun launch(scope: CoroutineScope): Job {
        scope.launch { RefreshMaterialCoroutine(bundle).invoke() }
        scope.launch { RestructureMaterialCoroutine(bundle).invoke() }
        scope.launch { PrepareEffectCoroutine(bundle).invoke() }
        scope.launch { PrepareFontCoroutine(bundle).invoke() }
        scope.launch { PrepareParticleCoroutine(bundle).invoke() }
        // Only the preset job is returned; the other five are tracked only by the scope.
        return scope.launch { PresetLoadTask(bundle).execute() }
    }
}
