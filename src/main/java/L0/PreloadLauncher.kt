package L0

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PreloadLauncher(private val bundle: RepositoryBundle) {

    /** 在 [scope] 中并发启动各项预加载, 返回最后启动的任务 */
    fun launch(scope: CoroutineScope): Job {
        // All six launches start without waiting on each other. Only the preset job is returned,
        // so joining it does not wait for the other five.
        scope.launch { RefreshMaterialCoroutine(bundle).execute() }
        scope.launch { RestructureMaterialCoroutine(bundle).execute() }
        scope.launch { PrepareEffectCoroutine(bundle).execute() }
        scope.launch { PrepareFontCoroutine(bundle).execute() }
        scope.launch { PrepareParticleCoroutine(bundle).execute() }
        return scope.launch { PresetLoadTask(bundle).execute() }
    }
}
