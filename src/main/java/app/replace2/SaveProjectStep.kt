/*
 * Copies the texture file of each particle layer into the project's particles directory and points
 * the texture properties at the copies. It then folds the changed layers back into the composition
 * and saves the project track. Nested compositions are read through flattenLayers and written back
 * by replaceLayer, which climbs from the changed layer to the root. Rollback resets the project's
 * working directory and deletes its stored rows.
 */
package app.replace2

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.album.model.ReplaceStep
import app.cyvevia.convert.CommonUtils.Companion.getParticlesDir
import app.io.FileUtils
import app.replace3.ReplaceResults
import app.replace3.ReplaceTargets
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.ParticleContent
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import java.io.File
import us.renbenix.cyvevia.repository.model.ReplaceType

class SaveProjectStep(private val dependencies: ReplaceDependencies) : ReplaceStep {
    override fun description(): String {
        return dependencies.context.getString(R.string.replace_step_title_save_project)
    }

    override fun label(): String {
        return dependencies.context.getString(R.string.replace_step_tips_waiting)
    }

    override suspend fun replace(targets: ReplaceTargets, results: ReplaceResults): ReplaceResults {
        // A null project becomes a pair of nulls, so the single check below covers both values and
        // returns the results untouched.
        val (projectEntity, composition) = results.project?.run {
            projectEntity to items
        } ?: (null to null)
        if (projectEntity == null || composition == null) {
            return results
        }
        // 输出路径
        val projectOutputDir = getParticlesDir(App.instance, projectEntity.projectId)
        // Each texture property adds its own changed copy of the layer. With textures a.png then
        // b.png, two copies are added: first with every texture property set to the copied a.png,
        // then to b.png. The fold applies them in order, so the b.png copy is kept.
        val particleLayers = mutableListOf<Layer2>().apply {
            composition.flattenLayers().forEach { layer ->
                if (layer.type == LayerType.PARTICLE) {
                    val particleContent = layer.content as? ParticleContent
                    val properties = particleContent?.properties
                    if (particleContent != null && properties != null) {
                        // 每个纹理属性都会复制一次纹理文件
                        properties.forEach { textureProperty ->
                            if (textureProperty.name == "PARTICLE_STYLE_TEXTURE") {
                                val texturePath = (textureProperty.value as? StringPropertyValue)?.text
                                if (texturePath != null) {
                                    // The file name is the text after the last slash, so
                                    // "/data/tex/spark.png" gives "spark.png". A path ending in a
                                    // slash gives an empty name and is skipped.
                                    val fileName = texturePath.split("/").lastOrNull()
                                    if (!fileName.isNullOrEmpty()) {
                                        val outputFilePath = "${projectOutputDir.absolutePath}/$fileName"
                                        // copyTo replaces the target file if it already exists.
                                        File(texturePath).copyTo(File(outputFilePath), overwrite = true)
                                        add(
                                            layer.copy(
                                                content = particleContent.copy(
                                                    properties = properties.map { property ->
                                                        if (property.name == "PARTICLE_STYLE_TEXTURE") {
                                                            property.copy(value = StringPropertyValue(outputFilePath))
                                                        } else {
                                                            property
                                                        }
                                                    }
                                                )
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // 修改合成值
        val newComposition = particleLayers.fold(composition) { current, particleLayer ->
            current.replaceLayer(particleLayer)
        }
        dependencies.cloudProjectRepository.saveProjectTrack(
            project = projectEntity,
            composition = newComposition
        )
        // Only projectEntity is set, and it is the entity read at the start, so the project result
        // keeps its previous items. The rewritten composition is passed only to saveProjectTrack.
        return results.project?.let { project ->
            results.withResult(ReplaceType.PROJECT, project.copy(projectEntity = projectEntity))
        } ?: results
    }

    override suspend fun rollback(results: ReplaceResults) {
        val entity = results.project?.projectEntity
        val projectId = entity?.projectId
        // Without a project id there is nothing to roll back.
        if (projectId == null) return
        val projectPath = "${App.instance.filesDir.absolutePath}/workingDir"
        val projectFile = File(projectPath, projectId)
        // The project's directory under workingDir is created if it is missing before it is passed
        // to FileUtils.prepareDir.
        if (!projectFile.exists()) {
            projectFile.mkdirs()
        }
        FileUtils.prepareDir(projectFile)
        dependencies.cloudProjectRepository.deleteProjectRows(projectId = projectId)
    }

    /**
     * 替换图层，并逐级向上替换其所在的合成
     */
    private fun CompositionLayer.replaceLayer(layer: Layer2): CompositionLayer {
        val nowComposition = this
        // 是合成直接替换
        if (layer is CompositionLayer && nowComposition.guid == layer.guid) {
            return layer
        }
        val layerGuid = layer.guid

        // The guid from getTrackGuidForLayer names the composition that holds the layer. If it is
        // this composition, this is updated directly; otherwise findLayer looks up the nested
        // composition. A null at either step returns this unchanged.
        return this.getTrackGuidForLayer(layerGuid)?.let { trackGuid ->
            (if (trackGuid == nowComposition.guid) {
                nowComposition
            } else {
                nowComposition.findLayer(trackGuid) as? CompositionLayer
            })?.let { track ->
                track.copy(
                    layers = track.layers?.map { track ->
                        val tempLayers = track.layers?.toMutableMap()
                        if (tempLayers?.containsKey(layerGuid) == true) {
                            tempLayers[layerGuid] = layer
                            track.copy(
                                layers = tempLayers
                            )
                        } else {
                            track
                        }
                    }
                ).let {
                    // The updated composition is replaced into this in turn, one level per call.
                    // For particle P in composition C in root R, C becomes C' and then R becomes
                    // R'. R' then matches R's guid and is returned.
                    replaceLayer(it)
                }
            } ?: this
        } ?: this
    }

    // 拍平 图层
    fun CompositionLayer.flattenLayers(): List<Layer2> {
        // Walks depth-first, listing each nested composition's layers before the composition
        // itself and leaving out the receiver. A root with layers C (holding P) and Q yields P, C,
        // Q.
        return mutableListOf<Layer2>().also { result ->
            this.layers?.flatMap { it.layerList }?.forEach {
                if (it is CompositionLayer) {
                    result.addAll(it.flattenLayers())
                }
                result.add(it)
            }
        }
    }
}
