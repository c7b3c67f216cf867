/*
 * Resolves a picked media item with the navigator's super-resolution resolver and reports the
 * result to the callback on the main thread.
 */
package ai.cyvevia.video.initialize

import ai.cyvevia.video.album.model.ResourcePickerResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.resolve.SuperResolutionResolver

// 解析选中的媒体，在主线程回调结果
internal suspend fun ProcessPickedMediaLambda(
    viewModel: InitializeProjectViewModel,
    image: ResourcePickerResult.Media,
    callback: InitializeProjectCallback
) {
    // The cast throws ClassCastException if the resolver is not a SuperResolutionResolver.
    val coreURI = (viewModel.navigator.superResolutionResolver as SuperResolutionResolver).resolve(image)
    withContext(Dispatchers.Main) {
        notifyPickerResultLambda(callback, coreURI)
    }
}
