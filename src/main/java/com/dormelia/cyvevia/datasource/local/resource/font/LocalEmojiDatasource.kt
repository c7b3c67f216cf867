package com.dormelia.cyvevia.datasource.local.resource.font

import android.graphics.Bitmap

/**
 * loadEmoji may return null, so callers must handle a missing bitmap.
 */
interface LocalEmojiDatasource {
    fun getResourceDir(): String

    /**
     * 保存Emoji
     */
    suspend fun saveEmoji(path: String, bitmap: Bitmap)

    /**
     * 加载Emoji
     */
    suspend fun loadEmoji(path: String): Bitmap?
}
