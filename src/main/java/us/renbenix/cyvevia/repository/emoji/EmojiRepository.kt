package us.renbenix.cyvevia.repository.emoji

/**
 * Emoji 贴纸仓储接口
 */
interface EmojiRepository {

    /** 获取 emoji 的分类名称 */
    fun getCategoryName(): String

    /** 是否启用 Emoji 功能 */
    fun isEnabled(): Boolean

    /** The font name that text layers use for emoji. */
    fun getEmojiFont(): String

    /** The emoji font's file path. */
    fun getEmojiPath(): String

    /** The saved picture of [emoji], or null when it has not been drawn yet. */
    suspend fun getEmojiPath(emoji: String): String?

    /**
     * 加载 emoji: draws [emoji] and saves it under [name]
     *
     * @return the saved picture's path, or null when it could not be made
     */
    suspend fun loadEmoji(emoji: String, name: String): String?
}
