package app.gl

import ai.cyvevia.video.avcodec.DecoderType
import ai.cyvevia.video.avcodec.EGLException
import ai.cyvevia.video.avcodec.EncodeType
import ai.cyvevia.video.avcodec.EncoderInputMode
import ai.cyvevia.video.avcodec.FrameEncoder
import ai.cyvevia.video.avcodec.GLException
import ai.cyvevia.video.avcodec.H264Decoder
import ai.cyvevia.video.softwarecodec.VideoDecoder
import ai.cyvevia.video.softwarecodec.VideoEncoder
import ai.cyvevia.video.hardwarecodec.VideoDecoder as HwVideoDecoder
import ai.cyvevia.video.hardwarecodec.VideoEncoder as HwVideoEncoder
import log.AppLogger
import math.MathUtils

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.opengl.EGL14
import android.opengl.GLES20
import android.os.Build
import android.view.Surface

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.File

import kotlin.math.max

object VideoCodecFactory {
    @JvmField
    val BUFFER_MODE_DEVICES = arrayOf("SM-A127F", "LYA-AL00", "ANA-AN00", "SPN-AL00")

    fun checkEglError(msg: String?) {
        var error: Int
        var hadError = false
        var errorMsg = ""
        while (true) {
            error = EGL14.eglGetError()
            if (error == EGL14.EGL_SUCCESS) break
            errorMsg = "$msg: EGL error: 0x" + Integer.toHexString(error)
            hadError = true
        }
        if (hadError) {
            throw EGLException("EGL error encountered ($errorMsg)")
        }
    }

    @JvmStatic
    fun checkGlError(msg: String?) {
        var error: Int
        var hadError = false
        val sb = StringBuilder()
        while (GLES20.glGetError().also { error = it } != GLES20.GL_NO_ERROR) {
            hadError = true
            val strErr = when (error) {
                GLES20.GL_INVALID_ENUM -> "GL_INVALID_ENUM"
                GLES20.GL_INVALID_VALUE -> "GL_INVALID_VALUE"
                GLES20.GL_INVALID_OPERATION -> "GL_INVALID_OPERATION"
                0x506 -> "GL_INVALID_FRAMEBUFFER_OPERATION"
                GLES20.GL_OUT_OF_MEMORY -> "GL_OUT_OF_MEMORY"
                else -> "Unknown error"
            }
            sb.append("$msg: $strErr($error)\n")
        }
        if (hadError) {
            val gle = GLException(sb.toString())
            FirebaseCrashlytics.getInstance().recordException(gle)
        }
    }

    fun createEncoder(
        spec: VideoSpecification,
        path: String,
        useBufferModeAudio: Boolean,
        ignoreHw: Boolean,
        checkSpecDevice: Boolean,
    ): FrameEncoder {

        if (spec.encodeType == EncodeType.GIF) {
            val params = arrayOf<Any?>(spec, path, EncoderInputMode.BUFFER_MODE)

            // The GIF encoder is looked up by name, as the other encoders are made by reflection too.
            val c = Class.forName("app.encoder.VideoFrameEncoder").getConstructor(
                VideoSpecification::class.java, String::class.java, EncoderInputMode::class.java,
            )

            return c.newInstance(*params) as FrameEncoder
        }

        if (ignoreHw) {
            var encodeInputMode = if (useBufferModeAudio
                || (checkSpecDevice && BUFFER_MODE_DEVICES.contains(Build.MODEL))
            ) {
                EncoderInputMode.BUFFER_MODE
            } else {
                EncoderInputMode.SURFACE_MODE
            }

            AppLogger.instance().log("Force create sw encoder")
            encodeInputMode = if (encodeInputMode == EncoderInputMode.SURFACE_MODE) {
                EncoderInputMode.TEXTURE_MODE
            } else {
                encodeInputMode
            }
            val params = arrayOf<Any?>(spec, path, encodeInputMode)

            val c = VideoEncoder::class.java.getConstructor(
                VideoSpecification::class.java, String::class.java, EncoderInputMode::class.java,
            )
            return c.newInstance(*params) as FrameEncoder
        }

        var encodeInputMode = if (useBufferModeAudio
            || (checkSpecDevice && BUFFER_MODE_DEVICES.contains(Build.MODEL))
        ) {
            EncoderInputMode.BUFFER_MODE
        } else {
            EncoderInputMode.SURFACE_MODE
        }

        val totalVideoCount = spec.videoFrameCount
        val audioDuration = spec.audioDuration
        val videoWidth = spec.videoWidth
        val videoHeight = spec.videoHeight
        val fps = spec.fps

        val videoFormat = MediaFormat.createVideoFormat(
            "video/avc", videoWidth, videoHeight
        )
        videoFormat.setFloat(MediaFormat.KEY_FRAME_RATE, fps.toFloat())
        val bpp = videoWidth * videoHeight * fps
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, MathUtils.roundToInt(bpp))
        videoFormat.setInteger(MediaFormat.KEY_COLOR_TRANSFER, MediaFormat.COLOR_TRANSFER_SDR_VIDEO)
        videoFormat.setInteger(MediaFormat.KEY_COLOR_STANDARD, MediaFormat.COLOR_STANDARD_BT709)
        videoFormat.setInteger(MediaFormat.KEY_COLOR_RANGE, MediaFormat.COLOR_RANGE_LIMITED)
        videoFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh)

        videoFormat.setInteger(
            MediaFormat.KEY_I_FRAME_INTERVAL, spec.keyFrameInterval,
        )
        videoFormat.setInteger(
            MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface,
        )

        videoFormat.setLong(
            MediaFormat.KEY_DURATION, max(
                (audioDuration * 1000F * 1000F).toLong(),
                (totalVideoCount / fps.toFloat() * 1000F * 1000F).toLong(),
            )
        )

        val mediaCodecList = MediaCodecList(MediaCodecList.ALL_CODECS)
        val videoMime = videoFormat.getString(MediaFormat.KEY_MIME)

        val decodeInfos = mediaCodecList.codecInfos
        val decodeNames = ArrayList<MediaCodecInfo>()
        decodeInfos.forEach { videoInfo ->
            val videoCapabilities = try {
                videoInfo.getCapabilitiesForType(videoMime)
            } catch (e: IllegalArgumentException) {
                return@forEach
            }

            if (videoCapabilities.isFormatSupported(videoFormat)) {
                val hasHigh = videoCapabilities.profileLevels.filter { profileLevel ->
                    profileLevel.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh
                }.isNotEmpty()

                if (hasHigh) decodeNames.add(videoInfo)
            }

        }

        var maxCodecInfo: MediaCodecInfo? = null
        if (decodeNames.isNotEmpty()) {
            maxCodecInfo = decodeNames[0]
            if (decodeNames.size > 1) {
                var maxBitrate = decodeNames[0].getCapabilitiesForType(videoMime).videoCapabilities.bitrateRange.upper

                decodeNames.drop(1).forEach { decodeName ->
                    val localBitRate = decodeName.getCapabilitiesForType(videoMime).videoCapabilities.bitrateRange.upper
                    if (maxBitrate < localBitRate) {
                        maxBitrate = localBitRate
                        maxCodecInfo = decodeName
                    }
                }
            }
        }

        if (maxCodecInfo != null) {
            videoFormat.setInteger(
                MediaFormat.KEY_LEVEL,
                maxCodecInfo!!.getCapabilitiesForType(videoMime).profileLevels.filter { profileLevel ->
                    profileLevel.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh
                }.maxOf { it.level },
            )
        }

        val videoEncoder = createEncoderCodec(videoFormat)
        val hwEncoder = videoEncoder == null

        if (hwEncoder) {
            // software encoder
            AppLogger.instance().log("EncoderFactory NO hw encoder found")

            encodeInputMode = if (encodeInputMode == EncoderInputMode.SURFACE_MODE) {
                EncoderInputMode.TEXTURE_MODE
            } else {
                encodeInputMode
            }

            val params = arrayOf<Any?>(spec, path, encodeInputMode)

            val c = VideoEncoder::class.java.getConstructor(
                VideoSpecification::class.java, String::class.java, EncoderInputMode::class.java,
            )
            return c.newInstance(*params) as FrameEncoder
        }

        // audio
        var audioEncoder: MediaCodec? = null
        val path1 = spec.audioPath
        if (path1?.isNotEmpty() == true) {
            val audioFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2)
            audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128000) // do not edit!!!
            audioFormat.setInteger(
                MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC
            ) // do not edit!!!

            audioFormat.setInteger(
                MediaFormat.KEY_MAX_INPUT_SIZE,
                (audioDuration * 44100L * 2L * 2L /
                        max(totalVideoCount - 1, 1)).toInt()
            )

            audioEncoder = createEncoderCodec(audioFormat)
            if (audioEncoder == null) {
                videoEncoder?.release()
                throw IllegalStateException("no such encoder: $audioFormat")
            }
        }

        // hw encoder

        AppLogger.instance().log("EncoderFactory hw encoder found")

        val params = arrayOf<Any?>(spec, videoEncoder, audioEncoder, path, encodeInputMode)
        val c = HwVideoEncoder::class.java.getConstructor(
            VideoSpecification::class.java,
            MediaCodec::class.java,
            MediaCodec::class.java,
            String::class.java,
            EncoderInputMode::class.java,
        )

        return c.newInstance(*params) as FrameEncoder
    }

    fun createDecoder(
        videoPath: String,
        keyFrameIndexPath: String?,
        surface: Surface,
        decoderType: DecoderType,
    ): H264Decoder? {
        decoderType.toString()
        return when (decoderType) {
            DecoderType.SoftWare -> createSoftwareDecoder(videoPath, surface)

            DecoderType.Hardware -> {
                val keyFrameIndexPair = loadKeyFrameIndex(keyFrameIndexPath)

                createHardwareDecoder(
                    videoPath, keyFrameIndexPair.first, keyFrameIndexPair.second, surface
                )
            }

            DecoderType.Auto -> {
                val keyFrameIndexPair = loadKeyFrameIndex(keyFrameIndexPath)

                val decoder = createHardwareDecoder(
                    videoPath, keyFrameIndexPair.first, keyFrameIndexPair.second, surface
                )

                decoder ?: createSoftwareDecoder(videoPath, surface)
            }
        }
    }

    fun createEncoderCodec(format: MediaFormat): MediaCodec? {
        val mediaCodecList = MediaCodecList(MediaCodecList.ALL_CODECS)
        val mime = format.getString(MediaFormat.KEY_MIME)

        // probe the capabilities of every codec for this format; failures are ignored
        mediaCodecList.codecInfos.forEach { codecInfo ->
            try {
                val capabilities = codecInfo.getCapabilitiesForType(mime)
                capabilities.isFormatSupported(format).toString()
                val maxBitrate = capabilities.videoCapabilities.bitrateRange.upper
                capabilities.profileLevels.joinToString { "${it.profile}:${it.level}" }
                maxBitrate.toString()
            } catch (e: Exception) {
                e.toString()
            }
        }

        AppLogger.instance().log("MediaCodecFinder.findEncoderForFormat")
        var encoderName = mediaCodecList.findEncoderForFormat(format)
        if (encoderName.isNullOrEmpty()) {
            if (mime != "video/avc" || !format.containsKey(MediaFormat.KEY_LEVEL)) {
                return null
            }
            // lower the AVC level step by step, finally drop it
            val level = format.getInteger(MediaFormat.KEY_LEVEL)
            for (divisor in intArrayOf(2, 4, 8, 16, 32)) {
                format.setInteger(MediaFormat.KEY_LEVEL, level / divisor)
                encoderName = mediaCodecList.findEncoderForFormat(format)
                if (!encoderName.isNullOrEmpty()) break
            }
            if (encoderName.isNullOrEmpty()) {
                format.removeKey(MediaFormat.KEY_LEVEL)
                encoderName = mediaCodecList.findEncoderForFormat(format)
                if (encoderName.isNullOrEmpty()) {
                    format.toString()
                    return null
                }
            }
        }

        AppLogger.instance().log("MediaCodecFinder.createByCodecName")
        val codec = try {
            MediaCodec.createByCodecName(encoderName!!)
        } catch (e: Exception) {
            e.toString()
            null
        } ?: return null

        AppLogger.instance().log("MediaCodecFinder.configEncoder")
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        } catch (e: Exception) {
            e.toString()
            try {
                format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileMain)
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            } catch (e1: Exception) {
                e1.toString()
                try {
                    format.removeKey(MediaFormat.KEY_PROFILE)
                    codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                } catch (e2: Exception) {
                    e2.toString()
                    codec.release()
                    return null
                }
            }
        }

        AppLogger.instance().log("MediaCodecFinder.tryStart")
        try {
            codec.start()
        } catch (e: Exception) {
            AppLogger.instance().log("MediaCodecFinder.tryStart failed:" + e.message)
            e.toString()
            codec.release()
            return null
        }

        AppLogger.instance().log("MediaCodecFinder.reset")
        codec.reset()
        AppLogger.instance().log("MediaCodecFinder.reConfig")
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        return codec
    }

    fun createSoftwareDecoder(
        videoPath: String,
        surface: Surface,
    ): H264Decoder? {
        val c = VideoDecoder::class.java.getConstructor(String::class.java, Int::class.java)

        val params = arrayOf<Any>(
            videoPath, readRotation(videoPath)
        )
        val decoder = c.newInstance(*params) as? H264Decoder

        if (decoder != null && decoder.prepare(surface)) return if (decoder.start()) {
            decoder.toString()
            decoder
        } else {
            null
        }

        return null
    }

    fun loadKeyFrameIndex(keyFrameIndexPath: String?): Pair<LongArray?, LongArray?> {
        var pair: Pair<LongArray?, LongArray?> = Pair(null, null)
        if (keyFrameIndexPath != null && com.huawei.hms.activity.ActivityUtils.fileExists(keyFrameIndexPath)) {
            val positions = ArrayList<Long>()
            val iPositions = ArrayList<Long>()

            File(keyFrameIndexPath).useLines(Charsets.UTF_8) { lines: Sequence<String> ->

                lines.forEach { line ->
                    val frameInfo = line.split("_")
                    if (frameInfo.size < 2) return@forEach

                    val position = frameInfo[0].toLong()
                    val type = frameInfo[1]

                    positions.add(position)

                    if (type == "I") {
                        iPositions.add(position)
                    }
                }
            }

            pair = Pair(positions.toLongArray(), iPositions.toLongArray())
        }

        return pair
    }

    fun createHardwareDecoder(
        videoPath: String, positions: LongArray?, iPositions: LongArray?, surface: Surface,
    ): H264Decoder? {

        val extractor = MediaExtractor()

        var format: MediaFormat? = null
        try {
            extractor.setDataSource(videoPath)
        } catch (e: Exception) {
            val file = File(videoPath)

            FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException(
                "videoPath: $videoPath exists: ${file.exists()} length: ${file.length()}", e))
            extractor.release()
            return null
        }

        var hwDecoder: H264Decoder? = null
        var mediaCodec: MediaCodec? = null

        // try find video track
        for (i in 0 until extractor.trackCount) {
            val trackFormat = extractor.getTrackFormat(i)
            val prefix = MediaFormat.KEY_MIME
            val mime = trackFormat.getString(prefix)

            if (mime == null) continue

            if (mime.startsWith("video/")) {
                extractor.selectTrack(i)
                format = trackFormat
                break
            }
        }

        if (format != null) {
            format.toString()
            val decoderName = MediaCodecList(MediaCodecList.ALL_CODECS).findDecoderForFormat(format)
            if (decoderName != null) {
                AppLogger.instance().log("tryCreateHwDecoder decoderName: $decoderName")
                val decoder = try {
                    MediaCodec.createByCodecName(decoderName)
                } catch (e: Exception) {
                    AppLogger.instance().log("tryCreateHwDecoder decoderName: $decoderName fail")
                    e.toString()
                    null
                }

                if (decoder != null) {
                    mediaCodec = decoder
                    decoder.toString()

                    val c = HwVideoDecoder::class
                        .java
                        .getDeclaredConstructor(
                            Class.forName("android.media.MediaExtractor"),
                            Class.forName("android.media.MediaFormat"),
                            Class.forName("android.media.MediaCodec"),
                            Int::class.java,
                            LongArray::class.java,
                            LongArray::class.java,
                        )

                    c.isAccessible = true

                    val params = arrayOf<Any?>(
                        extractor,
                        format,
                        decoder,
                        readRotation(videoPath),
                        positions,
                        iPositions,
                    )

                    hwDecoder = c.newInstance(*params) as? H264Decoder
                }
            }
        }

        val result = if (hwDecoder != null) {
            if (hwDecoder.prepare(surface)) {
                if (hwDecoder.start()) {
                    hwDecoder.toString()
                    hwDecoder
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }

        if (result == null) {
            mediaCodec?.release()
            extractor.release()
        }
        return result
    }

    private fun readRotation(videoPath: String): Int {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath)
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt() ?: 0
        } finally {
            retriever.release()
        }
    }
}
