package app.imageprocessing

import ai.cyvevia.video.editor.TaggedHandler
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size
import app.ffprobe.FFprobeRunner
import app.media.info.AudioPreset
import app.media2.FfmpegRunner
import app.media2.Parameters
import app.media2.VideoFilterArgs
import com.google.firebase.crashlytics.internal.common.A
import com.google.zxing.a_2
import com.squareup.moshi.Moshi
import csv.CsvConverter
import fileutil.FileMover
import java.io.DataInputStream
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mediatools.AbnormalRules
import us.cyvevia.video.model.EffectiveMediaEntity
import us.cyvevia.video.model.EffectiveMediaResources
import us.cyvevia.video.model.MediaBrief
import us.cyvevia.video.preparation.MediaPreparation
import us.cyvevia.video.preparation.MediaVersion
import us.cyvevia.video.preparation.listener.MediaPreparationListener
import us.cyvevia.video.preparation.model.MediaInformation

/**
 * The media preparation that the singleton graph binds (ServiceFactory case 22). It turns a picked
 * photo, video or audio file into a media folder contents/temporary/ID that the local media
 * datasource imports: ffprobe's JSON beside an upright PNG for a photo; an H.264 copy and its frame
 * index (.csv) for a video; AAC, raw PCM and an RMS envelope for audio. [prepareAll] removes the
 * temporary folders of the listed ids once they were taken over.
 *
 * [probeReader] is the graph's probe bundle (its c is the CsvConverter, its d_2 the preparer's
 * FileMover); [infoStore] reads a probe result kept from an earlier run.
 */
class MediaPreparer(
    val context: Context,
    private val abnormalRules: AbnormalRules,
    private val crashReporter: A,
    private val explorerStore: a_2,
    private val probeReader: a_2,
    private val mainHandler: Any,
    private val infoStore: FileMover,
) : MediaPreparation {

    /** 0 idle, 1 preparing, 2 cancelled. */
    @Volatile
    override var state: Int = 0
        private set

    private val infoAdapter = Moshi.Builder().build().adapter(MediaInformation::class.java)

    private val ffmpeg = FfmpegRunner()

    private val tempRoot: File get() = File(context.filesDir, "contents/temporary")

    private fun newFolder(id: String): File = File(tempRoot, id).apply { mkdirs() }

    /**
     * ffprobe's streams and format of [inFile], written to [output]; a result kept beside it from
     * an earlier run is read instead of probing again.
     */
    private suspend fun probeInfo(inFile: File, output: File): MediaInformation? {
        val kept = infoStore.read(output)
        val text = kept ?: FFprobeRunner.runProbe(
            inFile.path, output.path,
            arrayListOf("-v", "quiet", "-print_format", "json", "-show_format", "-show_streams")
        )?.let { infoStore.read(File(it)) } ?: return null
        return try {
            infoAdapter.fromJson(text)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * [inFile] prepared with no one listening: its one caller (MediaImporter.loadMediaList) hands the
     * result straight to the media store, which imports only a prepared folder (the media beside its
     * probe report, a video's frame index), and then removes the temporary folders (prepareAll).
     */
    override suspend fun probe(inFile: File): EffectiveMediaEntity? =
        prepareFile(inFile, app.evnolia.DefaultMediaPreparationListener())

    private fun briefOf(id: String, file: File, info: MediaInformation): MediaBrief? {
        val streams = info.streams.orEmpty()
        val duration = info.format?.duration?.toFloatOrNull() ?: 0f
        // ffprobe reads a still picture as a one-frame video stream of the image2 or *_pipe format.
        val formatName = info.format?.formatName.orEmpty()
        val still = formatName == "image2" || formatName.endsWith("_pipe")
        val video = streams.firstOrNull { it.isDefaultVideo() }
        if (video != null && !still) {
            val rate = frameRate(video.avgFrameRate ?: video.rFrameRate)
            val frames = video.nbFrames?.toIntOrNull() ?: (duration * rate).toInt()
            val audio = streams.firstOrNull { it.codecType == "audio" }
            return MediaBrief.VideoBrief(
                // The sound is prepared as its own audio media under a new id (see prepareSoundOf).
                id, file.path, audio?.let { UUID.randomUUID().toString() }, frames, rate, video.width ?: 0, video.height ?: 0,
                duration
            )
        }
        val picture = streams.firstOrNull { it.codecType == "video" }
        if (picture != null && (still || streams.none { it.codecType == "audio" })) {
            return MediaBrief.PhotoBrief(id, file.path, picture.width ?: 0, picture.height ?: 0)
        }
        val audio = streams.firstOrNull { it.codecType == "audio" } ?: return null
        return MediaBrief.AudioBrief(
            id, file.path, duration, audio.sampleRate?.toIntOrNull() ?: 0, audio.sampleFmt ?: ""
        )
    }

    /** "30000/1001" gives 29.97; an unreadable rate gives 30. */
    private fun frameRate(rate: String?): Float {
        val parts = rate?.split("/") ?: return 30f
        val num = parts.getOrNull(0)?.toFloatOrNull() ?: return 30f
        val den = parts.getOrNull(1)?.toFloatOrNull() ?: 1f
        return if (num > 0f && den > 0f) num / den else 30f
    }

    /**
     * Audio at the preset's speed (atempo) as AAC in a new folder, with its PCM, RMS and probe
     * report beside it; null when ffmpeg fails.
     */
    override suspend fun prepareWithPreset(inFile: File, audioPreset: AudioPreset): EffectiveMediaEntity? {
        val id = audioPreset.audioId ?: UUID.randomUUID().toString()
        val folder = newFolder(id)
        val out = File(folder, "$id.aac")
        if (!ffmpeg.runAudioFilter(Parameters(inFile.path, out.path)) { atempo(audioPreset.speed) }) {
            folder.deleteRecursively()
            return null
        }
        val pcm = File(folder, "$id.pcm")
        val brief = probeInfo(out, File(folder, "$id.json"))?.let { briefOf(id, out, it) } as? MediaBrief.AudioBrief
        if (brief == null || !ffmpeg.runRaw(Parameters(out.path, pcm.path)) ||
            !withContext(Dispatchers.IO) { writeRms(pcm, File(folder, "$id.rms")) }) {
            folder.deleteRecursively()
            return null
        }
        return prepared(brief.copy(sampleRate = 44100, sampleFormat = "s16"), folder)
    }

    /** The prepared media: one effective resource, the folder that the local datasource imports. */
    private fun prepared(brief: MediaBrief, folder: File) = EffectiveMediaEntity(
        brief.type, brief, listOf(EffectiveMediaResources(brief.type, folder, brief.id)), MediaVersion.CURRENT_VERSION
    )

    /** ffmpeg's atempo takes 0.5 to 100, so a factor outside is written as a chain of filters (AtempoLabel). */
    private fun atempo(speed: Double): String = AtempoLabel(speed, this).invoke() as String

    override suspend fun prepareAll(jobs: List<String>): Boolean {
        withContext(Dispatchers.IO) { DeleteTemporaryFiles(this@MediaPreparer, ArrayList(jobs)).delete() }
        state = 0
        return true
    }

    override fun cancel() {
        state = 2
    }

    fun deleteRecursively(directory: File) {
        directory.deleteRecursively()
    }

    override suspend fun prepareUri(videoUri: Uri, listener: MediaPreparationListener): EffectiveMediaEntity? {
        val name = videoUri.lastPathSegment?.substringAfterLast('/') ?: "media"
        val copy = File(newFolder("import-" + UUID.randomUUID()), name)
        val copied = withContext(Dispatchers.IO) { CopyUriToFile(this@MediaPreparer, videoUri, copy).copy() }
        if (copied == null) {
            listener.onError(Exception("cannot read $videoUri"), MediaPreparationListener.ErrorType.ERROR)
            return null
        }
        // The copy only feeds the preparation, which writes its own folder; it is removed after.
        return prepareFile(copy, listener).also {
            withContext(Dispatchers.IO) { copy.parentFile?.deleteRecursively() }
        }
    }

    /** Prepares [videoFile] by what ffprobe finds in it: a video, a still picture or audio. */
    override suspend fun prepareFile(videoFile: File, listener: MediaPreparationListener): EffectiveMediaEntity? {
        val id = UUID.randomUUID().toString()
        val folder = newFolder(id)
        val info = probeInfo(videoFile, File(folder, "$id.json"))
        val brief = info?.let { briefOf(id, videoFile, it) }
        return when (brief) {
            is MediaBrief.VideoBrief -> prepareVideoInto(videoFile, folder, brief, info, listener)
            is MediaBrief.PhotoBrief -> preparePhotoInto(videoFile, folder, brief, listener)
            is MediaBrief.AudioBrief -> prepareAudioInto(videoFile, folder, brief, listener)
            null -> {
                folder.deleteRecursively()
                listener.onError(Exception("cannot probe ${videoFile.path}"), MediaPreparationListener.ErrorType.ERROR)
                null
            }
        }
    }

    override suspend fun prepareVideo(inFile: File, listener: MediaPreparationListener): EffectiveMediaEntity? {
        val id = UUID.randomUUID().toString()
        val folder = newFolder(id)
        val info = probeInfo(inFile, File(folder, "$id.json"))
        val brief = info?.let { briefOf(id, inFile, it) } as? MediaBrief.VideoBrief
        if (info == null || brief == null) {
            folder.deleteRecursively()
            listener.onError(Exception("no video in ${inFile.path}"), MediaPreparationListener.ErrorType.ERROR)
            return null
        }
        return prepareVideoInto(inFile, folder, brief, info, listener)
    }

    private suspend fun prepareVideoInto(
        inFile: File,
        folder: File,
        brief: MediaBrief.VideoBrief,
        info: MediaInformation,
        listener: MediaPreparationListener,
    ): EffectiveMediaEntity? {
        state = 1
        val out = File(folder, "${brief.id}.mp4")
        val stream = info.streams.orEmpty().first { it.isDefaultVideo() }
        val done = if (abnormalRules.isAbnormal(stream)) {
            val rate = Math.round(brief.frameRate).coerceAtLeast(1)
            ffmpeg.runVideo(
                VideoFilterArgs(inFile.path, out.path, Size(brief.width, brief.height), rate, rate, false),
                ListenerCallback(listener, 0),
                ListenerCallback(listener, 1),
            )
        } else {
            withContext(Dispatchers.IO) { inFile.copyTo(out, overwrite = true) }
            true
        }
        if (state == 2 || !done) {
            folder.deleteRecursively()
            if (state != 2) {
                listener.onError(Exception("cannot encode ${inFile.path}"), MediaPreparationListener.ErrorType.ERROR)
            }
            state = 0
            return null
        }
        val indexed = withContext(Dispatchers.IO) {
            (probeReader.c as CsvConverter).convert(out, File(folder, "${brief.id}.csv"), -1.0)
        }
        if (!indexed) {
            folder.deleteRecursively()
            listener.onError(Exception("cannot index ${out.path}"), MediaPreparationListener.ErrorType.ERROR)
            state = 0
            return null
        }
        // The video's sound becomes its own audio media in the same group (the uri row's related
        // id), which the explorer gives as the video's audioId; without it the video has none.
        val sound = brief.audioId?.let { prepareSoundOf(out, it) }
        val done2 = brief.copy(path = out.path, audioId = sound?.id)
        listener.onProgress(1f)
        listener.onPrepared(done2)
        state = 0
        val entity = prepared(done2, folder)
        return if (sound == null) entity else entity.copy(effective = entity.effective + sound)
    }

    /**
     * The sound of [video] as an audio media folder [audioId]: AAC, its PCM, RMS and probe report,
     * as for a picked audio file; null (and no folder) when ffmpeg fails.
     */
    private suspend fun prepareSoundOf(video: File, audioId: String): EffectiveMediaResources? {
        val folder = newFolder(audioId)
        val aac = File(folder, "$audioId.aac")
        val pcm = File(folder, "$audioId.pcm")
        val ok = ffmpeg.runAudio(Parameters(video.path, aac.path), null) &&
            probeInfo(aac, File(folder, "$audioId.json")) != null &&
            ffmpeg.runRaw(Parameters(aac.path, pcm.path)) &&
            withContext(Dispatchers.IO) { writeRms(pcm, File(folder, "$audioId.rms")) }
        if (!ok) {
            folder.deleteRecursively()
            return null
        }
        return EffectiveMediaResources(MediaBrief.Type.AUDIO, folder, audioId)
    }

    /** The picture turned upright by its EXIF orientation and written as PNG. */
    private suspend fun preparePhotoInto(
        inFile: File,
        folder: File,
        brief: MediaBrief.PhotoBrief,
        listener: MediaPreparationListener,
    ): EffectiveMediaEntity? {
        val out = File(folder, "${brief.id}.png")
        val written = withContext(Dispatchers.IO) {
            // ImageRotationWriter writes nothing for a picture it cannot decode.
            ImageRotationWriter(TaggedHandler(inFile), out.path).write()
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(out.path, bounds)
            if (bounds.outWidth <= 0) null
            else brief.copy(path = out.path, width = bounds.outWidth, height = bounds.outHeight)
        }
        if (written == null) {
            folder.deleteRecursively()
            listener.onError(Exception("cannot decode ${inFile.path}"), MediaPreparationListener.ErrorType.ERROR)
            return null
        }
        listener.onPrepared(written)
        return prepared(written, folder)
    }

    /** AAC for playing, 16-bit stereo PCM for editing and the RMS of each 1024-frame window. */
    private suspend fun prepareAudioInto(
        inFile: File,
        folder: File,
        brief: MediaBrief.AudioBrief,
        listener: MediaPreparationListener,
    ): EffectiveMediaEntity? {
        val aac = File(folder, "${brief.id}.aac")
        val pcm = File(folder, "${brief.id}.pcm")
        val ok = ffmpeg.runAudio(Parameters(inFile.path, aac.path), ListenerCallback(listener, 0)) &&
            ffmpeg.runRaw(Parameters(inFile.path, pcm.path)) &&
            withContext(Dispatchers.IO) { writeRms(pcm, File(folder, "${brief.id}.rms")) }
        if (!ok) {
            folder.deleteRecursively()
            listener.onError(Exception("cannot convert ${inFile.path}"), MediaPreparationListener.ErrorType.ERROR)
            return null
        }
        listener.onPrepared(brief.copy(path = aac.path, sampleRate = 44100, sampleFormat = "s16"))
        return prepared(brief.copy(path = aac.path, sampleRate = 44100, sampleFormat = "s16"), folder)
    }

    private fun writeRms(pcm: File, rms: File): Boolean = try {
        DataInputStream(pcm.inputStream().buffered()).use { input ->
            rms.bufferedWriter().use { out ->
                val window = 1024 * 2
                var sum = 0.0
                var count = 0
                val bytes = ByteArray(2)
                while (input.read(bytes) == 2) {
                    // s16le: low byte first
                    val sample = ((bytes[1].toInt() shl 8) or (bytes[0].toInt() and 0xff)).toShort() / 32768.0
                    sum += sample * sample
                    if (++count == window) {
                        out.write("${Math.sqrt(sum / count)}\n")
                        sum = 0.0
                        count = 0
                    }
                }
                if (count > 0) out.write("${Math.sqrt(sum / count)}\n")
            }
        }
        true
    } catch (e: Exception) {
        false
    }
}
