/*
 * Editor helpers that re-create a layer after an effect change and turn account failures into a
 * shared error holder. Some error codes also end the session. The remaining helpers emit
 * transformed values into flow collectors.
 */
package ai.cyvevia.video.editor

import account.AccountError
import app.helper.AppHelper
import app.timeline2.Layer2
import app.user.AccountSession
import com.renbenix.cyvevia.model.domain.MediaContent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** 影响选择参数并重新创建层 */
suspend fun EditorViewModel.applyEffectChange(packageId: String, layerId: Layer2) {
    val layerDataGuid = layerId.guid
    val currentPath = (layerId.content as? MediaContent)?.path
    if (currentPath != null) {
        // A path such as "a_b" sends "a" to the search query and "b" to the selected package,
        // while paths with any other number of underscores are ignored.
        currentPath.split("_").takeIf { it.size == 2 }?.let { parts ->
            searchQueryFlow.update { parts[0] }
            effectKeyFlow.update { SelectedPackageInfo(parts[1], true) }
        }
    }
    // 根据ID找到changed的Entity
    val entityId = editorState.clipIndexFinder().findClipIndexInOtherTracks(packageId, layerDataGuid)
    // -1 means no matching clip index, so the layer is left alone; otherwise it is deleted and
    // re-inserted at that index under the same guid.
    if (entityId != -1) {
        deleteEntityById(layerDataGuid)
        insertEntity(packageId, false, layerDataGuid, entityId, true)
    }
}

/** 处理认证错误 */
suspend fun FlowCollector<*>.handleAccountError(
    exception: Throwable,
    errorResult: Ref.ObjectRef<AccountError>,
) {
    val accountError = AppHelper
            .toServerErrorResult(exception)
            .also {
                val errorCode = it.errorResponse?.code
                // Codes 401 and 420 log the session out before the error is stored.
                if (errorCode == 401 || errorCode == 420) {
                    // 不合法的token值
                    AccountSession.logout()
                }
            }
    // The result is handed back through the Ref, so the caller reads it after this returns.
    errorResult.element = accountError
}

/** 协程流作用域扩展 */
suspend fun <T, R> FlowCollector<R?>.collectTransformed(
    value: T,
    transform: suspend (T) -> R?,
) {
    emit(transform(value))
}

/** 取两个流的值，转换后发射结果 */
suspend fun <R> FlowCollector<R>.collectPair(
    values: Array<*>,
    transform: suspend (Any?, Any?) -> R,
) {
    // Only the first two entries are read, and an array shorter than two throws an index
    // exception.
    emit(transform(values[0], values[1]))
}
