/*
 * Runs one stage of a template replacement job, picked by the step index given at construction,
 * and reports a title for it. Each call to replace takes the job's targets and the results built
 * so far, and returns them with at most one result entry added or replaced. Import stages split
 * each target map into successes and failures. Preparation stages only wait on or trigger work and
 * return the results unchanged. The later particle-meta and prerender stages read the project that
 * stage 11 attaches to the results.
 */
package app.replace2

import ai.cyvevia.video.R
import ai.cyvevia.video.album.model.ReplaceStep
import ai.video.cyvevia.api.project.data.cloud.CloudResourceType
import app.cyvevia.convert.CommonUtils
import app.io.FileUtils
import app.replace3.MediaReplaceResult
import app.replace3.AudioReplaceResult
import app.replace3.Model3dReplaceResult
import app.replace3.EffectReplaceResult
import app.replace3.VectorLineReplaceResult
import app.replace3.FontReplaceResult
import app.replace3.DynamicMaterialReplaceResult
import app.replace3.ParticleReplaceResult
import app.replace3.ReplaceResults
import app.replace3.AudioReplaceTarget
import app.replace3.Model3dReplaceTarget
import app.replace3.VectorLineReplaceTarget
import app.replace3.EffectReplaceTarget
import app.replace3.FontReplaceTarget
import app.replace3.DynamicMaterialReplaceTarget
import app.replace3.ReplaceTargets
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudLayerBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudParticleContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.ExtraInfoBean
import com.renbenix.cyvevia.model.domain.LayerType
import com.squareup.moshi.JsonDataException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import us.renbenix.cyvevia.repository.model.ReplaceType
import java.io.File
import java.io.IOException

/**
 * One instance handles a single stage, and stepIndex is fixed for its lifetime. All repositories,
 * managers and the Android context are reached through host.
 */
class ReplaceStepDispatcher(
    private val host: ReplaceDependencies,
    private val stepIndex: Int
) : ReplaceStep {

    /**
     * Maps the step index to a localized title. Indexes 4 and 8 share one title, and so do 7, 12
     * and 13. Any other index, including negative ones, gets the prerender title.
     */
    override fun description(): String {
        return when (stepIndex) {
            0 -> host.context.getString(R.string.replace_step_title_import_audio)
            1 -> host.context.getString(R.string.replace_step_title_import_marterial)
            2 -> host.context.getString(R.string.replace_step_title_import_effect)
            3 -> host.context.getString(R.string.replace_step_title_import_font)
            4 -> host.context.getString(R.string.replace_step_title_prepare_resource)
            5 -> host.context.getString(R.string.replace_step_title_replace_media)
            6 -> host.context.getString(R.string.replace_step_title_import_3dmodel)
            7 -> host.context.getString(R.string.replace_step_title_import_particle)
            8 -> host.context.getString(R.string.replace_step_title_prepare_resource)
            9 -> host.context.getString(R.string.replace_step_title_import_vector_line)
            10 -> host.context.getString(R.string.replace_step_title_finish)
            11 -> host.context.getString(R.string.replace_step_title_create_project)
            12 -> host.context.getString(R.string.replace_step_title_import_particle)
            13 -> host.context.getString(R.string.replace_step_title_import_particle)
            else -> host.context.getString(R.string.replace_step_title_prerender)
        }
    }

    /**
     * Every stage returns the same waiting tip, whatever its index.
     */
    override fun label(): String {
        return host.context.getString(R.string.replace_step_tips_waiting)
    }

    /**
     * Returns a new results object from withResult when the stage produces something. Otherwise it
     * falls through to the final return and hands back the input unchanged. A missing target for
     * the stage also returns the input untouched, so skipping a stage is never an error.
     */
    override suspend fun replace(
        targets: ReplaceTargets,
        results: ReplaceResults
    ): ReplaceResults {
        when (stepIndex) {
            0 -> {
                // A target of the wrong subtype is treated the same as a missing one, because of
                // the safe cast.
                val audioTarget = targets.targetMap[ReplaceType.AUDIO] as? AudioReplaceTarget
                    ?: return results
                // The returned map's keys mark which audio targets succeeded, and its values
                // become the result items.
                val success = host.assetRepository.processMediaEntries(
                    targets.templateId,
                    audioTarget.items
                )
                // Every target without a result counts as failed
                val fail = audioTarget.items - success.keys
                // Earlier audio items are copied and the new successes are laid over them, so a
                // repeated run keeps old entries and overwrites matching keys. The success flag
                // and the failure map describe only this run.
                val audioResult = results.resultMap?.get(ReplaceType.AUDIO) as? AudioReplaceResult
                val audioItems = audioResult?.items?.toMutableMap() ?: mutableMapOf()
                audioItems.putAll(success)
                val audio = AudioReplaceResult(
                    audioItems,
                    fail.isEmpty(),
                    fail
                )
                return results.withResult(ReplaceType.AUDIO, audio)
            }
            1 -> {
                val materialTarget = targets.targetMap[ReplaceType.DYNAMIC_MATERIAL] as? DynamicMaterialReplaceTarget
                    ?: return results
                // Called with the material targets, the template frame rate and the fixed value
                // 100. Only the returned keys are used to split successes from failures.
                val success = host.logger.p(
                    materialTarget.items,
                    targets.templateFps,
                    100
                )
                // For example, items with keys a, b and c and returned keys a and c give fail =
                // {b}, so the result's success flag is false.
                val fail = materialTarget.items - success.keys
                // Unlike the audio step, the prior material result is read through the typed
                // dynamicMaterial accessor rather than a cast from resultMap. The merge works the
                // same way.
                val dynamicMaterial = results.dynamicMaterial
                val materialItems = dynamicMaterial?.items?.toMutableMap() ?: mutableMapOf()
                materialItems.putAll(success)
                val material = DynamicMaterialReplaceResult(
                    materialItems,
                    fail.isEmpty(),
                    fail
                )
                return results.withResult(ReplaceType.DYNAMIC_MATERIAL, material)
            }
            2 -> {
                val fxTarget = targets.targetMap[ReplaceType.EFFECT] as? EffectReplaceTarget
                    ?: return results
                // The effect stage follows the same pattern: the returned keys are the successes,
                // the rest fail, and the new items merge over earlier effect items.
                val success = host.scanner.q(targets.templateId, fxTarget.items)
                val fail = fxTarget.items - success.keys
                val effectResult = results.resultMap?.get(ReplaceType.EFFECT) as? EffectReplaceResult
                val effectItems = effectResult?.items?.toMutableMap() ?: mutableMapOf()
                effectItems.putAll(success)
                val effect = EffectReplaceResult(
                    effectItems,
                    fail.isEmpty(),
                    fail
                )
                return results.withResult(ReplaceType.EFFECT, effect)
            }
            3 -> {
                val fontTarget = targets.targetMap[ReplaceType.FONT] as? FontReplaceTarget
                    ?: return results
                // The font stage follows the same pattern: the returned keys are the successes and
                // are merged over any earlier font result.
                val success = host.analytics.o(
                    targets.templateId,
                    fontTarget.items
                )
                val fail = fontTarget.items - success.keys
                val fontResult = results.font
                val fontItems = fontResult?.items?.toMutableMap() ?: mutableMapOf()
                fontItems.putAll(success)
                val font = FontReplaceResult(
                    fontItems,
                    fail.isEmpty(),
                    fail
                )
                return results.withResult(ReplaceType.FONT, font)
            }
            4 -> {
                // Suspends until the initialization flow emits its first value or completes. The
                // value itself is discarded, so this stage only waits.
                host.builtinResourceManager.observeInitialization().firstOrNull()
            }
            5 -> {
                val mediaTarget = targets.mediaTarget
                    ?: return results
                // Only the media values are passed in, but the failures are computed against the
                // target keys. The returned map must therefore be keyed the same way as
                // mediaTarget.items.
                val success = host.projectSource.replaceAll(
                    mediaTarget.items.values.toList()
                )
                val fail = mediaTarget.items - success.keys
                // Media is not merged with earlier results. The result holds only this run's
                // successes.
                val media = MediaReplaceResult(
                    success,
                    fail.isEmpty(),
                    fail
                )
                return results.withResult(ReplaceType.MEDIA, media)
            }
            6 -> {
                val model3dTarget = targets.targetMap[ReplaceType.MODEL3D] as? Model3dReplaceTarget
                    ?: return results
                // 3D model targets are copied into the result as they are. Nothing is imported and
                // no failure is tracked.
                val model3d = Model3dReplaceResult(model3dTarget.items)
                return results.withResult(ReplaceType.MODEL3D, model3d)
            }
            7 -> {
                val particleTarget = targets.particleTarget
                    ?: return results
                // The particle stage follows the merge pattern, resolving the particle targets
                // against the template id.
                val success = host.mediaRepository.resolveResources(
                    targets.templateId,
                    particleTarget.items
                )
                val fail = particleTarget.items - success.keys
                val particleResult = results.resultMap?.get(ReplaceType.PARTICLE) as? ParticleReplaceResult
                val particleItems = particleResult?.items?.toMutableMap() ?: mutableMapOf()
                particleItems.putAll(success)
                val particle = ParticleReplaceResult(
                    particleItems,
                    fail.isEmpty(),
                    fail
                )
                return results.withResult(ReplaceType.PARTICLE, particle)
            }
            8 -> {
                val resourceList = host.prepareResourceList
                // Preparation runs on the IO dispatcher. The step suspends until prepare returns,
                // and the results are left unchanged.
                withContext(Dispatchers.IO) {
                    resourceList.prepare()
                }
            }
            9 -> {
                val vectorTarget = targets.targetMap[ReplaceType.VECTOR_LINE] as? VectorLineReplaceTarget
                    ?: return results
                // Vector line targets, like 3D models, are copied into the result with no import
                // and no failure tracking.
                val vectorLine = VectorLineReplaceResult(vectorTarget.items)
                return results.withResult(ReplaceType.VECTOR_LINE, vectorLine)
            }
            10 -> {
                // The loaded project is not stored. The results pass through unchanged at the end.
                host.cloudProjectRepository.loadProject(targets.templateId)
            }
            11 -> {
                // The updated timeline becomes the PROJECT result. Within this class, this is the
                // only stage that sets results.project, which steps 12, 13 and the default case
                // need.
                host.cloudProjectRepository.updateTimeline(targets.templateId, results, targets)
                    .let {
                        return results.withResult(ReplaceType.PROJECT, it)
                    }
            }
            12 -> {
                // Writes a particle meta file only when extra info, a project id, a non-empty
                // cloud template id and at least one texture or particle-base resource are all
                // present. Otherwise the step does nothing.
                val extraInfo = targets.extraInfo
                val projectId = results.project?.projectEntity?.projectId
                extraInfo?.let { info ->
                    if (projectId != null) {
                        host.kindRepositoryBackup.let { repo ->
                            val templateId = targets.cloudTemplateId
                            // Only resources whose type matches one of the two cloud resource
                            // descriptions are kept in the meta file.
                            val particleTypes = info.cloudResources?.filter {
                                it.type == CloudResourceType.TEXTURE_S.description
                                        || it.type == CloudResourceType.PICTURE_PARTICLE_BASE.description
                            }
                            if (templateId.isNotEmpty() && particleTypes?.isNotEmpty() == true) {
                                val particlesDir =
                                    CommonUtils.getParticlesDir(repo.context, projectId)
                                // The file name is fixed, so each run overwrites the previous
                                // extraInfo meta file in that project's particles directory.
                                val metaFile = File(particlesDir, "extraInfo_meta.json")
                                try {
                                    val replaceBean = ExtraInfoBean(particleTypes, info.isParticleReplaceable)
                                    // String.replace swaps every occurrence of the template id in
                                    // the serialized JSON, not just the first.
                                    val json = repo.moshi.adapter(ExtraInfoBean::class.java)
                                        .toJson(replaceBean)
                                    // The template id is stored as a placeholder so the meta file fits any project
                                    FileUtils.writeText(
                                        metaFile,
                                        json.replace(templateId, "{PROJECT_ID}"),
                                        Charsets.UTF_8
                                    )
                                } catch (e: Exception) {
                                    // Any failure in serialization or writing is caught and
                                    // printed. The step still returns the results unchanged, so
                                    // the job continues.
                                    when (e) {
                                        is IOException -> {
                                            e.message
                                        }
                                        is JsonDataException -> {
                                            e.message
                                        }
                                        else -> {
                                            e.message
                                        }
                                    }
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
            13 -> {
                // Needs both a particle target and a project id from an earlier stage 11. If
                // either is missing, no files are written.
                val particleTarget = targets.particleTarget
                val project = results.project
                particleTarget?.let { target ->
                    project?.projectEntity?.projectId?.let { projectId ->
                        target.items.values.forEach { replaceParticle ->
                            host.kindRepository.let { repo ->
                                val templateId = targets.cloudTemplateId
                                // Each item's layer is written only if its type is PARTICLE and
                                // its content carries a non-empty guid. Other items are skipped
                                // silently.
                                val layer = replaceParticle.meta
                                if (templateId.isNotEmpty() && layer.type == LayerType.PARTICLE.type) {
                                    val particlesDir =
                                        CommonUtils.getParticlesDir(repo.context, projectId)
                                    (layer.content as? CloudParticleContentBean)?.guid?.let {
                                        if (it.isNotEmpty()) {
                                            // Files are named after the guid, so two items with
                                            // the same guid overwrite each other, and the last one
                                            // wins.
                                            val metaFile = File(particlesDir, "${it}_meta.json")
                                            try {
                                                // The whole layer is serialized. The template id is
                                                // replaced by the same placeholder that step 12
                                                // uses.
                                                val json = repo.moshi.adapter(CloudLayerBean::class.java)
                                                    .toJson(layer)
                                                FileUtils.writeText(
                                                    metaFile,
                                                    json.replace(templateId, "{PROJECT_ID}"),
                                                    Charsets.UTF_8
                                                )
                                            } catch (e: Exception) {
                                                // An error is printed for that item only. The loop
                                                // goes on to the remaining particles.
                                                e.printStackTrace()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // The default case covers any index outside 0 to 13. It saves the prerender items
                // as project parameters only when both a project entity and prerender items exist.
                val projectEntity = results.project?.projectEntity
                projectEntity?.let { entity ->
                    val prerenderParams = results.prerender?.items
                    prerenderParams?.let { params ->
                        host.cloudProjectRepository.saveProjectParams(entity, params)
                    }
                }
            }
        }
        // Reached by stages 4, 8, 10, 12, 13 and the default case, none of which add a result
        // entry.
        return results
    }

    /**
     * Nothing is undone on rollback, for any stage.
     */
    override suspend fun rollback(results: ReplaceResults) {
    }
}
