/*
 * Re-encodes one video file by decoding it onto a GL texture and feeding frames to an encoding
 * session. The setup order is fixed: first the GL thread starts, then the context, the pbuffer
 * surface holder and the texture are created, then the decoder is built over that holder, and last
 * the encoder is prepared and started. The call suspends until the encoder's finish callback
 * resumes it. The width, height, textureId and frameEncoder fields are overwritten by each
 * transform call and read by the callbacks built from this. Teardown runs in a finally block in
 * reverse order.
 */
package reverse.video

import ai.cyvevia.video.album.ui.ActionCallback
import ai.cyvevia.video.editor.EditorCompletionCallback
import ai.cyvevia.video.editor.remap.reversevideo.ProgressListener
import android.opengl.EGL14
import app.editor.dispatch.SwitchFunction2
import app.gl.EncodingSession
import app.gl.GlThreadManager
import app.gl.SurfaceTextureHolder
import app.gl.VideoSpecification
import app.decode.VideoFrameDecoder
import app.dispatch2.MultiActionFunction
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import log.AppLogger
import media.MediaCallback

/** Video Transform, for be I Frame video or reverse video */
class VideoTransformer(internal val listener: ProgressListener) {

    //region properties
    internal var width = 0
    internal var height = 0
    /**
     * -1 means no texture exists; the finally block deletes the texture only when this differs
     * from -1, then resets it.
     */
    internal var textureId = -1
    /**
     * Holds the decoder despite its name; it stays null if setup fails earlier, so the safe call
     * in finally skips the release.
     */
    internal var frameEncoder: VideoFrameDecoder? = null
    //endregion

    /** start transform */
    suspend fun transform(videoInfo: VideoInfo, outPutPath: String, playDirection: Int) {
        this.width = videoInfo.width
        this.height = videoInfo.height
        // Nullable so that teardown is skipped when the GlThreadManager constructor itself throws.
        var glThreadManager: GlThreadManager? = null
        try {
            AppLogger.instance().log("VideoTransformer.DecoderGLManager")
            glThreadManager = GlThreadManager()
            AppLogger.instance().log("VideoTransformer.startGLThread")
            glThreadManager.startThread()

            AppLogger.instance().log("VideoTransformer.decoderGLManager.getGlLooper and create handler")
            // set on the GL thread when the pbuffer surface is created
            val surfaceTextureHolder = Ref.ObjectRef<SurfaceTextureHolder>()
            // The block resumes its continuation at its end, so the call returns as soon as the
            // setup steps inside have run.
            suspendCancellableCoroutine<Unit> {
                AppLogger.instance()
                    .log("VideoTransformer.decoderGLManager.createGLContextIfNeeded")
                glThreadManager.initContext(EGL14.EGL_NO_CONTEXT)

                AppLogger.instance()
                    .log("VideoTransformer.decoderGLManager.createPBufferSurface")
                glThreadManager.runOnGlThread(ActionCallback(surfaceTextureHolder, 1))

                AppLogger.instance().log("VideoTransformer.decoderGLManager.createTexture2D")
                // A null texture is recorded as an exception and becomes -1, so the transform
                // continues and the finally block skips the deletion.
                textureId = glThreadManager.createTexture(width, height) ?: run {
                    AppLogger.instance().recordException(IllegalArgumentException("Create texture2D failed"))
                    -1
                }
                AppLogger.instance()
                    .log("VideoTransformer.decoderGLManager.createTexture2D.gotTextureId = $textureId")
                it.resume(Unit)
            }

            AppLogger.instance().log("VideoTransformer.VideoFrameDecoder")
            // Requires that the pbuffer action has already filled the holder; if it has not, the
            // !! throws NullPointerException.
            frameEncoder =
                VideoFrameDecoder(videoInfo.path, surfaceTextureHolder.element!!, glThreadManager)

            // 2. open encoder to encode video
            AppLogger.instance().log("VideoTransformer.Encoder")
            val videoEncoder = EncodingSession()

            AppLogger.instance().log("VideoTransformer.awaitVideoEncode.start")
            // Suspends until the finish callback resumes the continuation that it was handed.
            awaitVideoEncode(videoEncoder, outPutPath, videoInfo, playDirection)

            AppLogger.instance().log("VideoTransformer.awaitVideoEncode.completed")
            // Sent only after encoding completes, so the listener reports the end of its step; for
            // example, step 3 reports about 1.0.
            listener.onProgressChanged(1f)
        }finally {
            frameEncoder?.release()
            if (textureId != -1){
                // Runs on the GL thread before the context is destroyed below, since a texture can
                // only be deleted while its context still exists.
                glThreadManager?.runOnGl(SwitchFunction2( this,14))
                textureId = -1
            }
            glThreadManager?.destroyContext()
            glThreadManager?.stopThread()
        }
    }

    /** process the video encode */
    private suspend fun awaitVideoEncode(
        videoEncoder: EncodingSession,
        outPutPath: String,
        videoInfo: VideoInfo,
        playDirection: Int
    ) = suspendCancellableCoroutine<Unit> {
        // Both frame counts take the source frame count, and keyFrameInterval takes playDirection:
        // 0 from step 1 and 1 from step 3. The draw block and the progress callback each receive
        // this instance.
        AppLogger.instance().log("VideoTransformer.awaitVideoEncode.prepare.begin")
        // The continuation is handed to EditorCompletionCallback, so the encoder, not this block, resumes
        // it.
        videoEncoder.prepare(videoSpecification = VideoSpecification(
            audioPath = null,
            audioDuration = 0f,
            audioOffset = 0f,
            videoPath = outPutPath,
            videoWidth = width,
            videoHeight = height,
            videoFrameCount = videoInfo.frameCount,
            exportedVideoCount = videoInfo.frameCount,
            fps = videoInfo.frameRate,
            keyFrameInterval = playDirection
        ), drawBlock = MultiActionFunction( 6,videoInfo,
            this), finishCallback = EditorCompletionCallback( videoEncoder,
            it, 1
        ), exportProgressCallback = MediaCallback( this,6))
        AppLogger.instance().log("VideoTransformer.videoEncoder.start")
        // start must follow prepare, which installs the draw, finish and progress callbacks.
        videoEncoder.start()

        // Cancelling the suspended caller cancels the encoder; without this, encoding would go on
        // after the coroutine ends.
        it.invokeOnCancellation { videoEncoder.cancel() }
    }
}
