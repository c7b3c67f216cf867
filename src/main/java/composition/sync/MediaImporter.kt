package composition.sync

import java.io.File
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.preparation.MediaPreparation

/**
 * 媒体导入器。
 * 负责解析媒体源、交给媒体资源库生成列表，并对各条目进行准备。
 */
class MediaImporter(
    private val mediaExplorer: MediaExplorer,
    private val mediaPreparation: MediaPreparation,
) {
    /**
     * 加载媒体列表：
     * 1. 解析源文件
     * 2. 交给媒体资源库生成列表
     * 3. 对解析结果中各条目的 ID 进行准备
     *
     * @param file 源文件
     * @param tag 标签
     * @return 媒体资源库返回的列表；标签为空、文件不存在或解析失败时为 null
     */
    suspend fun loadMediaList(file: File, tag: String): List<String>? {
        // An empty tag or missing file returns null before the file is probed.
        if (tag.isEmpty() || !file.exists()) {
            return null
        }
        // 解析源文件
        val source = mediaPreparation.probe(file) ?: return null
        // 交给媒体资源库处理
        val copies = mediaExplorer.saveMedia(tag, source)
        // 准备各条目
        val ids = source.effective.map { it.id }
        // Preparation runs after saveMedia, and its outcome does not change the returned list.
        mediaPreparation.prepareAll(ArrayList(ids))
        return copies
    }
}
