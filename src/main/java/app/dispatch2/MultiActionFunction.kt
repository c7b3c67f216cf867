/*
 * Dispatches one two-argument callback to one of several behaviours, chosen by the integer kind
 * fixed at construction, acting on the captured target and argument. Kinds 0 to 9 each have their
 * own branch: forwarding a timeline fling, launching editor view-model coroutines, handling a
 * fragment result, picking a curve, seeking and decoding a video frame, scrolling colour lists,
 * and drawing a surface texture into a framebuffer. Any other kind is treated as a
 * switch-parameter toggle. Every branch casts target, argument and both call arguments to the
 * types it expects, so each instance has to be built with values that match its kind. The
 * checked-change listener forwards to invoke, so a toggle takes the same dispatch path as a direct
 * call.
 */
package app.dispatch2

import ai.cyvevia.video.avcodec.DecoderType
import ai.cyvevia.video.avcodec.H264Decoder
import ai.cyvevia.video.editor.ApplyCurveLambda
import ai.cyvevia.video.editor.BasePlayerViewModel
import ai.cyvevia.video.editor.ContentLoader
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.ReplaceTransformLambda
import ai.cyvevia.video.editor.TransformUiType
import ai.cyvevia.video.editor.TwoPointUpdateAction
import ai.cyvevia.video.editor.effect.EffectFunctionView
import ai.cyvevia.video.editor.effect.view.EffectParamColorListView
import ai.cyvevia.video.editor.effect.view.hsl.widget.HSLColorListView
import ai.cyvevia.video.editor.keyframe.view.SingleTrackTimelineView
import ai.cyvevia.video.editor.trackpanel.ZoomFrameLayout
import ai.cyvevia.video.editor.viprecord.VipRecordType
import ai.cyvevia.video.unitynativebridge.UnityNativeBridge
import app.blend.ui.BlendModeParamUiState
import app.blend.ui.CurveCategoryAction
import app.effects.ColorItem
import app.effects.EffectPropertyUI
import app.decode.DecodeFrameAction
import app.decode.VideoFrameDecoder
import app.editor.ruler.EffectParamHolder
import app.editor.ruler.SwitchParamViewHolder
import app.render2.OutputSurface
import app.render2.TextureCacheEntry
import app.render2.VideoFrameProvider
import app.transform.ui.TransformParamUiState
import android.graphics.PointF
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.os.Bundle
import android.util.Size
import android.view.Surface
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.clearFragmentResultListener
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.uiwidgetModule.CenterLayoutManager
import app.gl.VideoCodecFactory
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlinx.coroutines.launch
import log.AppLogger
import reward.RewardFeatureRecord
import reverse.video.VideoInfo
import reverse.video.VideoTransformer
import app.gl2.OesTextureProgram
import us.renbenix.cyvevia.repository.curve.Curve

/**
 * Two-argument callback that runs one of several actions, selected by [kind],
 * on the captured [target] and [argument].
 */
class MultiActionFunction : Function2<Any?, Any?, Unit>, CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in invoke: values 0 to 9 have their own branches, and every other value
     * runs the switch-toggle branch.
     */
    @JvmField
    val kind: Int
    /**
     * Cast per kind inside invoke; a value whose type does not match its kind fails with
     * ClassCastException when invoke runs, not at construction.
     */
    @JvmField
    val target: Any?
    @JvmField
    val argument: Any?

    constructor(kind: Int, target: Any?, argument: Any?) {
        // Stores the three values unchanged; nothing is checked until invoke casts them.
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * Fixes kind to 9 so invoke runs the framebuffer draw, with provider as target and cacheEntry
     * as argument.
     */
    constructor(provider: VideoFrameProvider, cacheEntry: TextureCacheEntry, ref: Ref.LongRef) {
        kind = 9
        this.target = provider
        this.argument = cacheEntry
    }

    /**
     * Both arguments are cast inside the chosen branch, and every branch returns Unit.
     */
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            // The timeline's fling step (argument is its ruler): the zoom frame's fling callback.
            0 -> (target as SingleTrackTimelineView).let { view ->
                (view.getViewById(view.zoomFrameId) as? ZoomFrameLayout)?.onFlingCallback
                    ?.invoke(first as Float, second as Boolean)
            }

            // Kind 1 launches TwoPointUpdateAction on the view model's scope with the start and
            // end points, but only when the blend state is non-null; a null state does nothing.
            1 -> {
                val state = target as BlendModeParamUiState?
                val viewModel = argument as EditorViewModel
                val start = first as PointF
                val end = second as PointF
                if (state != null) {
                    viewModel.viewModelScope.launch { TwoPointUpdateAction(viewModel, start, end)() }
                }
            }

            // Kind 2 puts a new OutputSurface into the shared ObjectRef, so the caller holding
            // that ref sees it after the call. It then asks the exporter, if there is one, to
            // create its EGL context.
            2 -> {
                val surfaceRef = target as Ref.ObjectRef<OutputSurface>
                val playerViewModel = argument as BasePlayerViewModel
                val context = first as EGLContext
                val display = second as EGLDisplay
                surfaceRef.element = OutputSurface()
                playerViewModel.exporter?.createEglContext()
            }

            // Kind 3 handles a fragment result: first is the request key and second is the result
            // Bundle.
            3 -> {
                val fragment = target as EditorFragment
                val layerName = argument as String
                val requestKey = first as String
                val bundle = second as Bundle
                // Results with any other key are ignored, and the listener stays registered for
                // them.
                if (requestKey == "interpolation_video_request_key") {
                    // The listener is cleared before the bundle is read, so a given registration
                    // handles this result at most once.
                    fragment.clearFragmentResultListener(requestKey)
                    val sArray = bundle.getStringArray("interpolation_video_result")
                    // A missing or empty array loads nothing, and the listener has still been
                    // cleared.
                    if (sArray != null && sArray.size != 0) {
                        val model = fragment.editorViewModel
                        val list = sArray.toList()
                        if (!list.isEmpty()) {
                            model.viewModelScope.launch { ContentLoader(model, layerName, list).load() }
                        }
                    }
                }
            }

            // Kind 4 handles a curve being picked: first is the category and second is the index
            // within it.
            4 -> {
                val b1 = target as EditorFragment
                val c = argument as EffectFunctionView
                val category = first as Curve.Category
                val intValue = (second as Int).toInt()
                val curve = b1.editorViewModel.getCurve(category, intValue)
                // A curve that exists but is not free runs CurveCategoryAction only when it has a
                // title; without a title nothing happens. A missing or free curve takes the else
                // path and is applied directly.
                if (curve != null && !curve.isFree) {
                    val curveType = curve.type
                    if (curve.title != null) {
                        val videoVipRecord = Ref.ObjectRef<RewardFeatureRecord>()
                        videoVipRecord.element =
                            RewardFeatureRecord(
                                VipRecordType.CURVE,
                                curve.type.toString(),
                                curve.title
                            )
                        val function: Function0<Any?> = CurveCategoryAction(c, category, intValue, b1, 1)
                        function.invoke()
                    }
                } else {
                    // The curve is highlighted in the editor view first, and then ApplyCurveLambda
                    // applies it asynchronously on the view model's scope.
                    c.binding.editCurve.selectCurve(category, intValue)
                    val model = b1.editorViewModel
                    model.viewModelScope.launch { ApplyCurveLambda(model, category, intValue)() }
                }
            }

            // Kind 5 launches ReplaceTransformLambda only when both the state and its type are
            // non-null; otherwise the points are dropped.
            5 -> {
                val state = target as TransformParamUiState?
                val fragment = argument as EditorFragment
                val start = first as PointF
                val end = second as PointF
                if (state != null) {
                    val type: TransformUiType? = state.type
                    if (type != null) {
                        val model = fragment.editorViewModel
                        model.viewModelScope.launch { ReplaceTransformLambda(model, type, start, end)() }
                    }
                }
            }

            // Kind 6 decodes the frame at a given index into the transformer's texture and then
            // hands any pixel buffer to UnityNativeBridge.
            6 -> {
                val videoInfo = target as VideoInfo
                val transformer = argument as VideoTransformer
                val intValue = first as Int
                // The frame index is divided by the frame rate rounded up, which gives seconds.
                // For example, frame 45 at 29.97 fps divides by 30 and gives 1.5 s.
                val requestTime = intValue / ceil(videoInfo.frameRate.toDouble()).toFloat()
                val textureId = transformer.textureId
                // The labelled block lets return@decode skip only the decoding part; the
                // pixel-buffer handoff below still runs.
                run decode@{
                    // A texture id of -1 skips decoding entirely.
                    if (textureId != -1) {
                        val frameDecoder = transformer.frameEncoder
                        if (frameDecoder != null) {
                            val size = Size(transformer.width, transformer.height)
                            System.currentTimeMillis()
                            // The decoder's monitor is held for the seek, the whole feed loop, any
                            // decoder rebuild, and the post to the GL thread.
                            synchronized(frameDecoder) {
                                // a released decoder skips the frame and the completion log
                                if (frameDecoder.released) {
                                    return@decode
                                }
                                // The flag starts true so the loop runs at least once. It then
                                // holds the last result of feedEncodedData and is passed on to
                                // DecodeFrameAction.
                                val ref = Ref.BooleanRef()
                                ref.element = true
                                // Negative times clamp to 0. Otherwise seconds become microseconds
                                // plus 100, so 1.5 s gives 1,500,100 µs.
                                val requestTimeUs = if (requestTime < 0.0f) {
                                    0L
                                } else {
                                    (requestTime * 1000.0f * 1000.0f + 100.0f).toLong()
                                }
                                AppLogger.getInstance()
                                    .log("" + frameDecoder + " try decode : " + requestTimeUs)
                                frameDecoder.decoder.trySeekToRequestTime(requestTimeUs)
                                // Each pass feeds encoded data. A result of -1 from
                                // awaitDecodedData loops again, and the loop ends once feeding
                                // returns false or the decoder is released. Any other result
                                // breaks out of the loop.
                                while (!frameDecoder.released && ref.element) {
                                    try {
                                        val flag = frameDecoder.decoder.feedEncodedData()
                                        ref.element = flag
                                        if (frameDecoder.decoder.awaitDecodedData(requestTimeUs) == -1L) {
                                            continue
                                        }
                                    } catch (e1: RuntimeException) {
                                        e1.toString()
                                        AppLogger.getInstance().recordException(e1)
                                        frameDecoder.decoder.release()
                                        Thread.sleep(50L)
                                        val type: DecoderType
                                        // Hardware is chosen only while frameIndex is below 1 and
                                        // the failed decoder was hardware-accelerated. Because
                                        // frameIndex is incremented after every rebuild, later
                                        // rebuilds use SoftWare.
                                        if (frameDecoder.decoder.isHardwareAccelerated() && frameDecoder.frameIndex < 1) {
                                            AppLogger.getInstance()
                                                .log("VideoFrameDecoder.retry " + frameDecoder.frameIndex + ", Hardware")
                                            type = DecoderType.Hardware
                                        } else {
                                            AppLogger.getInstance()
                                                .log("VideoFrameDecoder.retry " + frameDecoder.frameIndex + ", SoftWare")
                                            type = DecoderType.SoftWare
                                        }
                                        val videoPath = frameDecoder.videoPath
                                        val csvPath = VideoFrameDecoder.Companion.csvPathFor(videoPath)
                                        val surface: Surface = frameDecoder.outputSurface.surface
                                        val decoder: H264Decoder? =
                                            VideoCodecFactory.createDecoder(videoPath, csvPath, surface, type)
                                        // A failed Hardware creation falls back to one SoftWare
                                        // attempt. If that also fails, an IllegalStateException
                                        // leaves invoke, and the synchronized block gives up the
                                        // monitor on the way out.
                                        if (decoder == null) {
                                            AppLogger.getInstance().log(
                                                "VideoFrameDecoder.retry failed " + frameDecoder.frameIndex + ", type is " + type.name
                                            )
                                            if (type == DecoderType.Hardware) {
                                                val retryVideoPath = frameDecoder.videoPath
                                                val retryCsvPath =
                                                    VideoFrameDecoder.Companion.csvPathFor(retryVideoPath)
                                                val retrySurface: Surface = frameDecoder.outputSurface.surface
                                                val decoder1: H264Decoder? =
                                                    VideoCodecFactory.createDecoder(
                                                        retryVideoPath,
                                                        retryCsvPath,
                                                        retrySurface,
                                                        DecoderType.SoftWare
                                                    )
                                                if (decoder1 != null) {
                                                    frameDecoder.decoder = decoder1
                                                } else {
                                                    throw IllegalStateException("Failed to create the decoder again")
                                                }
                                            }
                                        } else {
                                            frameDecoder.decoder = decoder
                                        }
                                        // The replacement seeks to the same request time. The
                                        // retry count rises and the flag is reset to true so the
                                        // loop feeds again.
                                        frameDecoder.decoder.trySeekToRequestTime(requestTimeUs)
                                        frameDecoder.frameIndex++
                                        ref.element = true
                                        continue
                                    }
                                    break
                                }
                                // The decode result is handed to the GL thread while the monitor
                                // is still held, carrying the final flag, the time in seconds, the
                                // texture id and the transformer's size.
                                frameDecoder.glManager.post(
                                    DecodeFrameAction(ref, frameDecoder, requestTime, textureId, size)
                                )
                            }
                            System.currentTimeMillis()
                            AppLogger.getInstance()
                                .log("VideoFrameDecoder.decodeTargetFrameToTextureOrSurface.complete " + requestTime)
                        }
                    }
                }
                // This runs whether or not decoding happened. It copies the buffer's remaining
                // bytes into a new array of exactly that length before passing them to the bridge.
                val frameDecoder = transformer.frameEncoder
                if (frameDecoder != null) {
                    val pixelBuffer = frameDecoder.pixelBuffer
                    if (pixelBuffer != null) {
                        val bs = ByteArray(pixelBuffer.remaining())
                        pixelBuffer.get(bs)
                        UnityNativeBridge.onBufferAvailable(bs)
                    }
                }
            }

            // Kind 7 posts a scroll runnable to the view with the constant 5, so the scroll runs
            // from the view's message queue instead of inside this callback. Kind 8 does the same
            // with 7.
            7 -> {
                val view = target as EffectParamColorListView
                val layoutManager = argument as CenterLayoutManager
                val colorItem = first as ColorItem
                val intValue = second as Int
                view.post(androidx.activity.ListScrollRunnable(layoutManager, view, intValue, 5))
            }

            8 -> {
                val view = target as HSLColorListView
                val layoutManager = argument as CenterLayoutManager
                val colorItem = first as ColorItem
                val intValue = second as Int
                view.post(androidx.activity.ListScrollRunnable(layoutManager, view, intValue, 7))
            }

            // Kind 9 draws the newest decoded frame into the cache entry's framebuffer, unless the
            // provider has been released.
            9 -> {
                val provider = target as VideoFrameProvider
                val cacheEntry = argument as TextureCacheEntry
                val context = first as EGLContext
                val display = second as EGLDisplay
                if (!provider.released) {
                    // The program is built lazily, once per provider. For side-by-side video only
                    // half the width is used, so a 1920-wide video gets a 960-wide program.
                    if (provider.glContext == null) {
                        val width = if (provider.sideBySide) provider.decoder.getVideoWidth() / 2 else provider.decoder.getVideoWidth()
                        provider.glContext = OesTextureProgram(width, provider.decoder.getVideoHeight(), provider.sideBySide)
                    }

                    val program = provider.glContext
                    if (program != null) {
                        val outputSurface = provider.outputSurface
                        // Released is checked again, so a provider released after the program was
                        // built does not wait for a frame.
                        if (!provider.released) {
                            // wait until a new frame has been posted to the surface texture
                            synchronized(outputSurface.lock) {
                                // The loop guards against wakeups that happen before a frame has
                                // been flagged. Clearing the flag afterwards makes the next call
                                // wait for a newer frame. An interrupt is rethrown as
                                // RuntimeException.
                                while (!outputSurface.frameAvailable) {
                                    try {
                                        (outputSurface.lock as java.lang.Object).wait()
                                    } catch (e1: InterruptedException) {
                                        throw RuntimeException(e1)
                                    }
                                }
                                outputSurface.frameAvailable = false
                            }
                            VideoCodecFactory.checkGlError("before updateTexImage")
                            // updateTexImage latches the newest frame into the external texture.
                            // This has to happen before the transform matrix is read, because that
                            // matrix belongs to the latched frame.
                            outputSurface.surfaceTexture.updateTexImage()
                        }
                        val textureMatrix = program.textureMatrix
                        outputSurface.surfaceTexture.getTransformMatrix(textureMatrix)
                        val textureId = provider.outputSurface.textureContext.textureId
                        // Rendering targets the cache entry's FBO, with a viewport at the
                        // program's size, not the video's full width.
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, cacheEntry.fboId)
                        GLES20.glViewport(0, 0, program.width, program.height)
                        GLES20.glUseProgram(program.program)
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
                        GLES20.glUniformMatrix4fv(program.transformLocation, 1, false, program.textureMatrix, 0)
                        GLES20.glUniform1i(program.textureLocation, 0)
                        GLES20.glEnableVertexAttribArray(program.positionLocation)
                        // Positions are read as 3 floats per vertex, and texture coordinates as 2
                        // floats per vertex.
                        GLES20.glVertexAttribPointer(
                            program.positionLocation, 3, GLES20.GL_FLOAT, false, 0, program.vertexBuffer
                        )
                        GLES20.glEnableVertexAttribArray(program.texCoordLocation)
                        GLES20.glVertexAttribPointer(
                            program.texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, program.texCoordBuffer
                        )
                        // Four vertices drawn as a triangle strip make one quad that covers the
                        // viewport.
                        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                        GLES20.glDisableVertexAttribArray(program.positionLocation)
                        GLES20.glDisableVertexAttribArray(program.texCoordLocation)
                        // Rebinding framebuffer 0 restores the default target, so later drawing
                        // does not land in the cache entry's FBO.
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
                    }
                    VideoCodecFactory.checkGlError("after renderToTexture2d")
                    cacheEntry.toString()
                }
            }

            else -> {
                // Every kind outside 0 to 9 lands here: target is the property and argument is the
                // holder whose host receives the callbacks.
                val propertyUi = target as EffectPropertyUI
                val holder: EffectParamHolder = argument as SwitchParamViewHolder
                val scanner = holder.host
                val view = first as View
                val booleanValue = second as Boolean
                // The switch maps true to valueMax and false to valueMin on a copy, so propertyUi keeps
                // its old value.
                val property = propertyUi.copy(
                    value = if (booleanValue) propertyUi.valueMax else propertyUi.valueMin
                )
                // The host is told about the selection before the value change, and the value
                // change is sent with false.
                scanner.onParamSelected(property, holder)
                scanner.onParamValueChanged(property, holder, false)
            }
        }
        return Unit
    }

    /** A switch row's toggle (kind 10). */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The button is passed as first and the checked state as second, which is the shape the
        // switch-toggle branch expects.
        invoke(buttonView, isChecked)
    }
}
