package ai.cyvevia.video.editor.superresolution

import ai.cyvevia.video.editor.OutputStatusLoading
import ai.cyvevia.video.editor.superresolution.model.PicInfo
import ai.cyvevia.video.editor.superresolution.model.SuperResolutionType
import android.graphics.Bitmap
import android.util.Size
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import matting.AiAbilityHolder
import us.renbenix.daltetra.components.data.AIImage

@HiltViewModel
class SuperResolutionPicViewModel @Inject constructor(
    val imageRepository: AiAbilityHolder,
    val resizeProcessor: AiAbilityHolder,
) : ViewModel() {
    var picInfo: PicInfo? = null
    var bitmap: Bitmap? = null
    val bitmapState = MutableStateFlow<Bitmap?>(null)
    val bitmapFlow = bitmapState.asStateFlow()
    val processState = MutableStateFlow<Any>(OutputStatusLoading.instance)
    /** The run's progress for the screen's overlay: null before any run, [RUN_STARTED] while it runs, 1 when it ended. */
    private val progressState = MutableStateFlow<Float?>(null)
    val processFlow = progressState.asStateFlow()

    /** Whether the declaration ad shown during a run has been shown; the overlay closes after it. */
    val declareAdShowStatusFlow = MutableStateFlow(DeclareAdShowStatus.New)

    /**
     * Cap in pixels on the longest output side: the longest input side times the factor must not
     * exceed it.
     */
    val maxSize = 3840

    /** The chosen scale, as the save's click listener sets it (SuperResolutionClickListener 0 and 1). */
    val selectResolutionTypeState = MutableStateFlow(SuperResolutionType.ResolutionX2)

    var selectResolutionType: SuperResolutionType
        get() = selectResolutionTypeState.value
        set(value) = selectResolutionTypeState.update { value }
    private val processing = MutableStateFlow(false)

    /** True while a super-resolution run is going; the page ignores selection and start taps then. */
    val process = processing.asStateFlow()

    /** The picture as picked, shown while the compare button is held. */
    val modelOriginBitmap: Bitmap? get() = picInfo?.previewBitmap

    fun updateSelect(type: SuperResolutionType) {
        selectResolutionType = type
    }

    fun updateProcess(running: Boolean) = processing.update { running }

    /** Runs picInfo through super resolution, at 4x for ResolutionX4 and 2x otherwise. */
    fun resolutionPic(type: SuperResolutionType) {
        val info = picInfo ?: return
        viewModelScope.launch {
            processing.update { true }
            progressState.value = RUN_STARTED
            ProcessPicLambda(this@SuperResolutionPicViewModel, info, type == SuperResolutionType.ResolutionX4).process()
            processing.update { false }
            // This build shows no declaration ad, so that step is done when the run ends.
            declareAdShowStatusFlow.value = DeclareAdShowStatus.Success
            progressState.value = 1f
        }
    }

    init {
        viewModelScope.launch {
            // Emits only if picInfo is already set when this runs. A held bitmap is preferred, and
            // previewBitmap is read on Default only when none is set.
            picInfo?.let { picInfo ->
                bitmapState.emit(bitmap ?: withContext(Dispatchers.Default) {
                    picInfo.previewBitmap
                })
            }
        }
    }

    companion object {
        /** The progress shown once a run started (the engine reports no steps in between). */
        const val RUN_STARTED = 0.01f

        suspend fun superResolve(
            model: SuperResolutionPicViewModel,
            image: AIImage,
            size: Size,
            success: Boolean,
        ): Pair<AIImage, Boolean>? {
            val maxSize = model.maxSize
            val width = size.width
            val height = size.height
            // success asks for 4x, otherwise 2x. The returned flag tells whether 4x still applies.
            val targetTimes = if (success) 4 else 2
            if (width.coerceAtLeast(height) * targetTimes <= maxSize) {
                return Pair(image, success)
            }
            // 4x overflows but 2x fits, so the image is kept as is and the flag drops to 2x.
            if (success && width.coerceAtLeast(height) * 2 <= maxSize) {
                return Pair(image, false)
            }
            // Shrinks so the longest side times targetTimes equals maxSize, keeping aspect with
            // integer division. Both sides must be nonzero. For example, 3000x2000 at 4x gives
            // 960x640.
            val targetSize = if (width > height) {
                val x2Height = maxSize / targetTimes
                val x2Width = height * x2Height / width
                Size(x2Height, x2Width)
            } else {
                val x2Width = maxSize / targetTimes
                val x2Height = width * x2Width / height
                Size(x2Height, x2Width)
            }
            val x2Image = withContext(Dispatchers.IO) { model.resizeProcessor.process(image, targetSize) }
            // Null when the resize returns nothing.
            return x2Image?.let { Pair(it, success) }
        }
    }
}

/** Where the declaration ad of a super resolution run stands: [New] until it was shown, then [Success]. */
enum class DeclareAdShowStatus { New, Success }
