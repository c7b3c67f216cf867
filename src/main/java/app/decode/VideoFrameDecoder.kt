/*
 * Wraps one H264 decoder that renders a video file into a SurfaceTextureHolder's surface, plus the
 * framebuffer and pixel buffer that DecodeFrameAction fills on the GL thread. release() marks the
 * instance released first, so frame actions skip their GL work. It then frees the decoder and
 * queues framebuffer deletion on the GL thread.
 */
package app.decode

import ai.cyvevia.video.album.ui.EglErrorClearer
import ai.cyvevia.video.avcodec.DecoderType
import ai.cyvevia.video.avcodec.H264Decoder
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.GLES20
import app.gl.GlThreadManager
import app.gl.SurfaceTextureHolder
import app.gl.VideoCodecFactory
import java.nio.ByteBuffer
import log.AppLogger

class VideoFrameDecoder {

    @Volatile
    var decoder : H264Decoder
    @Volatile
    var released = false //视频解码是否被释放
    @Volatile
    var frameBuffer: EglErrorClearer? = null //帧缓冲
    val glManager: GlThreadManager
    val outputSurface: SurfaceTextureHolder
    val videoPath: String //视频路径

    @Volatile
    var pixelBuffer: ByteBuffer? = null //视频帧
    var frameIndex = 0 //帧序号

    constructor(videoPath: String, outputGLSurface: SurfaceTextureHolder, decoderGLManager: GlThreadManager){
        this.outputSurface = outputGLSurface
        this.videoPath = videoPath
        this.glManager = decoderGLManager
        val type = DecoderType.Auto
        // The decoder gets a sibling .csv path. A null result throws, so every constructed
        // instance holds a decoder.
        this.decoder = VideoCodecFactory.createDecoder(videoPath, csvPathFor(videoPath), this.outputSurface.surface, type)
            ?: throw IllegalStateException("Decoder Creation failed type is $type")
    }

    /**
     * 释放解码内存
     */
    fun release(){
        AppLogger.crashlytics().log("${this}.release")
        this.released = true
        synchronized(this) {
            this.decoder.release()
        }
        this.glManager.runOnGlThread(releaseFBO)
    }

    /**
     * Runs on the GL thread. It deletes the framebuffer named by errorCode if one was created, and
     * clears the field in either case.
     */
    private val releaseFBO = { eglContext: EGLContext, eglDisplay: EGLDisplay ->
        if(this.frameBuffer != null){
            AppLogger.crashlytics().log("${this}.releaseFBO")
            GLES20.glDeleteFramebuffers(1, intArrayOf(this.frameBuffer!!.errorCode), 0)
        }
        this.frameBuffer = null
    }

    companion object{
        @JvmStatic
        fun csvPathFor(videoPath: String):String{
            // Replaces the text after the last dot: "/v/clip.mp4" gives "/v/clip.csv", and "clip"
            // with no dot gives "clip.csv".
            val pos = videoPath.lastIndexOf('.')
            return if(pos!=-1) "${videoPath.substring(0, pos)}.csv" else "${videoPath}.csv"
        }
    }
}
