/*
 * Builds the detainment info from the view model's context on the caller's dispatcher, then saves
 * it to the repository on the repository's own dispatcher.
 */
package ai.cyvevia.video.vip.dialog

import ai.cyvevia.video.editor.preset.PresetHelper
import kotlinx.coroutines.withContext
import app.curve.transform.DetainmentRepositoryImpl

/**
 * 加载拦截载所需数据
 */
suspend fun loadInfo(repositoryHolder: DetainmentRepositoryImpl,
                     model: PurchaseDetainmentViewModel) {
    val info = PresetHelper.buildPurchaseDetainmentInfo(model.context)
    withContext(repositoryHolder.dispatcher) {
        repositoryHolder.saveDetainmentInfo(info)
    }
}
