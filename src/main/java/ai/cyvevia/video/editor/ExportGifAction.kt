/*
 * Exports a layer's span as a GIF of at most three seconds of project frames. It first waits for a
 * preview callback. When layers are selected, it disables every enabled unselected layer in the
 * engine and waits for that update. It then sets output state, project size and an encoding
 * session inside a cancellable suspension whose continuation goes to the completion callback. A
 * finally block re-enables the hidden layers whether the export ends normally, fails or is
 * cancelled.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.avcodec.EncodeType
import android.util.Size
import callbacks.EncoderCallback
import com.huawei.hms.activity.ActivityUtils
import app.gl.EncodingSession
import app.gl.VideoSpecification
import handlers.CancellationHandler
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import log.AppLogger
import app.timeline2.Layer2
import util.NameUtils
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.math.min

/**
 * 导出 GIF：若有选中物体，导出期间临时隐藏未选中的可见物体，完成后恢复显示。
 * GIF 最长 3 秒，且不超过该图层的帧数。
 */
class ExportGifAction(
    private val viewModel: EditorViewModel,
    private val layerIndex: Layer2
) {
    suspend operator fun invoke() {
        // Caps the length at three seconds of frames: at 30 fps, a 200-frame layer gives 90 frames
        // and a 50-frame layer gives 50.
        val gifFrameCount = min(layerIndex.frameCount, viewModel.projectConfigFlow.value.fps.value * 3)
        val latch = CountDownLatch(1)
        viewModel.setPreviewCallback(
            BitmapDoneCallback(viewModel, latch, 1)
        )
        // 等待回调释放 latch，最多 10 秒
        latch.await(10000, TimeUnit.MILLISECONDS)

        // This is empty when no composition is open or nothing is selected, so no layer gets
        // hidden. Otherwise it holds every enabled layer, across all entries of the composition's
        // layers, whose guid is not in the selection.
        val guidsToHide = viewModel.projectEditingRepository.getCurrentComposition()?.let { composition ->
            viewModel.selectionState.value?.list?.takeIf { it.isNotEmpty() }?.let { selected ->
                composition.layers?.flatMap { it.layerList }.orEmpty()
                    .filter { it.guid !in selected && it.enabled == true }
                    .map { it.guid }
            }
        }.orEmpty()

        if (guidsToHide.isNotEmpty()) {
            viewModel.unityAeController.unityAeEngine.entityController
                .updateEntitiesEnable(guidsToHide.map { it to false }, false)
            // Waits for the engine's UpdateEntity call so the hidden layers are off before the
            // export renders.
            viewModel.unityAeController.awaitMethodCompleted("UpdateEntity", 100)
        }

        val exportLen = gifFrameCount
        try {
        suspendCancellableCoroutine<Unit> { continuation ->
            AppLogger.getInstance().log("EditorViewModel.export gif: ${viewModel.projectId}")
            val state = viewModel.outputStatus.value
            // If an export is already running, the coroutine resumes at once without starting
            // another, and the finally block still re-enables any hidden layers.
            if (state == OutputStatusStarted.instance) {
                continuation.resume(Unit)
                return@suspendCancellableCoroutine
            }
            // A negative start frame counts as 0 for clamping only; the index callback still
            // receives the raw start frame.
            val trimmedStartCount = if (layerIndex.startFrame < 0) 0 else layerIndex.startFrame
            // Clamps the length to the frames left after the start: with 100 total frames, start
            // 80 and length 90, this gives 20.
            val trimmedFrameCount = (exportLen).coerceIn(1, viewModel.settings.totalFrames - trimmedStartCount)
            val isFrontCamera =
                viewModel.previewHelper.currentCamera.value.guid == CameraListItemEntity.DEFAULT_CAMERA.guid
            // Switches the preview to the default camera unless it is already the current one.
            if (!isFrontCamera) {
                viewModel.previewHelper.selectCamera(CameraListItemEntity.DEFAULT_CAMERA)
            }
            viewModel.outputTypeState.value = OutputType.Gif
            viewModel.outputStatus.value = OutputStatusStarted.instance
            val projectSize = viewModel.getProjectSize()
            viewModel.exportProgressFlow.value = 0
            if (viewModel.settings.playingFlow.value) {
                viewModel.settings.pause()
            }
            // Rounds odd dimensions down to even, so a 1081 x 607 project exports as 1080 x 606.
            val videoWidth = if (projectSize.width % 2 == 0) projectSize.width else projectSize.width - 1
            val videoHeight = if (projectSize.height % 2 != 0) projectSize.height - 1 else projectSize.height
            val videoSize = Size(videoWidth, videoHeight)
            val config = viewModel.projectConfigFlow.value
            val baseName = NameUtils.timestampName(System.currentTimeMillis(), "Cyvevia_")
            viewModel.unityAeController.pauseRender()
            viewModel.updateProjectSize(
                config.resolutionWidth,
                config.resolutionHeight,
                videoSize.width,
                videoSize.height
            )
            // All four components are zero, so the export frames get a fully transparent
            // background.
            viewModel.unityAeController.unityAeEngine.updateProjectBackgroundColor(0f, 0f, 0f, 0f)
            val fileName = ActivityUtils.concat(baseName, ".gif")
            val videoSpec = VideoSpecification(
                null,
                0f,
                0f,
                File(viewModel.getExportDirectory().path, fileName).path,
                videoSize.width,
                videoSize.height,
                trimmedFrameCount,
                trimmedFrameCount,
                config.fps.value.toFloat(),
                encodeType = EncodeType.GIF
            )
            EncodingSession.prepare(
                viewModel.unityAeController.encoderSession,
                videoSpec,
                EditorIndexCallback(viewModel, layerIndex.startFrame),
                EditorCompletionCallback(viewModel, continuation, 0),
                EncoderCallback(viewModel, 6)
            )
            viewModel.unityAeController.reconfigureGlCallback()
            // The encoder asks for its first frame (as the project export's endExport does); the rest follow.
            viewModel.unityAeController.encoderSession.start()
            // Registered after the session starts, so cancelling the waiting coroutine hands off
            // to this handler.
            continuation.invokeOnCancellation(CancellationHandler(viewModel, 4))
        }
        } finally {
        // Re-enables exactly the layers hidden above once the export coroutine has ended.
        if (guidsToHide.isNotEmpty()) withContext(NonCancellable) {
            viewModel.unityAeController.unityAeEngine.entityController
                .updateEntitiesEnable(guidsToHide.map { it to true }, false)
            viewModel.unityAeController.awaitMethodCompleted("UpdateEntity", 100)
        }
        }

        // Reached only when the export finishes without an exception; a cancellation rethrown
        // after the finally block skips this reset.
        viewModel.screenshotResult.value = ScreenshotResult(false, null)
    }
}

/** The preview frames still queued for the engine are dropped before the export renders (as the project export does). */
private fun app.player2.UnityEffectBridge.pauseRender() = prepareExport()
