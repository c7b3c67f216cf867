package us.renbenix.cyvevia.repository.emoji

/**
 * Emoji 贴纸仓储接口
 */
interface EmojiRepository {

    /** 获取 emoji 的分类名称 */
    fun getCategoryName(): String

    /** 是否启用 Emoji 功能 */
    fun isEnabled(): Boolean?

    /**
     * 加载 emoji 列表
     * 
     * @param emojiStyle emoji 样式名
     */
    suspend fun loadEmojiList(emojiStyle: String): EmojiRes

    /**
     * 下载 emoji 数据包
     * 
     * @param resourceKey 资源键
     * @param downloadUrl 下载地址
     */
    suspend fun downloadEmoji(resourceKey: String, downloadUrl: String): DownloadResult
}
