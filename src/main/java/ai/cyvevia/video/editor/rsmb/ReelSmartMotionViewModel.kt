/*
 * Repairs a single frame of a clip against its neighbour and returns the result as a bitmap,
 * keeping a cache of per-frame similarity scores and two user strengths. repairFrame reads the
 * neighbour (frame 1 for frame 0) and the target as RGBA buffers and scores their similarity. When
 * the score falls outside the range that the maximum strength sets, it returns the target
 * unchanged. Otherwise it blends the pair with the repair engine, using the minimum strength as
 * the factor. outputStatusState doubles as a busy flag: it is Idle while a repair runs, and
 * SuccessStatus or Saved afterwards. Media files can also be imported into id lists, and their
 * thumbnails loaded.
 */
package ai.cyvevia.video.editor.rsmb

import ai.cyvevia.video.editor.OutputStatus
import ai.cyvevia.video.editor.OutputStatusIdle
import ai.cyvevia.video.editor.OutputStatusLoading
import ai.cyvevia.video.editor.OutputStatusSaved
import ai.cyvevia.video.editor.SuccessStatus
import app.quavivik.BlurAbilityHolder
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import composition.sync.MediaImporter
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import ai.cyvevia.video.editor.rsmb.model.RsmbVideoInfo
import java.nio.ByteBuffer
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import matting.PreprocessRunner
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.renbenix.daltetra.DALTETRADefine
import us.renbenix.daltetra.components.data.AIData
import us.renbenix.daltetra.components.data.AIImage

@HiltViewModel
class ReelSmartMotionViewModel @Inject constructor(
    private val mediaExplorer: MediaExplorer,
    internal val repairEngine: BlurAbilityHolder, // 修复引擎
    private val motionEstimator: PreprocessRunner, // 运动估计引擎
    private val fileFrameProvider: MediaImporter// 文件内容工具
) : ViewModel() {

    /**
     * Null or empty means not loaded yet. loadMediaList fills it once and returns that list from
     * then on.
     */
    internal var mediaPaths: List<String>? = emptyList()
    internal var isProcessing = false
    private var currentMediaId: String? = null
    private var lastFrameIndex: Int? = null

    /**
     * 画面处理过程中实时状态
     */
    private val outputStatusState = MutableStateFlow<OutputStatus>(OutputStatusLoading.instance)
    private val outputStatusFlow = outputStatusState.asStateFlow()

    /**
     * sdk处理最小强度
     */
    private val minStrength: Int = 50

    /**
     * sdk处理的最大强度
     */
    private val maxStrength: Int = 80

    /**
     * Similarity score per frame index. estimateRatio fills it, changing a strength does not clear
     * it, and only release does.
     */
    private val frameScoreCache = hashMapOf<Int, Float>()
    private val minStrengthState: MutableStateFlow<Int> = MutableStateFlow(minStrength)
    internal val minStrengthFlow: StateFlow<Int> = minStrengthState.asStateFlow()
    private val maxStrengthState: MutableStateFlow<Int> = MutableStateFlow(maxStrength)
    internal val maxStrengthFlow: StateFlow<Int> = maxStrengthState.asStateFlow()

    fun setMinStrength(value: Int) = minStrengthState.update { value }

    fun setMaxStrength(value: Int) = maxStrengthState.update { value }

    /** Both strengths go back to their defaults (50 and 80). */
    fun reset() {
        minStrengthState.update { minStrength }
        maxStrengthState.update { maxStrength }
    }

    private var lastFrameCount: Int? = null
    private var lastRequestId: Int? = null
    internal var lastFrameData: Pair<Int, ByteArray> = Pair<Int, ByteArray>(-1, ByteArray(0))
    private val combinedStrengthFlow = combine(minStrengthFlow, maxStrengthFlow) { minS, maxS -> minS to maxS }
    private var lastWidth: Int? = null
    private var lastFps: Int? = null

    fun getMediaPath(mediaId: String) = if (mediaId.isEmpty()) null else mediaExplorer.getResourcePath(mediaId)

    suspend fun processAllMedia() {
        mediaPaths?.forEach { mediaExplorer.getThumbnail(it, null) }
    }
    suspend fun loadMediaList(mediaFile: File): List<String>? {
        val mediaUUID = UUID.randomUUID().toString()
        // A new tag is made on every call but used only while the list is empty. Once the list is
        // filled, it is returned whatever file is passed.
        return if (mediaPaths.isNullOrEmpty()) {
            mediaPaths = fileFrameProvider.loadMediaList(mediaFile, mediaUUID)
            mediaPaths
        } else {
            mediaPaths
        }
    }

    suspend fun repairFrame(
        targetIndex: Int,
        totalFrames: Int,
        frameWidth: Int,
        frameHeight: Int,
        batchProcessFrame: (Int) -> ByteBuffer?
    ): Bitmap? {
        // A clip of one frame has no neighbour to compare with.
        if (totalFrames <= 1 || targetIndex >= totalFrames) return null
        // lastWidth and lastFps hold the strengths of the last successful repair, so asking for
        // the same frame again at unchanged strengths returns null instead of repeating the work.
        if (lastWidth == minStrengthFlow.value
            && lastFps == maxStrengthFlow.value
            && lastFrameIndex == targetIndex) {
            return null
        }
        // 正在处理中时不重复处理
        if (outputStatusState.value == OutputStatusIdle) return null
        // Idle marks a repair in progress. The initial Loading status lets the first call through,
        // and each return below sets SuccessStatus or Saved, which lets the next call through.
        outputStatusState.update { OutputStatusIdle }

        // array() returns the buffer's whole backing array, so the provider must return
        // array-backed buffers.
        var previousFrameData = if(targetIndex == 0){
            batchProcessFrame(1)?.array()
        }else{
            batchProcessFrame(targetIndex - 1)?.array()
        }
        val currentFrameData = batchProcessFrame(targetIndex)?.array()
        if(currentFrameData == null || previousFrameData == null){
            outputStatusState.update { OutputStatusSaved }
            return null
        }
        val currentFrameImage = AIImage(
            AIData(currentFrameData, frameWidth, frameHeight, DALTETRADefine.AIColorFormat.COL_RGBA)
        )
        val previousFrameImage = AIImage(
            AIData(previousFrameData, frameWidth, frameHeight, DALTETRADefine.AIColorFormat.COL_RGBA)
        )
        val similarityScore = estimateRatio(targetIndex, previousFrameImage, currentFrameImage)

        // With max strength 80 the range is 0.2..0.998. A score of 0.5 goes on to be blended,
        // while 0.1 or 0.999 returns the frame unchanged.
        if(! isStrengthInRange(similarityScore)){
            outputStatusState.update { SuccessStatus("") }
            saveLastFrame(targetIndex)
            val repairedData = currentFrameImage.data
            val repairedBitmap = Bitmap.createBitmap(repairedData.width, repairedData.height, Bitmap.Config.ARGB_8888)
            repairedBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(repairedData.bytes))
            return repairedBitmap
        }

        // The default minimum of 50 gives a blend factor of 0.5.
        val blendFactor = minStrengthFlow.value.toFloat() / 100
        val repairedFrame = repairEngine.motionBlur(previousFrameImage, currentFrameImage, blendFactor, DALTETRADefine.AIColorFormat.COL_RGBA)
        if (repairedFrame != null) {
            outputStatusState.update { SuccessStatus("") }
            saveLastFrame(targetIndex)
            val repairedData = repairedFrame
            val repairedBitmap = Bitmap.createBitmap(repairedData.width, repairedData.height, Bitmap.Config.ARGB_8888)
            repairedBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(repairedData.bytes))
            return repairedBitmap
        } else {
            outputStatusState.update { OutputStatusSaved }
            return null
        }
    }

    internal suspend fun estimateRatio(index: Int, pre: AIImage, current: AIImage): Float {
        // On a cache hit the estimator is skipped, so a stored index keeps its first score even if
        // different frame data is passed later.
        frameScoreCache[index]?.let { return it }
        return motionEstimator.calculateFrameSimilarity(pre, current).also {
            frameScoreCache[index] = it
        }
    }

    /** Set once [load] ran; the view model outlives the view, so the clip is loaded once. */
    internal var isLoaded = false

    /** Prepares the clip's thumbnails (the player's track panel shows them). */
    suspend fun load(info: RsmbVideoInfo) {
        mediaExplorer.getThumbnail(info.videoId, null)
        // Set only after the thumbnail call returns, so if that call throws, this stays false.
        isLoaded = true
    }

    /** Imports a rendered clip [file] as media under a new tag; its first media id, or null. */
    suspend fun importRender(file: File) =
        fileFrameProvider.loadMediaList(file, UUID.randomUUID().toString())?.firstOrNull()

    /** Drops the per-frame results kept for the preview (scores and the last frame's pixels). */
    fun release() {
        frameScoreCache.clear()
        lastFrameData = Pair(-1, ByteArray(0))
    }

    internal fun isStrengthInRange(similarity: Float): Boolean {
        // A max strength of 0 or less gives a threshold of at least 1.0, which is above the 0.998
        // cap, so no score counts as in range and no frame is blended.
        val threshold = (100 - maxStrengthFlow.value).toFloat() / 100
        if (threshold > 0.998f) {
            return false
        } else {
           return  (threshold..0.998f).contains(similarity)
        }
    }

    private fun saveLastFrame(frameIndex: Int) {
        // The strengths are kept in lastWidth and lastFps, and repairFrame compares them with the
        // current strengths to skip repeated work.
        lastWidth =  minStrengthFlow.value
        lastFps =  maxStrengthFlow.value
        lastFrameIndex = frameIndex
    }
}
