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
    suspend fun addRemoteFont(
        categoryId: String,
        fontIcon: String,
        fontName: String,
        downloadUrl: String,
        fontType: FileFontType,
        fontId: String,
        fontPath: String,
        isVip: Boolean,
    ): Font
    suspend fun updateInstallationStatus(
        font: Font,
        status: ResourceInstallationStatus,
    )
    /**
     * Non-null by signature; callers that need the file test File(path).exists() themselves, as
     * LoadFontsByTypeLambda does.
     */
    fun resolveResourcePath(resourceId: String): String
    suspend fun syncFonts(): Result<Unit>
}
