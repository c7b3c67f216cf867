/*
 * Runs one export in the scope it is launched in: the whole project when record is null, or else a
 * single composition layer. While the output status is Started it returns at once. Otherwise it
 * updates the EditorViewModel's output type, status, active asset and progress flows, and picks
 * the size, frame count and audio. For a composition it also waits for the preview and switches
 * the root entity to that layer. It then hands a VideoSpecification to the encoder session, with
 * an EditorCallbackReference of kind 3 as the finish callback, and calls endExport.
 */
package ai.cyvevia.video.editor

import android.util.Size
import app.audio.mixer.AudioMixer.Companion.AUDIO_DIR
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.ProjectConfig
import app.timeline2.CompositionLayer
import app.timeline2.VideoContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import log.AppLogger
import app.gl.VideoSpecification
import app.evnolia.EditorHelper
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class EditorExportCoroutine(
    private val record: CompositionLayer?,
    private val model: EditorViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val crashlytics: FirebaseCrashlytics = AppLogger.crashlytics()
        crashlytics.log("EditorViewModel.export isProject: ${record?.guid == model.projectId}")
        // Status is set to Started when an export starts, so a call during an export returns without
        // starting another.
        if (model.outputStatusFlow.value == OutputStatusStarted.instance) return
        // Exports render from the default camera, so any other selected camera is switched back
        // first.
        model.previewHelper.run {
            if (currentCamera.value.guid != CameraListItemEntity.DEFAULT_CAMERA.guid) {
                selectCamera(CameraListItemEntity.DEFAULT_CAMERA)
            }
        }

        val activeLayer = model.outputController.layer
        model.outputTypeState.update {
            if (record == null) OutputType.Project else OutputType.Composition
        }
        model.outputStatusFlow.update { OutputStatusStarted.instance }
        model.activeAssetIdFlow.update { null }
        val renderSize = EditorHelper.getExportSize(model.projectConfigFlow.value)
        model.exportProgressFlow.update { 0 }
        // A session left cancelled by an earlier export is reset before it is prepared again.
        if (model.unityAeController.encoderSession.canceled) model.unityAeController.encoderSession.reset()
        // An odd side loses one pixel so that both sides are even; for example, 1081x1921 becomes
        // 1080x1920, while an even side is kept.
        val exportSize =
            Size(renderSize.width.takeIf { it % 2 == 0 } ?: (renderSize.width - 1), renderSize.height.takeIf { it % 2 == 0 } ?: (renderSize.height - 1))
        val projectConfig: ProjectConfig = model.projectConfigFlow.value
        var totalVideoWidth: Int = exportSize.width
        var videoName = "Cyvevia_" + System.currentTimeMillis()
        var totalVideoFrameCount: Int = projectConfig.frameCount
        // A project export mixes the audio and reads the PCM file named after the active layer's
        // guid, with an empty name when there is no active layer; a layer export uses its
        // VideoContent's audio id, or null otherwise.
        var audioPath: String? = if (activeLayer == null) {
            model.prepareAudioMixer()
            val layerId = model.projectEditingRepository.getActiveLayer()?.guid ?: ""
            "$AUDIO_DIR${layerId}.pcm"
        } else {
            val content: Content? = activeLayer.content
            (content as? VideoContent)?.audioId?.let {
                model.mediaExplorer.resolveAudioPath(it)
            }
        }
        // A null or missing path makes the export silent.
        if (!File(audioPath ?: "").exists()) {
            audioPath = null
        }
        val backgroundAlpha: Float
        if (record != null) {
            // A composition renders at twice the export width, which the pre-render import halves,
            // with a transparent background and no audio.
            totalVideoWidth = exportSize.width * 2
            videoName = record.guid
            totalVideoFrameCount = record.frameCount
            // Blocks this thread until the preview calls back or 10 seconds pass, then continues
            // either way.
            val latch = CountDownLatch(1)
            model.setPreviewCallback { latch.countDown() }
            latch.await(10_000L, TimeUnit.MILLISECONDS)
            model.entityController.updateRootEntity(record.guid)
            model.updateEntityDrawable(record.guid, true)
            audioPath = null
            backgroundAlpha = 0f
        } else {
            backgroundAlpha = 1f
        }
        model.unityAeController.prepareExport()
        AppLogger.crashlytics().setCustomKey("previewSize", "${projectConfig.resolutionWidth}x${projectConfig.resolutionHeight}")
        AppLogger.crashlytics().setCustomKey("renderSize", "${exportSize.width}x${exportSize.height}")
        model.updateProjectSize(projectConfig.resolutionWidth, projectConfig.resolutionHeight, exportSize.width, exportSize.height)
        model.unityAeController.unityAeEngine.updateProjectBackgroundColor(0f, 0f, 0f, backgroundAlpha)
        val videoPath = File(model.exportDirectory.path, "$videoName.mp4").path
        // Gives the audio length in seconds from frames and fps; for example, 300 frames at 30 fps
        // give 10 s.
        val audioDuration = totalVideoFrameCount.toFloat() / projectConfig.fps.value
        val exportSpecification = VideoSpecification(
            audioPath,
            audioDuration,
            0f,
            videoPath,
            totalVideoWidth,
            exportSize.height,
            totalVideoFrameCount,
            totalVideoFrameCount,
            projectConfig.fps.value.toFloat()
        )
        model.unityAeController.encoderSession.prepare(
            videoSpecification = exportSpecification,
            drawBlock = model::drawFrame,
            finishCallback = EditorCallbackReference(model, 3),
            exportProgressCallback = model::updateExportProgress,
            exportSrcId = record?.guid
        )
        model.unityAeController.endExport()
    }
}
