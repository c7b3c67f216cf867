/*
 * Renders each composition named in the prerender targets to an MP4 file, so it can replace that
 * composition in a copied project. `replace` rebuilds a ProjectConfig from the stored project
 * entity and loads the project items into the native engine. It then exports one target at a time,
 * suspending on each until the export callback fires. Each successful file becomes
 * CompositionContent, and each failure is recorded by its key. `rollback` walks the earlier
 * prerender contents and asks the explorer for a duration and a thumbnail of each.
 */
package app.replace2

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.album.model.ReplaceStep
import android.util.Size
import app.crash.crashlytics
import app.gl.VideoSpecification
import app.replace3.PrerenderReplaceResult
import app.replace3.ReplaceResults
import app.replace3.ReplaceTargets
import app.evnolia.EditorHelper
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.Composition
import app.timeline2.CompositionContent
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.Resolution
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import us.renbenix.cyvevia.repository.model.ReplaceType

class PrerenderReplaceStep(
    private val dependencies: ReplaceDependencies,
) : ReplaceStep {

    override suspend fun replace(
        targets: ReplaceTargets,
        results: ReplaceResults
    ): ReplaceResults {
        // If any of the target, project, items or entity is missing, the incoming results are
        // returned untouched and no rendering happens.
        val prerenderTarget = targets.prerenderTarget ?: return results
        val project = results.project ?: return results
        val projectItems = project.items ?: return results
        val projectEntity = project.projectEntity ?: return results

        val projectConfig = projectEntity.let {
            ProjectConfig(
                projectId = it.projectId,
                name = it.projectName,
                compositionNameSerial = it.compositionNameSerial,
                projectVersion = it.projectVersion,
                ratio = AspectRatio.valueOf(it.aspectRatio),
                resolutionWidth = it.width,
                resolutionHeight = it.height,
                fps = FrameRate.valueOf(it.frameRate),
                coverUrl = it.coverUrl,
                frameCount = it.frameCount,
                exportResolution = Resolution.valueOf(it.exportResolution),
                frameLabelInfo = it.frameLabels,
                showGrid = it.isShowGrid,
                previewLevel = it.previewLevel,
                emptyNameSerial = it.emptyObjectNameSerial,
                cameraNameSerial = it.cameraNameSerial,
                isEnableRewardVideo = it.isEnabledRewardVideo,
                triedFeatureKey = it.triedFeatureKey,
                originType = ProjectOriginType.parseOriginType(it.originType),
                sourceProject = it.sourceProject
            )
        }

        val outputWidth = projectConfig.resolutionWidth
        val outputHeight = projectConfig.resolutionHeight

        // Initialize native engine
        dependencies.unityAeController.apply {
            val cacheDir = dependencies.effectRepository.getRepositoryName()
            resourcePath = cacheDir
            unityAeEngine.setDefaultResourcePath(cacheDir)
            unityAeEngine.updateProjectSizeAndRenderSize(
                outputWidth, outputHeight, outputWidth, outputHeight
            )
            val frameRate = projectConfig.fps.value
            // The engine's own target frame rate is fixed at 60, while the project frame rate
            // comes from the config.
            unityAeEngine.updateEngineTargetFrameRate(60)
            unityAeEngine.updateProjectFrameRate(frameRate)

            unityAeEngine.entityController.loadProject(
                projectItems,
                true,
                frameRate
            )
        }

        // Prerender each target composition to a video file
        val problemResources = mutableMapOf<String, Exception>()
        // The map is seeded with earlier prerender items, so earlier entries carry forward unless
        // a target with the same key replaces them.
        val replaceTargets =
            mutableMapOf<String, CompositionContent>().apply {
                putAll(results.prerender?.items ?: emptyMap())
            }

        // Targets are key/value pairs. The loop suspends on each export before starting the next,
        // so renders never overlap.
        for (target in prerenderTarget.items.toList()) {
            val layer =
                projectItems.findLayer(target.second.compositionId) as Composition

            val editorContext = dependencies.editorContext
            // A new list is made for each target, so errors from one export never leak into the
            // next target's outcome.
            val failures = ArrayList<Exception>()
            val onProgress = { _: Float -> }
            // Content is stored only when a path exists, createContent returns non-null and there
            // were no errors. Otherwise the first error, if any, is recorded. A null path with no
            // error is recorded in neither map.
            val onFinished: (String?, List<Exception>) -> Unit = { filePath, errors ->
                val content = filePath?.let {
                    dependencies.projectSource.createContent(target.second, it)
                }
                if (content != null && errors.isEmpty()) {
                    replaceTargets[target.first] = content
                } else {
                    errors.firstOrNull()?.let { problemResources[target.first] = it }
                }
            }
            // Exporting uses the editor context's controller, while project loading above used the
            // one held directly in dependencies.
            val unityAeController = editorContext.unityAeController

            crashlytics().setCustomKey(
                "ReplaceProjectConfig",
                "${projectConfig.resolutionWidth}x${projectConfig.resolutionHeight}, " +
                    "${projectConfig.exportResolution}, ${projectConfig.ratio}"
            )

            val compositionId = layer.id
            val size = EditorHelper.getExportSize(projectConfig)
            // Round the export size down to even dimensions
            val evenWidth = if (size.width % 2 == 0) size.width else size.width - 1
            var evenHeight = size.height
            if (size.height % 2 != 0) {
                evenHeight--
            }
            val videoSize = Size(evenWidth, evenHeight)
            // The encoded frame is twice the even width. For 1080x1920 the spec is 2160x1920, and
            // the render size below halves the width back to 1080.
            val videoWidth = videoSize.width * 2
            val frameCount = layer.duration

            val exportDir = File(App.instance.applicationContext.filesDir, "temporary/export")
            if (!exportDir.exists()) {
                exportDir.mkdirs()
            }
            val outputPath = File(
                exportDir.path,
                com.huawei.hms.activity.ActivityUtils.concat(compositionId, ".mp4")
            ).path
            // The duration is in seconds. For example, 90 frames at 30 fps gives 3.0.
            val duration = frameCount.toFloat() / projectConfig.fps.value
            val videoHeight = videoSize.height
            val fps = projectConfig.fps.value.toFloat()
            val specification = VideoSpecification(
                null,
                duration,
                0.0f,
                outputPath,
                videoWidth,
                videoHeight,
                frameCount,
                frameCount,
                fps
            )
            val renderSize = Size(videoWidth / 2, videoHeight)

            val engine = unityAeController.unityAeEngine
            engine.entityController.updateRootEntity(compositionId)
            engine.entityController.updateEntityEnable(layer.id, true)
            engine.updateProjectSizeAndRenderSize(
                projectConfig.resolutionWidth,
                projectConfig.resolutionHeight,
                renderSize.width,
                renderSize.height
            )
            // The background is set to fully transparent black before rendering.
            engine.updateProjectBackgroundColor(0.0f, 0.0f, 0.0f, 0.0f)

            // This suspends until the completion callback resumes it, so the loop waits for each
            // file.
            suspendCancellableCoroutine<Unit> { continuation ->
                unityAeController.encodingSession.export(
                    specification,
                    { frame: Int -> editorContext.renderFrame(frame, projectConfig) },
                    { filePath: String?, error: Exception? ->
                        error?.let { failures.add(it) }
                        // The render size is restored before the result is handled, so the
                        // editor's size is reset whether or not the export failed.
                        editorContext.restoreRenderSize(projectConfig)
                        onFinished(filePath, failures)
                        continuation.resume(Unit)
                    },
                    onProgress,
                    layer.id
                )
                unityAeController.startRender()
                // If the coroutine is cancelled, the export is cancelled too. This handler is
                // registered after rendering has already started.
                continuation.invokeOnCancellation { editorContext.cancelExport() }
            }
        }

        // The result reports a recovery scene only when no target recorded a problem.
        return results.unchangeRecording(
            type = ReplaceType.PRERENDER,
            result = PrerenderReplaceResult(
                resourceToContentMap = replaceTargets,
                hasRecoveryScene = problemResources.isEmpty(),
                problemResources = problemResources
            ),
        )
    }

    override suspend fun rollback(results: ReplaceResults) {
        // Rollback does nothing if there are no prerender results or no items.
        val prerenderResults = results.prerender ?: return
        val contents = prerenderResults.items ?: return

        for ((_, content) in contents) {
            // Contents whose resource has no duration result are skipped.
            val videoDurationResult = dependencies
                .explorer
                .getVideoDuration(content.resourceId)
                ?: continue
            val (filePath, duration) = videoDurationResult

            dependencies
                .explorer
                .getThumbnail(filePath, duration)
        }
    }

    override fun description(): String {
        return dependencies
            .context
            .getString(R.string.replace_step_title_prerender)
    }

    override fun label(): String {
        return dependencies
            .context
            .getString(R.string.replace_step_tips_waiting)
    }

}
