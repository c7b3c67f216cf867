/*
 * Walks a project's tracks to gather the local files behind text fonts, audio clips and imported
 * filter effects, and turns them into upload descriptors for the project's extra info.
 * collectResources recurses through composition layers and hands each plain layer to
 * resolveLayerResources, which calls the per-kind loaders. Those loaders share resourceCache, so a
 * repeated resource id is resolved once per run. loadExtraInfo splits the results into uploadable
 * beans and invalid entries, merges them with any extraInfo_meta.json found in the project's
 * particles directory, and clears the cache before returning.
 */
package app.cloud.project

import ai.cyvevia.video.home.usecase.CloudResources
import ai.cyvevia.video.uploader.UploadUtils
import ai.video.cyvevia.api.project.data.cloud.CloudResourceType
import android.content.Context
import app.cyvevia.convert.CommonUtils
import audio.resolveMusicPath
import app.timeline2.AudioContent
import app.timeline2.CompositionLayer
import app.timeline2.Effect
import app.timeline2.Layer2
import app.timeline2.TextContent
import app.timeline2.Track
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudResourcesBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.ExtraInfoBean
import com.google.zxing.a_2
import com.renbenix.cyvevia.model.domain.LayerType
import com.squareup.moshi.JsonAdapter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.renbenix.cyvevia.repository.effect.EffectRepository
import us.renbenix.cyvevia.repository.font.FileFontType
import us.renbenix.cyvevia.repository.font.FontRepository

/**
 * Collects cloud resources used inside a project, including fonts, audios and filters.
 */
class CloudResourceLoader(
    private val textRepository: FontRepository,
    private val mediaExplorer: MediaExplorer,
    private val effectRepository: EffectRepository,
    private val deps: a_2,
) {

    /**
     * Shared by the filter, audio and font loaders, keyed by effect keys or resource ids in one
     * map, kept in insertion order and emptied only at the end of loadExtraInfo.
     */
    private val resourceCache = LinkedHashMap<String, List<CloudResources>>()

    /**
     * Depth-first over tracks: a CompositionLayer's nested tracks are collected recursively in
     * place, so nested items appear where their composition sits, and tracks with null layer maps
     * contribute nothing.
     */
    suspend fun collectResources(
        projectId: String,
        layers: List<Track>,
    ): List<CloudResources> {
        val result = mutableListOf<CloudResources>()
        layers.forEach { track ->
            track.layers?.values?.forEach { layer ->
                if (layer is CompositionLayer) {
                    result.addAll(collectResources(projectId, layer.layers ?: emptyList()))
                } else {
                    result.addAll(resolveLayerResources(projectId, layer))
                }
            }
        }
        return result
    }

    /**
     * Returns null for null or empty tracks, and also when nothing was collected and no meta file
     * with resources exists.
     */
    suspend fun loadExtraInfo(
        projectId: String,
        layers: List<Track>?,
    ): ProjectExtraInfoState? {
        if (layers.isNullOrEmpty()) return null
        val resourcesToUpload = collectResources(projectId, layers)
        val initial = if (resourcesToUpload.isEmpty()) {
            null
        } else {
            // CloudResourceItem beans are kept here in first-seen order, while LayerCloudResource
            // entries go to invalidResources keyed by resource id.
            val cloudResources = LinkedHashSet<CloudResourcesBean>()
            val invalidResources = LinkedHashMap<String, CloudResourcesBean>()
            resourcesToUpload.forEach { resource ->
                when (resource) {
                    is CloudResourceItem -> cloudResources.add(resource.cloudResource)
                    is LayerCloudResource -> {
                        val id = resource.resourceId
                        val localFile = resource.file
                        // The first entry per id wins, so a font used by several text layers is
                        // recorded once.
                        if (invalidResources[id] == null) {
                            invalidResources[id] = CloudResourcesBean(
                                eTag = null,
                                path = localFile.path,
                                localFile = localFile.path,
                                size = null,
                                status = null,
                                type = resource.resourceType.name,
                            )
                        }
                    }
                }
            }
            ProjectExtraInfoState(
                extraInfo = ExtraInfoBean(
                    cloudResources = cloudResources.toList(),
                    isParticleReplaceable = false,
                ),
                invalidResources = invalidResources,
            )
        }

        // The meta file sits in this project's particles directory, and its {PROJECT_ID}
        // placeholder is replaced with the real id before parsing.
        val extraInfoFile = File(
            CommonUtils.getParticlesDir(deps.b as Context, projectId),
            "extraInfo_meta.json",
        )
        val importedExtraInfo: ExtraInfoBean? = if (extraInfoFile.exists()) {
            try {
                val json = extraInfoFile.readText().replace("{PROJECT_ID}", projectId)
                (deps.c as JsonAdapter<*>).fromJson(json) as ExtraInfoBean?
            } catch (e: Exception) {
                // A read or parse failure is treated the same as a missing file.
                e.printStackTrace()
                null
            }
        } else {
            null
        }

        // Example: collected state with 2 beans and an imported file with 3 gives 5 beans,
        // collected ones first, with no de-duplication, and isParticleReplaceable taken from the
        // imported file.
        val result = when {
            // An imported file without resources leaves the collected state as it is, even when
            // that is null.
            importedExtraInfo?.cloudResources.isNullOrEmpty() -> initial
            // When nothing was collected, the imported info is used alone with an empty invalid
            // map.
            initial == null -> importedExtraInfo?.let { ProjectExtraInfoState(it, emptyMap()) }
            else -> {
                val mergedResources = mutableListOf<CloudResourcesBean>().apply {
                    addAll(initial.extraInfo.cloudResources.orEmpty())
                    importedExtraInfo?.cloudResources?.let { addAll(it) }
                }
                ProjectExtraInfoState(
                    extraInfo = ExtraInfoBean(
                        cloudResources = mergedResources,
                        isParticleReplaceable = importedExtraInfo?.isParticleReplaceable ?: false,
                    ),
                    invalidResources = initial.invalidResources,
                )
            }
        }

        // Clearing here means the next loadExtraInfo call resolves every file again, while direct
        // collectResources calls keep reusing the cache.
        resourceCache.clear()
        return result
    }

    private suspend fun resolveLayerResources(
        projectId: String,
        layer: Layer2,
    ): List<CloudResources> {
        // Only text and audio layers carry font or music files; every other layer type yields no
        // remote resources.
        val remoteResources = when (layer.type) {
            LayerType.TEXT -> (layer.content as? TextContent)?.let {
                loadFontResources(it, layer.guid)
            }

            LayerType.AUDIO -> (layer.content as? AudioContent)?.let {
                loadAudioResources(it, projectId)
            }

            else -> null
        }.orEmpty()

        // Effects may sit on any layer type; those that are not imported filters, are already
        // cached, or lack a local file give null and are dropped.
        val filterResources = layer.effects
            ?.mapNotNull { effect -> loadFilterResource(effect) }
            .orEmpty()

        // Filter items come before the font or audio items of the same layer.
        return filterResources + remoteResources
    }

    private suspend fun loadFilterResource(effect: Effect): CloudResourceItem? {
        val effectGuid = effect.guid
        val effectId = effect.effectKey
        // Unlike the audio and font loaders, a cached filter returns null, so each imported filter
        // key appears at most once in the result.
        if (!effectGuid.startsWith(IMPORT_FILTER_PROJECT_PREFIX) || resourceCache.containsKey(effectId)) {
            return null
        }
        // Example: guid import_filter_warm gives name warm and an upload path of
        // Documents/userData/importLut/warm/<effect name>.png.
        val name = effectGuid.substringAfter(IMPORT_FILTER_PROJECT_PREFIX, effectGuid)
        // The local LUT image must exist as <effectKey>.png in the directory named by the effect
        // repository.
        val filterDir = File(effectRepository.getRepositoryName(), "$effectId.png")
        if (!filterDir.exists()) {
            return null
        }
        val resources = CloudResourceItem(
            CloudResourcesBean(
                eTag = effectId,
                path = File(
                    "Documents/userData/importLut",
                    "$name/${effect.name}.png",
                ).path,
                localFile = filterDir.path,
                size = runCatching { filterDir.length() }.getOrNull(),
                status = null,
                type = CloudResourceType.TEXTURE_LUT.description,
            ),
        )
        resourceCache[effectId] = listOf(resources)
        return resources
    }

    private suspend fun loadAudioResources(
        audio: AudioContent,
        projectId: String,
    ): List<CloudResources>? {
        val remoteResourceId = audio.remoteResourceId
        val resourceId = audio.resourceId
        // Audio that already has a non-empty remote id needs no upload.
        if (!remoteResourceId.isNullOrEmpty()) {
            return null
        }
        // A cached id returns the same list again, so a clip reused in several layers is listed
        // once per layer.
        val cache = resourceCache[resourceId]
        if (cache != null) {
            return cache
        }
        // No auxiliary path or a missing file means nothing can be uploaded for this clip.
        val auxiliaryPath = mediaExplorer.getAuxiliaryPath(resourceId) ?: return null
        val localFile = File(auxiliaryPath)
        if (!localFile.exists()) {
            return null
        }
        // The eTag computation and the file length read run on the IO dispatcher.
        val resources = withContext(Dispatchers.IO) {
            CloudResourceItem(
                CloudResourcesBean(
                    eTag = UploadUtils.computeEtag(localFile.path),
                    path = "/Documents/${resolveMusicPath(audio, projectId)}",
                    localFile = localFile.path,
                    size = runCatching { localFile.length() }.getOrNull(),
                    status = null,
                    type = CloudResourceType.MUSIC.description,
                ),
            )
        }
        resourceCache[audio.resourceId] = listOf(resources)
        return listOf(resources)
    }

    /**
     * Only custom fonts with a non-empty path to an existing file yield a resource; the layer id
     * is used only for fonts in other formats.
     */
    private suspend fun loadFontResources(
        textContent: TextContent,
        layerId: String,
    ): List<CloudResources>? {
        // A null result from the font repository ends resolution for this layer before the cache
        // is consulted.
        val fontInfo = textRepository.deleteFont(textContent.resourceId) ?: return null
        // A cached font returns the earlier list, so every text layer using that font adds an
        // entry.
        resourceCache[textContent.resourceId]?.let { return it }

        val resources: CloudResources? = when {
            fontInfo.type != FileFontType.CUSTOM -> null
            fontInfo.resourcePath.isNullOrEmpty() -> null
            else -> {
                val fontFile = File(fontInfo.resourcePath!!)
                if (!fontFile.exists()) {
                    null
                } else {
                    val extension = fontFile.extension
                    // The check is case-sensitive: a.ttf is uploaded directly, while a.TTF or
                    // a.woff becomes a LayerCloudResource that loadExtraInfo records as invalid.
                    if (!fontExtensions.contains(extension)) {
                        LayerCloudResource(
                            LayerType.TEXT,
                            layerId,
                            fontInfo.resourceId,
                            CloudResourceType.TYPEFACE,
                            fontFile,
                        )
                    } else {
                        // Path example: id f1 and file A.ttf give
                        // /Documents/userData/fontResource/f1/A.ttf, with the id reused as eTag.
                        withContext(Dispatchers.IO) {
                            CloudResourceItem(
                                CloudResourcesBean(
                                    eTag = fontInfo.resourceId,
                                    path = "/Documents/${File("userData/fontResource/${fontInfo.resourceId}", fontFile.name).path}",
                                    localFile = fontFile.path,
                                    size = runCatching { fontFile.length() }.getOrNull(),
                                    status = null,
                                    type = CloudResourceType.TYPEFACE.description,
                                ),
                            )
                        }
                    }
                }
            }
        }

        // Fonts that resolve to null are not cached, so the next layer with the same id looks them
        // up again.
        if (resources != null) {
            resourceCache[textContent.resourceId] = listOf(resources)
            return listOf(resources)
        }
        return null
    }

    private companion object {
        private const val IMPORT_FILTER_PROJECT_PREFIX = "import_filter_"
        private val fontExtensions = setOf("ttf", "otf")
    }
}
