/*
 * Runnable whose mode picks one of three jobs on an EncodingSession: mode 0 frees GL resources and
 * quits the GL thread, mode 1 performs one feed step of an export, and any other mode frees GL
 * resources without quitting the thread. A feed step, under the session's lock, either cancels the
 * FrameEncoder and ends its streams, or submits the next video frame, reads one block of audio
 * from a file, reports progress and then requests the next frame or posts glTask to the GL
 * handler. The session's frameIndex, timestamp counters, audio stream and finished flag carry
 * state from one step to the next.
 */
package app.gl;

import ai.cyvevia.video.avcodec.EncoderInputMode;
import ai.cyvevia.video.avcodec.FrameEncoder;

import android.opengl.GLES20;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import log.AppLogger;
import util.MathUtils;

public final class EncoderTask implements Runnable {

    public final int mode;
    public final EncodingSession encoder;

    public EncoderTask(EncodingSession encoder, int mode) {
        this.mode = mode;
        this.encoder = encoder;
    }

    @Override
    public void run() {
        try {
            switch (mode) {
                case 0: {
                    final EncodingSession encoder = this.encoder;
                    AppLogger.getInstance().log("Encoder.release.glHandlerPost.begin");
                    // The texture is deleted before the surface that owns the context is released;
                    // without a CodecInputSurface the shared GL context is destroyed instead.
                    encoder.deleteTextureIfNeeded();
                    if (encoder.extraConfig == null) {
                        EncodingSession.destroyGLContext();
                    } else {
                        CodecInputSurface surface = encoder.extraConfig;
                        if (surface != null) {
                            surface.release();
                        }
                    }
                    // Only mode 0 quits the GL thread; the default branch leaves it running.
                    encoder.glThread.quit();
                    break;
                }
                case 1: {
                    final EncodingSession encoder1 = this.encoder;
                    // The whole feed step holds the session's monitor, so it cannot interleave
                    // with other code synchronized on the same session.
                    synchronized (encoder1) {
                        VideoSpecification video = encoder1.spec;
                        // Without a spec or a FrameEncoder the step does nothing and returns.
                        if (video != null) {
                            FrameEncoder videoEncoder = encoder1.encoder;
                            if (videoEncoder != null) {
                                // On cancel, streams still open are ended: audio unless the audio
                                // read already finished, video while frameIndex has not passed
                                // exportedVideoCount; any pending glTask is also removed from the
                                // GL handler.
                                if (encoder1.canceled) {
                                    videoEncoder.cancel();
                                    if (!encoder1.finished) {
                                        AppLogger.getInstance().log("Encoder.feedData.sendAudioEndOfStream by cancel");
                                        videoEncoder.sendAudioEndOfStream();
                                    }
                                    if (encoder1.frameIndex <= video.exportedVideoCount) {
                                        AppLogger.getInstance().log("Encoder.feedData.sendVideoEndOfStream by cancel");
                                        videoEncoder.sendVideoEndOfStream();
                                    }
                                    Handler handler = encoder1.glHandler;
                                    if (handler != null) {
                                        handler.removeCallbacks(encoder1.glTask);
                                    }
                                } else {
                                    // Reaching exactly exportedVideoCount ends the video stream,
                                    // while audio can keep going in later steps.
                                    if (encoder1.frameIndex == video.exportedVideoCount) {
                                        AppLogger.getInstance().log("Encoder.feedData.sendVideoEndOfStream by frameIndex == spec.exportedVideoCount");
                                        videoEncoder.sendVideoEndOfStream();
                                    }

                                    // Video frames are submitted only while frameIndex is below
                                    // exportedVideoCount; each frame's timestamp comes from
                                    // lastAudioPts, which advances by frameIntervalUs per frame.
                                    if (encoder1.frameIndex < video.exportedVideoCount) {
                                        if (videoEncoder.isHardwareAccelerated()) {
                                            // In buffer mode with a hardware encoder, the raw
                                            // frame bytes are uploaded into a GL texture before
                                            // the frame is fetched.
                                            if (encoder1.inputMode == EncoderInputMode.BUFFER_MODE) {
                                                byte[] frameData = encoder1.readFrameData();
                                                // A null or empty frame ends both streams and stops
                                                // the step without reporting progress or requesting
                                                // another frame.
                                                if (frameData != null && !(frameData.length == 0)) {
                                                    encoder1.createEglContext();
                                                    // textureId -1 marks that no texture exists yet; it
                                                    // is created once and reused for later frames.
                                                    if (encoder1.textureId == -1) {
                                                        encoder1.textureId = EncodingSession.createTexture2D();
                                                    }

                                                    ByteBuffer frameBuffer = ByteBuffer.wrap(frameData);
                                                    frameBuffer.order(ByteOrder.nativeOrder());
                                                    ((Buffer) frameBuffer).position(0);

                                                    String prerenderId = encoder1.prerenderId;
                                                    // With a non-empty prerenderId the upload uses half
                                                    // the video width, e.g. 1920 becomes 960, while the
                                                    // height stays the same.
                                                    int width = prerenderId != null && prerenderId.length() != 0 ? video.videoWidth / 2 : video.videoWidth;
                                                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                                                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, encoder1.textureId);
                                                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, video.videoHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, frameBuffer);
                                                    EncodingSession.checkEglError("glTexImage2D");
                                                } else {
                                                    AppLogger.getInstance().log("Encoder.feedData.retrieveImageData returned null in hw");
                                                    videoEncoder.sendAudioEndOfStream();
                                                    videoEncoder.sendVideoEndOfStream();
                                                    return;
                                                }
                                            }

                                            long presentationTimeUs = MathUtils.toLong(encoder1.lastAudioPts);
                                            videoEncoder.fetchVideoFrame(presentationTimeUs, encoder1::hardwareFrame);
                                        } else {
                                            // Software encoding needs the EGL context only in
                                            // texture mode.
                                            if (encoder1.inputMode == EncoderInputMode.TEXTURE_MODE) {
                                                encoder1.createEglContext();
                                            }

                                            long presentationTimeUs = MathUtils.toLong(encoder1.lastAudioPts);
                                            videoEncoder.fetchVideoFrame(presentationTimeUs, encoder1::softwareFrame);
                                        }
                                    }

                                    String audioPath = video.audioPath;
                                    byte[] audioData = encoder1.audioBuffer;
                                    // The audio offset becomes a byte count through the factor
                                    // 176400, and the duration is scaled by one million to compare
                                    // against lastVideoPts, the timestamp given to
                                    // fetchAudioFrame.
                                    long offset = (long) (video.audioOffset * 176400);
                                    double duration = video.audioDuration * 1000 * 1000.0;
                                    // Audio is read only when an audio path is set, a buffer
                                    // exists and audio has not finished.
                                    if (audioPath != null && audioPath.length() != 0) {
                                        if (audioData != null && !encoder1.finished) {
                                            BufferedInputStream inputStream = encoder1.inputStream;
                                            // The file is opened on the first audio read and kept
                                            // on the session, so later steps continue from where
                                            // the previous read stopped.
                                            if (inputStream == null) {
                                                inputStream = new BufferedInputStream(new FileInputStream(audioPath));
                                                // Skip to align with 16-bit stereo frames
                                                long skip = offset % 4 == 0L ? offset : offset + 4L - offset % 4;
                                                inputStream.skip(skip);
                                                encoder1.inputStream = inputStream;
                                            }

                                            // Zeroing first leaves silence rather than the
                                            // previous block's bytes in any part of the buffer a
                                            // short read does not fill.
                                            Arrays.fill(audioData, (byte) 0);
                                            int readLength = inputStream.read(audioData);
                                            // End of file finishes audio and pins lastVideoPts to
                                            // the full duration.
                                            if (readLength < 0) {
                                                encoder1.finished = true;
                                                AppLogger.getInstance().log("Encoder.feedData.sendAudioEndOfStream by readCount < 0");
                                                videoEncoder.sendAudioEndOfStream();
                                                encoder1.lastVideoPts = duration;
                                            } else {
                                                long timeUs = MathUtils.toLong(encoder1.lastVideoPts);
                                                // The same audioBuffer array is handed over on every
                                                // call, so its contents are overwritten by the next
                                                // step's read.
                                                videoEncoder.fetchAudioFrame(timeUs, readLength, () -> audioData);
                                                // Each block advances the audio clock by
                                                // sampleIntervalUs; e.g. from 0 with an interval of
                                                // 23220 and a duration of 1,000,000, the 44th block
                                                // reaches 1,021,680 and ends audio.
                                                encoder1.lastVideoPts = encoder1.lastVideoPts + encoder1.sampleIntervalUs;
                                                if (encoder1.lastVideoPts >= duration) {
                                                    encoder1.finished = true;
                                                    AppLogger.getInstance().log("Encoder.feedData.sendAudioEndOfStream by audioCurrentTimeStampUs >= audioDurationUs");
                                                    videoEncoder.sendAudioEndOfStream();
                                                    encoder1.lastVideoPts = duration;
                                                }
                                            }

                                            // Once all video frames are sent nothing requests
                                            // frames any more, so the step reposts glTask itself
                                            // to keep reading audio, with frameIndex counting past
                                            // exportedVideoCount in this phase.
                                            if (!encoder1.finished && encoder1.frameIndex >= video.exportedVideoCount) {
                                                Handler handler = encoder1.glHandler;
                                                if (handler != null) {
                                                    handler.post(encoder1.glTask);
                                                }

                                                encoder1.frameIndex++;
                                            }
                                        }
                                    }

                                    // Progress is computed before clamping; e.g. frameIndex 45 of
                                    // 60 gives 75, and the cap at 99 means this step never reports
                                    // 100.
                                    int progress = (int) (((float) encoder1.frameIndex / video.exportedVideoCount) * 100);
                                    // Clamping to exportedVideoCount + 1 keeps the audio-only
                                    // phase from growing frameIndex without bound.
                                    if (encoder1.frameIndex > video.exportedVideoCount) {
                                        encoder1.frameIndex = video.exportedVideoCount + 1;
                                    }

                                    Function1 callback = encoder1.onStateChanged;
                                    if (callback != null) {
                                        callback.invoke(Math.min(progress, 99));
                                    }

                                    // While frames remain, the video clock advances one frame and
                                    // the next frame is requested with false; after the last frame
                                    // glTask is posted instead, so the loop continues without a
                                    // request.
                                    if (encoder1.frameIndex < video.exportedVideoCount) {
                                        encoder1.lastAudioPts = encoder1.lastAudioPts + encoder1.frameIntervalUs;
                                        encoder1.frameIndex++;
                                        if (encoder1.frameIndex < video.exportedVideoCount) {
                                            Function2 requestFrame = encoder1.requestFrame;
                                            if (requestFrame != null) {
                                                requestFrame.invoke(encoder1.frameIndex, Boolean.FALSE);
                                            }
                                        } else {
                                            Handler handler = encoder1.glHandler;
                                            if (handler != null) {
                                                handler.post(encoder1.glTask);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        return;
                    }
                }
                default: {
                    EncodingSession encoder = this.encoder;
                    AppLogger.getInstance().log("Encoder.prepare.finishedCallback.glHandler.post.begin");
                    encoder.deleteTextureIfNeeded();
                    if (encoder.extraConfig == null) {
                        AppLogger.getInstance().log("Encoder.prepare.finishedCallback.destroyGLContext");
                        EncodingSession.destroyGLContext();
                    } else {
                        CodecInputSurface surface = encoder.extraConfig;
                        if (surface != null) {
                            surface.release();
                        }

                        // Clearing extraConfig means a later release finds no surface and destroys
                        // the GL context instead.
                        encoder.extraConfig = null;
                    }
                }
            }


        } catch (IOException e) {
            // run() cannot declare checked exceptions, so I/O errors are rethrown unchanged
            throw sneakyThrow(e);
        }
    }

    /**
     * Throws any Throwable, checked or not, without wrapping; the return type lets callers write
     * throw sneakyThrow(e), though the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
