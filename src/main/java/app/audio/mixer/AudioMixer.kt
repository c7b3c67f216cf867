/*
 * Flattens a nested timeline composition into a flat list of AudioSource entries, with times in
 * seconds. Each audio or video layer's media is resolved through MediaExplorer, and nested
 * compositions are walked recursively, carrying start offsets and volume factors down. The class
 * also holds the mix state flow and the pending output paths that PcmMixJob writes while mixing.
 * Companion helpers find a nested composition by guid, build a key from composition timing and
 * close the mixing streams.
 */
package app.audio.mixer

import ai.cyvevia.video.editor.audio.MixState
import app.cyvevia.util.CommonUtils
import app.timeline2.AudioContent
import app.timeline2.CompositionContent
import app.timeline2.CompositionLayer
import app.timeline2.VideoContent
import com.renbenix.cyvevia.model.domain.LayerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import log.AppLogger
import us.cyvevia.video.mediaexplorer.MediaExplorer
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.abs

class AudioMixer(private val mediaExplorer: MediaExplorer) {
    /**
     * Mutable current mix state
     */
    internal val mutableMixState = MutableStateFlow<MixState?>(null)

    /**
     * Current mix state
     */
    val mixState = mutableMixState.asStateFlow()

    /**
     * Maps a composition guid to the output path handed to the latest PcmMixJob for it; PcmMixJob
     * writes this entry at the start of each run.
     */
    internal val pendingPaths = hashMapOf<String, String>()
    val scope = CoroutineScope(Dispatchers.IO)
    val pathCache = hashMapOf<String, Any>()

    /**
     * Here's where we collect all audio tracks to mix and set them into ArrayList of [AudioSource]
     */
    fun collectAudioSources(
        composition: CompositionLayer,
        frameRate: Int,
        parentStartTime: Int,
        compositionDuration: Int,
        // to calculate how much global volume has adjusted
        compositionStartTime: Float,
        outputDuration: Int,
    ): ArrayList<AudioSource> {
        // Null layers give an empty list. Otherwise the return inside let exits the whole function
        // with the collected sources, and disabled tracks are never visited.
        return composition.layers?.let { layers ->
            val tracks = layers.filter { it.enable }
            val audioTracks = arrayListOf<AudioSource>()
            // Layers are visited track by track in layerList order, so sources keep that order;
            // only audio, video and composition layer types go on.
            tracks.flatMap { track -> track.layerList }
                .filter {
                    it.type == LayerType.AUDIO || it.type == LayerType.VIDEO || it.type == LayerType.COMPOSITION
                }.forEach {
                    val audioSource =
                        when (it) {
                            is CompositionLayer -> {
                                // A negative child start is clamped to 0 for the parent offset,
                                // and the cut-off part is passed down through outputDuration
                                // instead. For example, a child at -10 with outputDuration 0
                                // passes 10, so every source inside reads 10 frames further into
                                // its file.
                                val startFrameAddition = if (it.startFrame >= 0) it.startFrame else 0
                                // The recursion multiplies compositionStartTime by the nested
                                // composition's volume / 100, using a default CompositionContent
                                // if the content is another type. A source two levels deep under
                                // 50% and 80% therefore gets its own volume times 0.4, and the
                                // child's frameCount becomes the bound for its sources' end
                                // clipping.
                                audioTracks.addAll(
                                    collectAudioSources(
                                        composition = it,
                                        frameRate = frameRate,
                                        parentStartTime = startFrameAddition + parentStartTime,
                                        compositionDuration = it.frameCount,
                                        compositionStartTime = compositionStartTime * ((it.content as? CompositionContent ?: CompositionContent()).volume / 100f),
                                        outputDuration = if (it.startFrame < 0) outputDuration - it.startFrame else outputDuration, // it has a negative value to add to output duration
                                    ),
                                )
                                // Nested sources were already added by the recursive call, so this
                                // branch yields null and nothing is added twice.
                                null
                            }
                            else -> {
                                var startTimeInFile = 0
                                val metadataAndPath =
                                    when (val content = it.content) {
                                        is AudioContent -> {
                                            // Audio content uses its offset directly as the start
                                            // in the file; an empty resourceId gives a null path,
                                            // which is logged and skipped below.
                                            startTimeInFile = content.offset
                                            Pair(
                                                content.audioInfo,
                                                content.resourceId.let { resId ->
                                                    if (resId.isEmpty()) null else mediaExplorer.getResourcePath(resId)
                                                },
                                            )
                                        }

                                        is VideoContent -> {
                                            // When the speed remap has keyframes, the file start
                                            // comes from the lowest keyframe index and offset is
                                            // ignored: a minimum of -12 gives 12 frames, and any
                                            // minimum of 0 or more gives 0. Without keyframes, a
                                            // non-negative offset is used and a negative one
                                            // becomes 0.
                                            val speedChange = content.speedControl.remap
                                            startTimeInFile = when {
                                                speedChange?.keyFrames?.isNotEmpty() == true -> {
                                                    val rangeStart =
                                                        content.speedControl.remap?.keyFrames
                                                            ?.minByOrNull { kf -> kf.frameIndex }?.frameIndex ?: 0
                                                    if (rangeStart < 0) {
                                                        abs(rangeStart)
                                                    } else {
                                                        0
                                                    }
                                                }

                                                (content.offset >= 0) -> {
                                                    content.offset
                                                }

                                                else -> {
                                                    0
                                                }
                                            }

                                            // A null or empty audioId gives a null path, which is
                                            // handled like a missing file below.
                                            Pair(
                                                content.audioInfo,
                                                content.audioId.let { audioId ->
                                                    if (audioId == null || audioId.isEmpty()) null else mediaExplorer.getResourcePath(
                                                        audioId,
                                                    )
                                                },
                                            )
                                        }

                                        else -> null
                                    }

                                // Layers whose content is neither AudioContent nor VideoContent
                                // produce no source.
                                if (metadataAndPath == null) {
                                    null
                                } else {
                                    val (metadata, path) = metadataAndPath
                                    // A missing path or file is reported to AppLogger and only
                                    // that layer is skipped; the rest of the collection goes on.
                                    if (path == null || !File(path).exists()) {
                                        AppLogger.getInstance().recordException(
                                            IllegalStateException("Audio Mixer: PCM path not exist path=$path"),
                                        )
                                        null
                                    } else {
                                        var startTime = it.startFrame
                                        var trimmedFrames = 0
                                        // Trace: startFrame -5, frameCount 30 and
                                        // compositionDuration 20 give trimmedFrames 5 and a file
                                        // start 5 frames later. Then startTime is 0, duration 25
                                        // and endTime 25, and duration is clipped to 20.
                                        if (startTime < 0) {
                                            trimmedFrames = abs(startTime)
                                            startTimeInFile += trimmedFrames
                                            startTime = 0
                                        }
                                        var duration = it.frameCount - trimmedFrames
                                        val endTime = startTime + duration
                                        // Clipping is measured against the enclosing composition's
                                        // length from its own start, before parentStartTime is
                                        // added.
                                        if (endTime > compositionDuration) {
                                            duration -= endTime - compositionDuration
                                        }
                                        // Frames become seconds by dividing by frameRate: frame 60
                                        // with parentStartTime 30 at 30 fps gives startTime 3.0 s.
                                        // startTimeInFile also adds outputDuration, and volume is
                                        // the layer volume times the accumulated factor, later
                                        // divided by 100 in PcmMixJob.
                                        AudioSource(
                                            startTime = (startTime + parentStartTime) / frameRate.toFloat(),
                                            startTimeInFile = (startTimeInFile + outputDuration) / frameRate.toFloat(),
                                            duration = duration / frameRate.toFloat(),
                                            volume = metadata.volume * compositionStartTime,
                                            fadeInTime = metadata.fadeInTime,
                                            fadeOutTime = metadata.fadeOutTime,
                                            path = path,
                                        )
                                    }
                                }
                            }
                        }
                    audioSource?.let {
                        audioTracks.add(it)
                    }
                }
            return audioTracks
        } ?: arrayListOf()
    }

    companion object {
        /**
         * Built from the application context's filesDir when the companion is first used, so the
         * app instance must already exist; PcmMixJob writes <guid>.pcm files here.
         */
        @JvmField
        val AUDIO_DIR =
            CommonUtils.getAppInstance().applicationContext.filesDir.absolutePath +
                "/contents/Audio/"

        /**
         * Closes the inputs in list order, then flushes and closes the output; an IOException from
         * any of these propagates to the caller.
         */
        @Throws(IOException::class)
        fun closeStreams(
            inputStreams: ArrayList<FileInputStream>,
            outputStream: FileOutputStream,
        ) {
            inputStreams.forEach { inputStream ->
                inputStream.close()
            }
            outputStream.flush()
            outputStream.close()
        }

        /**
         * Depth-first search by guid through nested composition layers, in track and layerList
         * order; currentComposition itself is never compared or included. It returns the chain
         * from the first level below down to the match, inclusive, or an empty list. Each
         * candidate gets a fresh copy of currentPath so sibling branches share no entries, and the
         * first match ends the search.
         */
        fun findCompositionPath(
            compositionToSearch: CompositionLayer,
            currentComposition: CompositionLayer,
            currentPath: ArrayList<CompositionLayer>,
        ): List<CompositionLayer> {
            currentComposition.layers?.let { tracks ->
                val compositions =
                    tracks.flatMap { track -> track.layerList }
                        .filter { it.type == LayerType.COMPOSITION }
                compositions.forEach { composition ->
                    composition as CompositionLayer
                    val path = arrayListOf<CompositionLayer>().apply {
                        addAll(currentPath)
                        add(composition)
                    }
                    if (compositionToSearch.guid == composition.guid) {
                        return path
                    }
                    val found = findCompositionPath(compositionToSearch, composition, path)
                    if (found.isNotEmpty()) return found
                }
            }
            return emptyList()
        }

        /**
         * Joins "startFrame,frameCount" of this composition with the keys of every nested
         * composition, depth first in sortedLayers order, with no separator between entries. A
         * composition at 0 with 300 frames that contains a child at 10 with 50 frames gives
         * "0,30010,50". Disabled tracks are included, and non-composition layers add nothing.
         */
        fun buildCompositionKey(composition: CompositionLayer): String {
            var compositionKey = "${composition.startFrame}${','}${composition.frameCount}"
            composition.layers?.let { tracks ->
                val compositions =
                    tracks.flatMap { track -> track.sortedLayers }
                compositions.forEach {
                    if (it is CompositionLayer) compositionKey += buildCompositionKey(it)
                }
            }
            return compositionKey
        }
    }
}
