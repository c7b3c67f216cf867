/*
 * Runs as a coroutine block that passes a new ImportResultLambda, carrying the same bridge,
 * reference and ids, to the delegate's awaitOrStart.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.video.editor.text.usecase.ComponentDelegate
import bridge.ActivityCallback
import com.google.common.reflect.L
import kotlinx.coroutines.CoroutineScope

/**
 * 导入工程流程 lambda：交给组件层执行带结果的导入动作
 */
internal class ImportProjectLambda(
    private val bridge: ActivityCallback,
    private val fragmentRef: L,
    private val templateKey: String,
    private val projectId: String,
    private val callbackId: String?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument goes unused; the cast throws ClassCastException when the reference does
     * not hold a ComponentDelegate.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (fragmentRef.d_2 as ComponentDelegate).awaitOrStart(ImportResultLambda(bridge, fragmentRef, templateKey, projectId, callbackId))
    }
}
