/*
 * Mixes the AudioSource PCM files into one 44.1 kHz stereo 16-bit PCM file named after the
 * composition guid in AudioMixer.AUDIO_DIR, publishing WORKING and READY on the mixer's state
 * flow. Each source's output span and file start are turned into byte positions, and the output is
 * then built chunk by chunk. For each chunk, the sources active at its start are read, scaled by
 * volume and fades, and summed, with a gain that drops on clipping and recovers gradually.
 * Cancellation is checked before each source and each chunk.
 */
package app.audio.mixer

import ai.cyvevia.video.editor.audio.MixState
import android.media.AudioFormat
import android.media.AudioTrack
import app.timeline2.CompositionLayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class PcmMixJob(
    private val mixer: AudioMixer,
    private val composition: CompositionLayer,
    private val outputPath: String,
    private val audioSources: ArrayList<AudioSource>,
    private val progress: Int,
    private val total: Int,
) {
    suspend fun run(scope: CoroutineScope) {
        val mutableMixState = mixer.mutableMixState
        // Only the requested outputPath is recorded here; the mixed data itself goes to
        // AUDIO_DIR/<guid>.pcm.
        mixer.pendingPaths[composition.guid] = outputPath
        val output = AudioMixer.AUDIO_DIR + "${composition.guid}.pcm"
        // Cancellation before this point throws before any file is touched.
        scope.ensureActive()
        val outputFile = File(output).apply {
            if (parentFile?.exists() != true) {
                parentFile?.mkdirs()
            }
            // Any earlier mix for this guid is deleted first, so an empty source list leaves no
            // file but still reports READY.
            delete()
        }

        if (audioSources.isEmpty()) {
            mutableMixState.value = MixState.READY
            return
        }

        outputFile.createNewFile()
        // maxLength is this ratio times one second of bytes: progress 600 and total 20 give 30 s,
        // or 5,292,000 bytes. Because only whole chunks are written, the file ends at the first
        // multiple of bufferSize at or past that length.
        val percent = progress / total.toFloat()
        mutableMixState.value = MixState.WORKING

        val inputStreams = ArrayList<FileInputStream>()
        val timeRanges = ArrayList<Pair<Long, Long>>()
        val outputStream = outputFile.outputStream()
        try {
        // Every read and write uses a chunk of this size, the platform minimum for this format.
        val bufferSize = AudioTrack.getMinBufferSize(
            SAMPLING_RATE,
            AudioFormat.CHANNEL_OUT_STEREO,
            AudioFormat.ENCODING_PCM_16BIT,
        )
        // 44.1 kHz, stereo, 16-bit
        val bytesPerSecond = 176400f
        val maxLength = percent * bytesPerSecond

        for (source in audioSources) {
            // On cancellation the streams are closed and the method returns without setting READY,
            // so the state stays WORKING and the output is partial.
            if (!scope.isActive) {
                AudioMixer.closeStreams(inputStreams, outputStream)
                return
            }

            val inputStream = File(source.path).inputStream()
            inputStreams.add(inputStream)

            // startByte holds the end of the source's output span: startTime 2 s with duration 1.5
            // s gives the range 352800 to 617400 bytes.
            val startByte =
                ((source.startTime + source.duration) * bytesPerSecond).toLong()
            var startOffset = (source.startTimeInFile * bytesPerSecond).toLong()
            timeRanges.add(
                Pair(
                    (source.startTime * bytesPerSecond).toLong(),
                    startByte,
                ),
            )
            // Fixing a bug for when startOffset odd number
            if (startOffset % 4 != 0L) {
                // Rounding up to a multiple of 4 keeps reads on 4-byte stereo frame boundaries; an
                // odd skip would pair the high byte of one sample with the low byte of the next.
                startOffset += 4 - startOffset % 4
            }
            // The skip is done once, so every later read goes on from this aligned file position.
            inputStream.skip(startOffset)
        }

        var totalReadSize = 0L
        var mixVolume = 1f
        // totalReadSize is the output byte position of the current chunk and grows by bufferSize
        // on each pass.
        while (totalReadSize < maxLength) {
            if (!scope.isActive) {
                AudioMixer.closeStreams(inputStreams, outputStream)
                return
            }
            val writeBuffer = ByteArray(bufferSize)
            val buffers = arrayListOf<Pair<Int, ByteArray>>()
            for (i in audioSources.indices) {
                val (start, end) = timeRanges[i]
                // A source joins a chunk only if the chunk's first byte is inside its range, so
                // sources start and stop on chunk boundaries. A stream that returns -1 simply
                // drops out.
                if (totalReadSize in start until end) {
                    val readBuffer = ByteArray(bufferSize)
                    val bytesReadSize = inputStreams[i].read(readBuffer)
                    if (bytesReadSize != -1) {
                        if (bytesReadSize < bufferSize) {
                            // Fill the rest of the buffer with silence
                            readBuffer.fill(0, bytesReadSize, bufferSize)
                        }
                        buffers.add(Pair(i, readBuffer))
                    }
                }
            }

            // With no active source the chunk is written as silence, so later sources keep their
            // positions in the file.
            if (buffers.isEmpty()) {
                // Fill the buffer with silence
                writeBuffer.fill(0, 0, bufferSize)
            } else {
                // 16bit sample size
                for (index in 0 until bufferSize step 2) {
                    // Each byte pair is decoded as a little-endian signed 16-bit sample; volume is
                    // read as a percentage, so 100 leaves the sample unchanged.
                    var currentSample = 0
                    for ((i, buffer) in buffers) {
                        val volume = audioSources[i].volume / 100
                        val fadeInDuration =
                            (audioSources[i].fadeInTime * bytesPerSecond).toLong()
                        val fadeOutDuration =
                            (audioSources[i].fadeOutTime * bytesPerSecond).toLong()
                        val (start, end) = timeRanges[i]
                        val sample = (
                            (
                                buffer[index].toInt() and 0xff
                                    or (
                                        buffer[index + 1].toInt() and 0xff
                                            shl 8
                                        )
                                )
                        ).toShort()
                        // The fade ratio uses the chunk start, so it changes per chunk, not per
                        // sample. With a 1 s fade-in of 176400 bytes, a chunk starting 44100 bytes
                        // after the source start gets 0.25.
                        var fadeRatio =
                            if (fadeInDuration != 0L && totalReadSize in (start until (start + fadeInDuration))) {
                                (totalReadSize - start).toFloat() / fadeInDuration.toFloat()
                            } else {
                                1f
                            }
                        // Fade-out takes precedence where it overlaps the fade-in
                        if (fadeOutDuration != 0L && totalReadSize in ((end - fadeOutDuration) until end)) {
                            fadeRatio = (end - totalReadSize).toFloat() / fadeOutDuration.toFloat()
                        }
                        currentSample += (sample * volume * fadeRatio).toInt()
                    }
                    val currentSampleFloat = currentSample.toFloat()
                    // mixVolume carries over across samples and chunks. On overflow it is reset so
                    // that this sample lands exactly on the limit; for example, a sum of 40000
                    // sets it to about 0.819.
                    val mixedSample = (currentSampleFloat * mixVolume).toInt()
                    val clippedSample =
                        when {
                            mixedSample > 32767 -> {
                                mixVolume = 32767 / currentSampleFloat
                                32767
                            }

                            mixedSample < -32768 -> {
                                mixVolume = -32768 / currentSampleFloat
                                -32768
                            }
                            else -> mixedSample
                        }
                    // The gain then recovers by 1/2048 of its remaining gap to 1 on each sample,
                    // so after 0.819 the next step is about 0.000088.
                    if (mixVolume < 1.0f) {
                        val step = (1 - mixVolume) / 2048
                        mixVolume += step
                    }
                    // The sample is written back little-endian, matching the input layout.
                    writeBuffer[index] = (clippedSample and (0x000000FF)).toByte()
                    writeBuffer[index + 1] = (clippedSample and (0x0000FF00) shr 8).toByte()
                }
            }
            totalReadSize += bufferSize
            outputStream.write(writeBuffer)
        }
        // Normal completion closes all streams before READY is published.
        AudioMixer.closeStreams(inputStreams, outputStream)
        } catch (e: IOException) {
            // On an IOException the streams are closed and the exception is rethrown, so READY is
            // not published.
            AudioMixer.closeStreams(inputStreams, outputStream)
            throw e
        }
        // READY is reached only when the loop ends without cancellation or error.
        mutableMixState.value = MixState.READY
    }

    private companion object {
        /**
         * Used only for the buffer size; byte positions use the fixed 176400 bytes per second,
         * which equals this rate times two 16-bit channels.
         */
        const val SAMPLING_RATE = 44100
    }
}
