/*
 * Shows or hides the still-frame preview image over the player, and acts only while bad-frame mode
 * is on. Showing decodes the current frame on the IO dispatcher, reusing model.bitmapCache where
 * it can, then switches to Main to cancel any pending hide held in exportJob and display the
 * bitmap. Hiding while paused schedules the hide through Action0 branch 8 after 350 ms and
 * replaces any earlier scheduled job. Hiding during playback hides the image at once.
 */
package ai.cyvevia.video.editor.interpolation

import ai.cyvevia.video.editor.utils.launchDelayedOnMain
import android.graphics.Bitmap
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ToggleStateCoroutine(private val fragment: InterpolationFragment) {
    suspend operator fun invoke(show: Boolean) {
        fragment.run {
        if (interpolationViewModel.badFrameMode.value) {
            if (show) {
                // Showing is skipped when the current frame equals totalFrameCount.
                if (viewModel.getCurrentFrame() != videoInfo.totalFrameCount) {
                    viewLifecycleScope.launch(Dispatchers.IO) {
                        val model = viewModel
                        val frame = viewModel.getCurrentFrame()
                        // Only indices 0 until videoFrameCount are decoded; e.g. with 120 frames,
                        // index 120 yields null and the image is left unchanged.
                        val specification = requireNotNull(model.videoSpec) {
                            "videoSpecification must NOT be null"
                        }
                        // Reuses a cached bitmap, otherwise decodes the frame buffer and caches the result
                        val bitmap: Bitmap? = if (frame >= 0 && frame < specification.videoFrameCount) {
                            model.bitmapCache.get(frame) ?: model.loadFrame(frame)?.let { buffer ->
                                buffer.rewind()
                                val created = Bitmap.createBitmap(
                                    specification.videoWidth,
                                    specification.videoHeight,
                                    Bitmap.Config.ARGB_8888
                                )
                                try {
                                    created.copyPixelsFromBuffer(buffer)
                                } catch (e: Exception) {
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                    return@let null
                                }
                                model.bitmapCache.put(frame, created)
                                created
                            }
                        } else {
                            null
                        }
                        if (bitmap != null) {
                            withContext(Dispatchers.Main) {
                                // Cancels any pending delayed hide so it cannot hide the image
                                // that is about to be shown.
                                exportJob?.cancel()
                                playerBinding.previewImage.isVisible = true
                                playerBinding.previewImage.setImageBitmap(bitmap)
                            }
                        }
                    }
                }
            } else if (!viewModel.isPlayingFlow.value) {
                exportJob?.cancel()
                // Cancelling first keeps a single pending hide; e.g. two hides 100 ms apart hide
                // the image once, 350 ms after the second.
                exportJob = launchDelayedOnMain(playerBinding.previewImage, 350L) { InterpolationFragmentAction0(this, 8)() }
            } else if (playerBinding.previewImage.isVisible) {
                playerBinding.previewImage.isInvisible = true
            }
        }
        }
    }
}
