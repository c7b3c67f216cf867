package us.cyvevia.video.fontexplorer

import android.net.Uri
import java.io.File

interface FontExplorer {
    /**
     * Both functions return a non-null File, so any failure must surface as an exception.
     */
    suspend fun findFont(fullPath: String): File
    suspend fun importFont(imported: Uri, fullPath: String): File
}
