/*
 * Drives the frame-interpolation screen. It holds the flows the screen observes: the mark button,
 * the frame list, the interpolated list and bad-frame mode. It replaces the marked frames of a
 * clip with frames generated by aiProcessor. renderInterpolatedFrames walks frames in order,
 * keeping the last unmarked frame's bytes as the left neighbour and queuing marked indices until
 * the next unmarked frame supplies the right neighbour. It then fills the queue with one
 * makeFrames call, or through interpolateRecursive when the run exceeds maxFrameGap. Generated
 * PNGs land in frameDir and are recorded in outputPaths by frame index, and selectCandidateFrames
 * turns per-frame similarity scores into marks.
 */
package ai.cyvevia.video.editor.interpolation

import ai.cyvevia.video.App
import ai.cyvevia.video.editor.LoadingStatusLoading
import app.quavivik.FramesAbilityHolder
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import dagger.hilt.android.lifecycle.HiltViewModel
import app.io.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import matting.PreprocessRunner
import app.editor.packaging.MediaPackager
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.LinkedHashMap
import java.util.UUID
import javax.inject.Inject
import kotlin.math.ceil
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.renbenix.daltetra.DALTETRADefine
import us.renbenix.daltetra.components.data.AIData
import us.renbenix.daltetra.components.data.AIImage

@HiltViewModel
class InterpolationViewModel @Inject constructor(
    private val mediaExplorer: MediaExplorer,
    internal val temporaryVideoPackaging: MediaPackager,
    private val effectSource: PreprocessRunner,
    private val aiProcessor: FramesAbilityHolder
) : ViewModel() {

    var selectedMediaId: String? = null

    /** The running frame analysis; the screen cancels it before starting another and on pause. */
    var interpolationJob: Job? = null
    internal lateinit var mediaState: Job
    /**
     * RGBA bytes of the latest unmarked frame seen by renderInterpolatedFrames, used as the left
     * neighbour of the next pending run; null makes the next frame restart as a left neighbour.
     */
    internal var lastFrameBytes: ByteArray? = null

    internal val markFlows = MarkState(this)
    /**
     * Typed Any so it can hold either the loading marker it starts with or a loaded value.
     */
    internal val frameListState = MutableStateFlow<Any>(LoadingStatusLoading)
    internal val frameListFlow = frameListState.asStateFlow()
    internal val markButtonState = MutableStateFlow(MarkButtonState.Unavailable)
    internal val markButtonFlow = markButtonState.asStateFlow()
    internal val interpolatedListState = MutableStateFlow<List<Any?>>(emptyList())
    internal val interpolatedListFlow = interpolatedListState.asStateFlow()
    internal val badFrameMode = MutableStateFlow(false)
    /**
     * Score at or above which a frame joins a run in selectCandidateFrames, so 0.995 qualifies and
     * 0.99 does not.
     */
    internal var similarityThreshold = 0.9911f

    internal val marks = markFlows.markListFlow
    /** The marks and the scanned frames they are picked from. */
    internal val frameList get() = markFlows

    /** Compares two frames; 1 means the same picture. */
    internal val frameComparator get() = effectSource
    internal val badFrames = markFlows.selectionFlow
    internal val eventFlow = MutableSharedFlow<Any>()
    internal val eventStream = eventFlow.asSharedFlow()

    /**
     * Every PNG the render writes goes here, including the neighbour images; the directory is
     * emptied at each render start and in onCleared, so paths from an earlier render stop being
     * valid.
     */
    internal val frameDir = File(
        App.instance.applicationContext.filesDir,
        "temporary/makeFrame"
    )
    /**
     * Working copy of the marks, consumed from the front; only its head is compared with the
     * current index, so it expects ascending order.
     */
    internal val markedFrameIndices = ArrayList<Int>()
    /**
     * A run of one pending frame takes a single makeFrames call; longer runs go through
     * interpolateRecursive.
     */
    internal val maxFrameGap = 1
    /**
     * Marked indices still waiting for an unmarked right neighbour, in ascending order.
     */
    internal val pendingIndices = ArrayList<Int>()
    /**
     * Frame index to generated PNG path; because indices are filled in frame order, iteration
     * order is ascending.
     */
    internal val outputPaths = LinkedHashMap<Int, String>()

    /**
     * An empty id returns null without querying mediaExplorer.
     */
    fun resolveMediaPath(mediaId: String): String? {
        if (mediaId.isEmpty()) return null
        return mediaExplorer.getResourcePath(mediaId)
    }

    /**
     * Decodes both PNGs to RGBA bytes, asks aiProcessor for count in-between frames, and writes
     * each result as a new PNG in frameDir, returning the paths in result order. A failed decode
     * gives an empty list. A null frame or null bytes stops early, so the list can be shorter than
     * count, which interpolateRecursive checks.
     */
    suspend fun interpolateFramePair(
        firstPath: String,
        secondPath: String,
        width: Int,
        height: Int,
        count: Int
    ): ArrayList<String> {
        if (count <= 0) {
            return ArrayList()
        }
        val leftData = bytesFromFile(firstPath) ?: return ArrayList()
        val left = AIImage(AIData(leftData, width, height, DALTETRADefine.AIColorFormat.COL_RGBA))
        val rightData = bytesFromFile(secondPath) ?: return ArrayList()
        val right = AIImage(AIData(rightData, width, height, DALTETRADefine.AIColorFormat.COL_RGBA))
        val frames = withContext(Dispatchers.IO) {
            aiProcessor.makeFrames(left, right, count)
        }
        val paths = ArrayList<String>()
        if (frames == null) {
            return paths
        }
        frames.forEach { frame ->
            if (frame == null) {
                return paths
            }
            val bytes = frame.bytes ?: return paths
            // The returned bytes must cover width*height*4, since they are copied straight into a
            // fresh ARGB_8888 bitmap.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(bytes))
            val targetFile = File(frameDir, "${UUID.randomUUID()}.png")
            val targetPath = targetFile.absolutePath
            saveBitmap(targetPath, bitmap)
            // Only the path is kept, so the pixel memory is released right after the write.
            bitmap.recycle()
            paths.add(targetPath)
        }
        return paths
    }

    /**
     * Gaps larger than [maxGap] are split into segments: the segment borders are
     * interpolated first, then each segment is filled recursively.
     */
    suspend fun interpolateRecursive(
        firstPath: String,
        secondPath: String,
        width: Int,
        height: Int,
        count: Int,
        maxGap: Int
    ): ArrayList<String> {
        val result = ArrayList<String>()
        if (count <= 0) return result
        if (count <= maxGap) {
            return interpolateFramePair(firstPath, secondPath, width, height, count)
        }
        val segmented = ArrayList<Int>()
        // When count fits in maxGap*(maxGap+1) there are just enough segments of size maxGap;
        // otherwise there are maxGap+1 segments, each recursed into further.
        val gap = maxGap + 1
        var segments = gap
        if (count <= maxGap * gap) {
            segments = ceil(count / maxGap.toFloat()).toInt()
        }
        // Spreads count evenly; the first count % segments buckets get one extra, so 3 over 2
        // segments gives [2, 1].
        val remainder = count / segments
        var remaining = count % segments
        for (i in 1..segments) {
            val bucket = if (remaining > 0) {
                remaining--
                remainder + 1
            } else {
                remainder
            }
            segmented.add(bucket)
        }
        val frames = interpolateFramePair(
            firstPath,
            secondPath,
            width,
            height,
            segmented.size - 1
        )
        // Without one border frame per inner boundary the segments cannot be anchored, so whatever
        // came back is returned and the caller may get fewer than count frames.
        if (frames.size != segmented.size - 1) {
            result.addAll(frames)
            return result
        }
        var previousPath = firstPath
        for (i in segmented.indices) {
            val isLast = i == segmented.size - 1
            var limit = segmented[i]
            val nextPath = if (isLast) {
                secondPath
            } else {
                // For every segment but the last, its bucket includes its border frame, so one
                // less is generated inside it.
                frames[i].also {
                    limit -= 1
                }
            }
            result.addAll(
                interpolateRecursive(
                    previousPath,
                    nextPath,
                    width,
                    height,
                    limit,
                    maxGap
                )
            )
            if (!isLast) {
                // The border frame is appended after its segment's fill, keeping the output in
                // time order.
                result.add(nextPath)
            }
            previousPath = nextPath
        }
        return result
    }

    /**
     * Rebuilds outputPaths from the current marks in one pass over 0 until totalFrames, reporting
     * progress on the main thread as index/totalFrames, which stays below 1. getFrameData must
     * return buffers with a backing array, because .array() is read. Marked frames never reach
     * outputPaths themselves; their generated replacements do.
     */
    suspend fun renderInterpolatedFrames(
        totalFrames: Int,
        width: Int,
        height: Int,
        getFrameData: (Int) -> ByteBuffer?,
        progressCallback: (Float) -> Unit
    ) {
        // Snapshots the marks so consuming them leaves the flow untouched.
        markedFrameIndices.clear()
        markedFrameIndices.addAll(marks.value)
        pendingIndices.clear()
        lastFrameBytes = null
        if (!frameDir.exists()) {
            frameDir.mkdirs()
        }
        FileUtils.clearDirectory(frameDir)
        outputPaths.clear()
        for (index in (0 until totalFrames)) {
            withContext(Dispatchers.Main) {
                progressCallback(index / totalFrames.toFloat())
            }
            val previousBytes = lastFrameBytes
            // The first frame and the last two (indices 8 and 9 of 10) are only cached as left
            // neighbours, unless a marked run is still waiting for its right side. A null frame
            // likewise just makes the next index a fresh left neighbour.
            if (index == 0 || (index > totalFrames - 3 && pendingIndices.isEmpty()) || previousBytes == null) {
                lastFrameBytes = getFrameData(index)?.array()
                continue
            }
            // Marked frames are skipped here and replaced by interpolated ones later
            if (markedFrameIndices.isNotEmpty() && index == markedFrameIndices[0]) {
                pendingIndices.add(markedFrameIndices.removeAt(0))
                continue
            }
            // A missing frame here ends the whole render quietly; entries already in outputPaths
            // stay.
            val currentFrame = getFrameData(index) ?: return
            val currentBytes = currentFrame.array() ?: return
            val pendingCount = pendingIndices.size
            if (pendingCount > 0) {
                // Both neighbours are written to PNG first because interpolateRecursive works on
                // file paths. For example, marks 4, 5 and 6 give pendingCount 3, and the three
                // returned paths map to 4, 5 and 6 in order.
                if (pendingCount > maxFrameGap) {
                    var aiReturnBytes = previousBytes
                    val leftBitmap = bitmapFromBytes(width, height, aiReturnBytes)
                    val leftPath = File(frameDir, "${UUID.randomUUID()}.png").absolutePath
                    saveBitmap(leftPath, leftBitmap)
                    leftBitmap.recycle()
                    aiReturnBytes = currentBytes
                    val rightBitmap = bitmapFromBytes(width, height, aiReturnBytes)
                    val rightPath = File(frameDir, "${UUID.randomUUID()}.png").absolutePath
                    saveBitmap(rightPath, rightBitmap)
                    rightBitmap.recycle()
                    val interpolated = interpolateRecursive(
                        leftPath,
                        rightPath,
                        width,
                        height,
                        pendingCount,
                        maxFrameGap
                    )
                    for (path in interpolated) {
                        // If more paths come back than indices are pending, the extras are
                        // ignored.
                        if (pendingIndices.isEmpty()) break
                        val targetIndex = pendingIndices[0]
                        outputPaths[targetIndex] = path
                        pendingIndices.removeAt(0)
                    }
                } else {
                    // A single pending frame is interpolated straight from the in-memory bytes,
                    // with no file round trip.
                    val leftImage = AIImage(
                        AIData(previousBytes, width, height, DALTETRADefine.AIColorFormat.COL_RGBA)
                    )
                    val rightImage = AIImage(
                        AIData(currentBytes, width, height, DALTETRADefine.AIColorFormat.COL_RGBA)
                    )
                    val frames = withContext(Dispatchers.IO) {
                        aiProcessor.makeFrames(leftImage, rightImage, pendingCount)
                    }
                    val frameList = ArrayList<ByteArray>()
                    frames?.forEach {
                        // A null frame aborts the render with IllegalStateException instead of
                        // leaving a gap.
                        frameList.add(it?.bytes ?: throw IllegalStateException("ai effect return null bytes"))
                    }
                    for (bytes in frameList) {
                        val targetIndex = pendingIndices.first()
                        val targetPath = File(frameDir, "${UUID.randomUUID()}.png").absolutePath
                        val bitmap = bitmapFromBytes(width, height, bytes)
                        saveBitmap(targetPath, bitmap)
                        bitmap.recycle()
                        outputPaths[targetIndex] = targetPath
                        pendingIndices.removeAt(0)
                    }
                }
            }
            // The current frame becomes the next left neighbour, and any pending index not filled
            // above gets no outputPaths entry.
            lastFrameBytes = currentBytes
            pendingIndices.clear()
        }
    }

    /**
     * In bad-frame mode the button toggles on badFrames membership at any position. Otherwise the
     * first frame and the last two are Unavailable, matching what the render and
     * selectCandidateFrames exclude; with 10 frames, that is indices 0, 8 and 9.
     */
    fun updateMarkButton(index: Int, totalFrames: Int) {
        if (badFrameMode.value) {
            if (badFrames.value.contains(index)) {
                markButtonState.update { MarkButtonState.RemoveBadFrame }
            } else {
                markButtonState.update { MarkButtonState.AddBadFrame }
            }
        } else if (index == 0 || index > totalFrames - 3) {
            markButtonState.update { MarkButtonState.Unavailable }
        } else if (marks.value.contains(index)) {
            markButtonState.update { MarkButtonState.RemoveMark }
        } else {
            markButtonState.update { MarkButtonState.AddMark }
        }
    }

    /** The mark button follows the frame at [index]. */
    fun refreshFrame(index: Int, totalFrames: Int) = updateMarkButton(index, totalFrames)

    /** The frames picked as marks from the scanned [source] at the current threshold. */
    fun selectCandidateFrames(source: List<Pair<Int, Float>>) = selectCandidateFrames(this, ArrayList(source))

    /** Same as [selectCandidateFrames], for the scanned frames held as a raw list. */
    @Suppress("UNCHECKED_CAST")
    fun filterFrames(source: java.util.ArrayList<*>) = selectCandidateFrames(source as List<Pair<Int, Float>>)

    /**
     * Runs in viewModelScope because emit is a suspend call.
     */
    fun setBadFrameMode(enabled: Boolean) {
        viewModelScope.launch {
            badFrameMode.emit(enabled)
        }
    }

    /**
     * Repeats the render's reset so the generated PNGs are removed once the screen's ViewModel is
     * destroyed; the directory is created first so clearing it always has a target.
     */
    public override fun onCleared() {
        markedFrameIndices.clear()
        pendingIndices.clear()
        lastFrameBytes = null
        if (!frameDir.exists()) {
            frameDir.mkdirs()
        }
        FileUtils.clearDirectory(frameDir)
        outputPaths.clear()
    }

    /** A frame making run that failed (the AI gave no frame, see renderInterpolatedFrames); the screen tells the user. */
    internal val failure = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)

    /**
     * Unity's request for preview frame [index] of [totalFrames]: the interpolated frame where one was
     * made, else the source frame from [fetch]; [onEmpty] runs when neither is there (FrameBufferLambda).
     */
    suspend fun loadPreviewFrame(index: Int, totalFrames: Int, fetch: (Int) -> ByteBuffer?, onEmpty: () -> Any) =
        FrameBufferLambda(index, totalFrames, fetch, this) { onEmpty() }

    companion object {
        /**
         * Picks the frames of every run whose similarity reaches the threshold, if the run
         * ends in a frame with a similarity of at least 0.2. The first and the last two
         * frames are never picked.
         */
        fun selectCandidateFrames(
            state: InterpolationViewModel,
            source: ArrayList<Pair<Int, Float>>
        ): ArrayList<Pair<Int, Float>> {
            // Runs are detected along frame order, whatever order the scores arrived in.
            val sorted = source.sortedBy { it.first }
            val selected = ArrayList<Pair<Int, Float>>()
            val sortedCount = sorted.size
            var index = 0
            while (index < sortedCount) {
                if (sorted[index].second.toFloat() < state.similarityThreshold) {
                    index++
                    continue
                }
                // Extends the run while scores stay at or above the threshold.
                var endIndex = index + 1
                while (endIndex < sortedCount) {
                    val segment = sorted[endIndex].second.toFloat()
                    if (segment >= state.similarityThreshold) {
                        endIndex++
                        continue
                    }
                    // The run counts only if the frame that breaks it scores at least 0.2; that
                    // breaking frame itself is never picked. With scores 0.995, 0.999, 0.5 at
                    // indices 3, 4, 5, indices 3 and 4 are picked. If index 5 scored 0.1, none
                    // would be.
                    if (segment >= 0.2f) {
                        for (offset in (index until endIndex)) {
                            selected.add(sorted[offset])
                        }
                    }
                    // A run that reaches the end of the list without a breaking frame picks
                    // nothing.
                    break
                }
                // Skips the breaking frame, since it is below the threshold anyway.
                index = endIndex + 1
            }
            val firstIndex = selected.indexOfFirst { it.first == 0 }
            if (firstIndex >= 0 && firstIndex < selected.size) {
                selected.removeAt(firstIndex)
            }
            // Treats the list size as the frame count, so this assumes indices run 0 to n-1
            // without gaps.
            val lastIndex = selected.indexOfFirst { it.first == sortedCount - 1 }
            if (lastIndex >= 0 && lastIndex < selected.size) {
                selected.removeAt(lastIndex)
            }
            val secondLastIndex = selected.indexOfFirst { it.first == sortedCount - 2 }
            if (secondLastIndex >= 0 && secondLastIndex < selected.size) {
                selected.removeAt(secondLastIndex)
            }
            return selected
        }

        fun bitmapFromBytes(width: Int, height: Int, bytes: ByteArray): Bitmap {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // Little-endian order is set explicitly; bytes must hold at least width*height*4
            // values.
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN))
            return bitmap
        }

        fun bytesFromFile(path: String): ByteArray? {
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            val decoded = BitmapFactory.decodeFile(path) ?: return null
            // Four bytes per pixel, so the returned array has the same layout that bitmapFromBytes
            // and the AIData inputs take; null means the file could not be decoded.
            val buffer = ByteBuffer.allocate(decoded.width * decoded.height * 4)
            decoded.copyPixelsToBuffer(buffer)
            decoded.recycle()
            return buffer.array()
        }

        /**
         * Creates the parent directories first, and writes at quality 100.
         */
        fun saveBitmap(path: String, bitmap: Bitmap) {
            try {
                val file = File(path)
                file.parentFile?.mkdirs()
                BufferedOutputStream(FileOutputStream(file)).use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                }
            } catch (error: Exception) {
                // Errors are printed rather than thrown, so callers go on to record the path.
                error.printStackTrace()
            }
        }
    }
}
