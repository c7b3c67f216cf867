/*
 * Resolves a picked video with the navigator's rsmbResolver, then delivers the resulting pair to
 * the callback on the main thread.
 */
package ai.cyvevia.video.initialize

import ai.cyvevia.video.album.model.ResourcePickerResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.resolve.RsmbResolver

internal suspend fun ProcessPickedVideoLambda(
    viewModel: InitializeProjectViewModel,
    video: ResourcePickerResult.Media,
    callback: InitializeProjectCallback
) {
    // Resolution runs on the caller's dispatcher; only the callback moves to Main.
    val coreURI = (viewModel.navigator.rsmbResolver as RsmbResolver).resolve(video)
    withContext(Dispatchers.Main) {
        notifyPickerPairLambda(callback, coreURI)
    }
}
