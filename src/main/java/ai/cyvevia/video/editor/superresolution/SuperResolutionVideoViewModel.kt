/*
 * Holds the state of a video super-resolution screen: the source path, the current frame time, the
 * play and loading flags, the processing status and the chosen scale. superResolve and
 * calculateTargetSize keep the output's longer side within maxSize. When the chosen scale would
 * exceed it, they shrink the input first, and they drop 4x to 2x when even 2x would not fit. The
 * frame retriever manager is released when the ViewModel is cleared.
 */
package ai.cyvevia.video.editor.superresolution

import ai.cyvevia.video.editor.OutputStatusLoading
import ai.cyvevia.video.editor.superresolution.model.SuperResolutionType
import ai.cyvevia.video.editor.trackpanel.videoframe.FrameRetrieverManager
import android.util.Size
import androidx.lifecycle.ViewModel
import app.quavivik.FormatAbilityHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import matting.AiAbilityHolder
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.renbenix.daltetra.components.data.AIImage

@HiltViewModel
class SuperResolutionVideoViewModel @Inject constructor(
    val mediaExplorer: MediaExplorer,
    val frameSource: FormatAbilityHolder,
    val imageRepository: AiAbilityHolder,
    val resizeProcessor: AiAbilityHolder,
    val frameRetrieverManager: FrameRetrieverManager,
) : ViewModel() {
    var videoPath: String? = null
    var currentFrameTime: Long = 0L
    val isPlayingState = MutableStateFlow(true)
    val isLoadingState = MutableStateFlow(false)
    val processState = MutableStateFlow<Any>(OutputStatusLoading.instance)
    val processFlow = processState.asStateFlow()
    val typeState = MutableStateFlow<SuperResolutionType>(SuperResolutionType.ResolutionX2)
    val typeFlow = typeState.asStateFlow()

    /**
     * Limit in pixels for the output's longer side; both sizing methods cap the longer side times
     * the scale at this value.
     */
    val maxSize = 3840

    fun onTypeChange(type: SuperResolutionType) = typeState.update { type }

    /**
     * An empty media id gives null without asking the media explorer.
     */
    fun getResourcePath(mediaId: String) = if (mediaId.isEmpty()) null else mediaExplorer.getResourcePath(mediaId)

    companion object {
        // Returns the image to upscale and whether 4x still applies, where success means 4x was
        // asked for. Null means the resize returned nothing.
        suspend fun superResolve(
            model: SuperResolutionVideoViewModel,
            image: AIImage,
            size: Size,
            success: Boolean,
        ): Pair<AIImage, Boolean>? {
            val maxSize = model.maxSize
            val width = size.width
            val height = size.height
            val targetTimes = if (success) 4 else 2
            if (width.coerceAtLeast(height) * targetTimes <= maxSize) {
                return Pair(image, success)
            }
            // 2倍也超限时，4倍降为2倍
            val scale = if (!success || width.coerceAtLeast(height) * 2 < maxSize) targetTimes else 2
            // The longer side becomes maxSize/scale and the shorter side keeps the aspect ratio
            // through integer division, so 1000x500 at scale 4 resizes to 960x480.
            val targetSize = if (width > height) {
                val x2Height = maxSize / scale
                val x2Width = height * x2Height / width
                Size(x2Height, x2Width)
            } else {
                val x2Width = maxSize / scale
                val x2Height = width * x2Width / height
                Size(x2Height, x2Width)
            }
            val x2Image = withContext(Dispatchers.IO) { model.resizeProcessor.process(image, targetSize) }
            return x2Image?.let { Pair(it, scale == 4) }
        }
    }

    /**
     * Predicts the final output size with the same rules as superResolve, multiplying the capped
     * input size back by the scale used; 1000x500 at scale 4 gives 3840x1920.
     */
    fun calculateTargetSize(size: Size, scale: Int): Size {
        val width = size.width
        val height = size.height
        return if (width.coerceAtLeast(height) * scale <= maxSize) {
            // 不超限，按原倍数输出
            Size(width * scale, height * scale)
        } else {
            // 4倍放大超过，改为2倍输出
            val times = if (scale == 4 && width.coerceAtLeast(height) * 2 >= maxSize) 2 else scale
            val targetSize = if (width > height) {
                val x2Height = maxSize / times
                val x2Width = height * x2Height / width
                Size(x2Height, x2Width)
            } else {
                val x2Width = maxSize / times
                val x2Height = width * x2Width / height
                Size(x2Height, x2Width)
            }
            Size(targetSize.width * times, targetSize.height * times)
        }
    }

    override fun onCleared() {
        frameRetrieverManager.release()
        super.onCleared()
    }
}
