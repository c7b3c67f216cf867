/*
 * Finds pre-render cache entries whose keys no longer match any composition layer ID in the given
 * composition. It passes each media value of those entries to the media explorer's getThumbnail.
 * The layer IDs are gathered by ContentIdCollector with strategy 0.
 */
package composition.sync

import app.editor.support2.CompositionUseCases
import app.timeline2.CompositionLayer
import media.cache.MediaTagCache
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

/**
 * 预渲染内容同步器。
 * 找出缓存中已不属于合成的预渲染条目，
 * 并把这些条目对应的媒体逐一交给媒体资源库处理。
 */
class CompositionSyncer(
    private val projectRepository: ProjectEditingRepository,
    private val compositionUseCases: CompositionUseCases,
    private val mediaExplorer: MediaExplorer,
    private val preRenderContentAssist: MediaTagCache,
) {
    /**
     * 同步预渲染内容：
     * 从合成中收集合成图层 ID，用缓存的键与之做差集，
     * 对差集中每个条目的媒体调用媒体资源库。
     */
    suspend fun syncPreRenderContent(composition: CompositionLayer) {
        // 收集合成内所有合成图层的 ID
        val assistList = mutableListOf<String>()
        composition.forEachLayer(ContentIdCollector(assistList, 0))
        // 缓存中已不在合成内的条目
        val cached = preRenderContentAssist.entries.keys
        // For example, cache keys {a, b, c} and layer IDs [a, c] leave {b}; toSet removes
        // duplicate IDs first.
        val stale = cached.subtract(assistList.toSet())
        // 处理这些条目对应的媒体
        stale.forEach { resId ->
            val store = compositionUseCases.preRenderUseCase.assist as MediaTagCache
            val values = store.findValues(resId)
            values.forEach { value ->
                mediaExplorer.getThumbnail(value, null)
            }
        }
    }
}
