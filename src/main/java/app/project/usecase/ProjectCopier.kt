/*
 * Duplicates a stored project under a fresh UUID and a caller-given name, rebuilding every stored
 * entity with new ids and the new project id, then saving the result. The cover file is copied
 * first. Entities are read grouped by type from the source project and converted type by type. One
 * shared id map makes every reference to an old id resolve to the same new id, whichever type is
 * handled first. Three more maps collect old-to-new ids of layers, particles and effects so
 * keyframe parent ids, which embed an owner id, can be rewritten.
 */
package app.project.usecase

import app.timeline2.NativeProject
import com.google.firebase.crashlytics.internal.common.A
import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import java.io.File
import java.util.UUID
import mapper.transToEntity
import us.renbenix.cyvevia.database.DatabaseEntity
import us.renbenix.cyvevia.database.EntityType
import app.data.entity.CompositionEntity
import app.data.entity.EffectEntity
import app.data.entity.EffectPropertyEntity
import app.data.entity.KeyframeEntity
import app.data.entity.LayerEntity
import app.data.entity.ParticlePropertyEntity
import app.data.entity.TrackEntity
import us.renbenix.cyvevia.repository.project.ProjectManageRepository
import us.renbenix.cyvevia.repository.project.ProjectMediaMappingSnapshotRepository

/** The copy's id for [oldId]: a new UUID the first time, the same one for every later use. */
private fun copiedId(oldId: String, idMapping: MutableMap<String, String>): String =
    idMapping.getOrPut(oldId) { UUID.randomUUID().toString() }

/**
 * Holds only the injected repositories and file helpers; every id map lives inside copyProject, so
 * nothing carries over from one call to the next.
 */
class ProjectCopier(
    private val projectManageRepository: ProjectManageRepository,
    private val resourceFolderProvider: ResourceFolderProvider,
    private val cutoutRemapper: CutoutFileExporter,
    private val keyframeIdMapper: A,
    private val particleResourceCopier: ResourceFolderHolder,
    private val projectMediaMappingSnapshot: ProjectMediaMappingSnapshotRepository
) {
    /**
     * Runs the whole copy in one pass: cover file, entity conversion, then the snapshot and
     * project saves. The entity lists are collected in memory and handed to the repository in a
     * single save at the end.
     */
    suspend fun copyProject(
        project: NativeProject,
        sourceProjectId: String,
        projectName: String
    ): Unit {
        // Every copiedId call gets this same idMapping, across all entity types. The three maps below
        // serve only the keyframe owner lookup.
        val idMapping = mutableMapOf<String, String>()
        // Filled only by the LAYER branch, both for each layer and for each layer's parent, with
        // the same new ids idMapping hands out.
        val layerIdMapping = mutableMapOf<String, String>()
        // Old particle id to new particle id, filled while layer content is rebuilt; read only by
        // the KEYFRAME branch.
        val particleIdMapping = mutableMapOf<String, String>()
        // Old effect id to new effect id, filled by the EFFECT branch and searched by prefix in
        // the KEYFRAME branch.
        val effectIdMapping = mutableMapOf<String, String>()
        val newProjectId = UUID.randomUUID().toString()
        val projectCover = project.config.cover

        // A null or empty cover path, or a cover file that no longer exists, leaves the copy with
        // a null cover.
        val newCover = if (!projectCover.isNullOrEmpty()){
            val oldCoverFile = File(projectCover)
            if (oldCoverFile.exists()){
                val newCoverDirFile = resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Cover)
                // The source id inside the file name is swapped for the new one, e.g.
                // "cover_abc.jpg" from project "abc" becomes "cover_<newId>.jpg" in the cover
                // folder.
                val newCoverFile = File(newCoverDirFile, oldCoverFile.name.replace(sourceProjectId, newProjectId))
                // copyTo without overwrite throws if the target already exists, which would abort
                // the whole copy before anything is saved.
                oldCoverFile.copyTo(newCoverFile)

                newCoverFile.absolutePath
            }else{
                null
            }
        }else{
            null
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Created and visited times are both the copy time. The owner is carried over, and grid
        // display and frame labels are reset.
        val newProject = NativeProject(
            id = newProjectId,
            createTime = currentTimeMillis,
            lastVisitTime = currentTimeMillis,
            config = project.config.copy(id = newProjectId, name = projectName, cover = newCover,isShowGrid = false, frameLabel = null),
            isImportProject = false,
            projectOwner = project.projectOwner
        )
        // Each map entry pairs an EntityType with that type's entities; the casts in each branch
        // throw ClassCastException if a list holds another type.
        val projectMap = projectManageRepository.getProjectConfig(sourceProjectId)
        val list = mutableListOf<DatabaseEntity>()
        projectMap.forEach { map ->
            val newList = when (map.key) {
                EntityType.COMPOSITION -> {
                    map.value.map { entity ->
                        entity as CompositionEntity
                        CompositionEntity(
                            compositionId = copiedId(entity.compositionId, idMapping),
                            projectId = newProjectId,
                            parentId = if (entity.parentId == sourceProjectId) newProjectId else copiedId(entity.parentId, idMapping),
                            name = entity.name
                        )
                    }
                }

                EntityType.TRACK -> {
                    map.value.map { entity ->
                        entity as TrackEntity
                        TrackEntity(
                            trackId = copiedId(entity.trackId, idMapping),
                            compositionId = copiedId(entity.compositionId, idMapping),
                            trackIndex = entity.trackIndex,
                            trackType = entity.trackType,
                            enabled = entity.enabled,
                            projectId = newProjectId
                        )
                    }
                }

                EntityType.LAYER -> {
                    map.value.map { entity ->
                        entity as LayerEntity
                        val oldLayerId = entity.layerId
                        val newLayerId = copiedId(oldLayerId, idMapping)
                        // Video and photo cutout data are each passed through the exporter with
                        // both the old and new project and layer ids, and its result replaces the
                        // old cutoutInfo.
                        val videoCutoutInfo = entity.content?.videoContentEntity?.cutoutInfo?.let {
                            cutoutRemapper.exportCutout(sourceProjectId, oldLayerId, newProjectId, newLayerId, it)
                        }
                        val photoCutoutInfo = entity.content?.photoContentEntity?.cutoutInfo?.let {
                            cutoutRemapper.exportCutout(sourceProjectId, oldLayerId, newProjectId, newLayerId, it)
                        }
                        // Only the media entity's layer id and the particle ids change here; the
                        // composition content is copied as is.
                        val newContent = entity.content?.copy(
                            compositionContentEntity = entity.content?.compositionContentEntity?.copy(),
                            mediaEntity = entity.content?.mediaEntity?.copy(layerId = newLayerId),
                            videoContentEntity = entity.content?.videoContentEntity?.copy(cutoutInfo = videoCutoutInfo),
                            photoContentEntity = entity.content?.photoContentEntity?.copy(cutoutInfo = photoCutoutInfo),
                            particleContentEntity = entity.content?.particleContentEntity?.let {
                                // The particle id is also recorded in particleIdMapping so
                                // keyframes owned by this particle can be found later.
                                val newParticleId = copiedId(it.particleId, idMapping)
                                particleIdMapping[it.particleId] = newParticleId
                                it.copy(layerId = newLayerId, particleId = newParticleId)
                            }
                        )
                        // The parent layer gets its new id now, even if it has not been converted
                        // yet; its own later copiedId call returns the same value.
                        val newParentId = entity.parentId?.let {
                            layerIdMapping[it] = copiedId(it, idMapping)
                            layerIdMapping[it]
                        }
                        // Prerendering is switched off on every copied layer.
                        entity.copy(
                            layerId = newLayerId,
                            trackId = copiedId(entity.trackId, idMapping),
                            parentId = newParentId,
                            projectId = newProjectId,
                            enablePrerender = false,
                            content = newContent
                        ).apply {
                            // Records the layer's own old-to-new id so keyframes keyed by this
                            // layer id can be remapped.
                            layerIdMapping[oldLayerId] = this.layerId
                        }
                    }
                }

                EntityType.EFFECT -> {
                    map.value.map { entity ->
                        entity as EffectEntity
                        val newEffectId = copiedId(entity.effectId, idMapping)
                        // The owning layer id goes through the same map as LAYER rows, so effect
                        // and layer stay linked.
                        val newEffectLayerId = copiedId(entity.layerId, idMapping)
                        EffectEntity(
                            effectId = newEffectId,
                            layerId = newEffectLayerId,
                            packageKey = entity.packageKey,
                            order = entity.order,
                            type = entity.type,
                            name = entity.name,
                            dataPath = entity.dataPath,
                            enable = entity.enable,
                            isVip = entity.isVip,
                            projectId = newProjectId,
                            groupEffectParameter = entity.groupEffectParameter
                        ).also {
                            // Stored for the keyframe lookup, which needs effect ids on their own
                            // rather than mixed with every other id.
                            effectIdMapping[entity.effectId] = newEffectId
                        }
                    }
                }

                EntityType.EFFECT_PROPERTY -> {
                    map.value.map { entity ->
                        entity as EffectPropertyEntity
                        // Only effectId is remapped; packageEffectId, key and the UI and shader
                        // values are copied unchanged.
                        EffectPropertyEntity(
                            packageEffectId = entity.packageEffectId,
                            key = entity.key,
                            effectId = copiedId(entity.effectId, idMapping),
                            name = entity.name,
                            value = entity.value,
                            valueType = entity.valueType,
                            curveEnable = entity.curveEnable,
                            uiType = entity.uiType,
                            uiItems = entity.uiItems,
                            uiIndex = entity.uiIndex,
                            uiMaxValue = entity.uiMaxValue,
                            uiMinValue = entity.uiMinValue,
                            uiValueStep = entity.uiValueStep,
                            uiDefaultValue = entity.uiDefaultValue,
                            shaderMax = entity.shaderMax,
                            shaderMin = entity.shaderMin,
                            projectId = newProjectId,
                            uiMarkLine = entity.uiMarkLine
                        )
                    }
                }

                EntityType.KEYFRAME -> {
                    map.value.map { entity ->
                        entity as KeyframeEntity
                        // The parent id is the owner's id followed by the property key; remap the owner part
                        val ownerId = entity.parentId.removeSuffix(entity.propertyKey)
                        // Layer ids are checked first, then particle ids. E.g. parentId
                        // "L1opacity" with key "opacity" gives owner "L1", and if L1 maps to L9
                        // the new parentId is "L9opacity". The lookup only sees owners whose
                        // branches ran before KEYFRAME in the map's iteration.
                        val newParentId = if (layerIdMapping.containsKey(ownerId)) {
                            layerIdMapping[ownerId] + entity.propertyKey
                        } else if(particleIdMapping.containsKey(ownerId)){
                            particleIdMapping[ownerId] + entity.propertyKey
                        } else{
                            // Takes the first old effect id, in insertion order, that the owner id
                            // starts with, and swaps that prefix: parentId "E1_xopacity" with E1
                            // mapped to E7 becomes "E7_xopacity". With no match the parent id
                            // becomes an empty string.
                            val mapKey = effectIdMapping.keys.find { ownerId.startsWith(it) }
                            mapKey?.let {
                                effectIdMapping[it]+entity.parentId.removePrefix(it)
                            } ?: ""
                        }
                        KeyframeEntity(
                            parentId = newParentId,
                            propertyKey = entity.propertyKey,
                            frameIndex = entity.frameIndex,
                            type = entity.type,
                            valueType = entity.valueType,
                            value = entity.value,
                            inControlX = entity.inControlX,
                            inControlY = entity.inControlY,
                            outControlX = entity.outControlX,
                            outControlY = entity.outControlY,
                            projectId = newProjectId
                        )
                    }
                }

                EntityType.PARTICLE_PROPERTY -> {
                    map.value.map { entity ->
                        entity as ParticlePropertyEntity
                        var value = entity.value

                        // Only these two keys hold file paths that are copied; every other
                        // property value is kept as it is.
                        if (entity.key == "PARTICLE_STYLE_TEXTURE" || entity.key == "PARTICLE_SHAPE_SPRITE_URL" ){
                            val oldValueFile = entity.value?.let { File(it)}
                            if (oldValueFile?.exists() == true){
                                val newFolder = particleResourceCopier.resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.ProjectWorkingDir)
                                val newValueDirFile = File(newFolder, newProjectId)
                                // Texture files go into a folder named after the new project id
                                // under the project working directory, created on first use.
                                if (!newValueDirFile.exists()){
                                    newValueDirFile.mkdirs()
                                }
                                 // A name clash inside that folder is avoided by prefixing a
                                 // random UUID, e.g. "tex.png" becomes "<uuid>_tex.png".
                                 val newValueFile = File(newValueDirFile, oldValueFile.name).let {
                                     if (it.exists()) File(newValueDirFile, "${UUID.randomUUID()}_${oldValueFile.name}") else it
                                 }
                                // With overwrite false, copyTo throws if the chosen target exists.
                                oldValueFile.copyTo(newValueFile, false)
                                // Falls back to the old path if the copied file is not there after
                                // the copy.
                                value = if (newValueFile.exists()){
                                    newValueFile.absolutePath
                                }else{
                                    entity.value
                                }
                            }
                        }
                        // particleId resolves through the shared map, matching the id the LAYER
                        // branch gave the particle.
                        ParticlePropertyEntity(
                            key = entity.key,
                            particleId = copiedId(entity.particleId, idMapping),
                            name = entity.name,
                            value = value,
                            valueType = entity.valueType,
                            projectId = newProjectId
                        )
                    }
                }

                else -> emptyList<DatabaseEntity>()
            }
            // Entity types without a branch above add nothing, so they are left out of the copy.
            list.addAll(newList)
        }
        // The media mapping snapshot is saved under the old and new ids before the project and its
        // entities are saved.
        projectMediaMappingSnapshot.saveMappingSnapshot(sourceProjectId, newProjectId)
        // Converts the new project to its stored form, passing the source id as well.
        val transToEntity = newProject.transToEntity(sourceProjectId)
        // The project and every converted entity are handed over together in one repository call.
        projectManageRepository.saveProjectMapping(transToEntity, list)
    }
}
