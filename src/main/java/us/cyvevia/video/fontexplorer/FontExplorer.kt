package us.cyvevia.video.fontexplorer

import android.net.Uri

interface FontExplorer {
    /**
     * Both functions give a font id, or null when the font is not found / can't be imported.
     */
    suspend fun findFont(fileName: String): String?
    suspend fun importFont(uri: Uri, displayName: String?): String?
}
