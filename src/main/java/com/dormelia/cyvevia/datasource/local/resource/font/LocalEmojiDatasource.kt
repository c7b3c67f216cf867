package com.dormelia.cyvevia.datasource.local.resource.font

import android.graphics.Bitmap

/**
 * loadEmoji gives the saved file's path and may return null, so callers must handle a missing
 * emoji.
 */
interface LocalEmojiDatasource {
    fun getResourceDir(): String

    /**
     * 保存Emoji; returns the saved file's path, or null when it could not be written.
     */
    suspend fun saveEmoji(path: String, bitmap: Bitmap): String?

    /**
     * 加载Emoji
     */
    suspend fun loadEmoji(path: String): String?
}
