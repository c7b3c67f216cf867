package us.renbenix.cyvevia.repository.font

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus
import java.io.File

interface FontRepository {
    companion object {
        /** The version code the app was first installed with; App sets it at every start. */
        var firstInstallVersionCode: Int = 0
    }

    /**
     * Current font list; a new collector receives the latest value immediately.
     */
    fun observeFonts(): StateFlow<List<Font>>
    fun getDataStore(): Flow<List<Font>>
    fun refreshFonts()
    suspend fun loadAllFonts(): List<Font>
    suspend fun prepareFonts()
    suspend fun installFontFile(
        categoryId: String,
        fontName: String,
        file: File,
    ): Font
    /** The font with this id, or null when there is none (every caller uses it as this look-up). */
    suspend fun deleteFont(id: String): Font?
    /** Installs the font file at resourcePath under id; null when the file cannot be loaded. */
    suspend fun addRemoteFont(
        id: String,
        cid: String,
        name: String?,
        resourcePath: String,
        type: FileFontType,
        iconPath: String? = null,
        downloadUrl: String? = null,
        isVip: Boolean = false,
    ): Font?
    suspend fun updateInstallationStatus(
        font: Font,
        status: ResourceInstallationStatus,
    )
    /** The font file's path, or null when none is found (DownloadFontLambda then downloads it). */
    fun resolveResourcePath(resourceId: String): String?
    /** True when the built-in fonts are in place. */
    suspend fun syncFonts(): Boolean
}
