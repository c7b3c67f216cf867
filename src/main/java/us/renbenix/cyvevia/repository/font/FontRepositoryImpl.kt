package us.renbenix.cyvevia.repository.font

import android.content.Context
import com.dormelia.cyvevia.datasource.local.resource.font.LocalFontDatasource
import com.dormelia.cyvevia.datasource.remote.CyveviaNetworkDatasource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Collections
import us.cyvevia.video.builtindatasource.BuiltInFontDatasource
import us.renbenix.cyvevia.database.dao.FontDao
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

class FontRepositoryImpl(
    internal val context: Context,
    internal val localDatasource: LocalFontDatasource,
    internal val remoteDatasource: CyveviaNetworkDatasource,
    internal val fontDao: FontDao,
    internal val builtInDatasource: BuiltInFontDatasource,
) : FontRepository {

    /**
     * In-memory entries keyed by resourceId; deleteFont answers from these before the DAO. The map
     * locks each call itself: a download's addRemoteFont and the fonts table's collector write it
     * without mutex.
     */
    internal val installedFonts: MutableMap<String, Font> = Collections.synchronizedMap(mutableMapOf())
    internal val mutex = Mutex()
    /** The last remote sync error (RemoteFontSync). */
    internal val stateFlow = MutableStateFlow<String?>(null)
    private val fonts = MutableStateFlow<List<Font>>(emptyList())

    override suspend fun deleteFont(id: String): Font? = withContext(Dispatchers.IO) { FindFontLambda(this@FontRepositoryImpl, id)() }

    override suspend fun syncFonts(): Boolean = BuiltInFontsLoader(this)()

    override suspend fun prepareFonts() = RemoteFontSync(this)()

    override fun getDataStore(): Flow<List<Font>> =
        flow { fontDao.observeFonts().collect(FontMappingCollector(this, this@FontRepositoryImpl)) }

    override suspend fun installFontFile(categoryId: String, fontName: String, file: File): Font {
        check(withContext(Dispatchers.IO) { CustomFontFileLoader(this@FontRepositoryImpl, file, categoryId, fontName)() }) { "指定格式字体文件不支持" }
        return deleteFont(categoryId)!!
    }

    override suspend fun addRemoteFont(
        id: String, cid: String, name: String?, resourcePath: String, type: FileFontType,
        iconPath: String?, downloadUrl: String?, isVip: Boolean,
    ): Font? = withContext(Dispatchers.IO) { LocalFontInstaller(this@FontRepositoryImpl, id, cid, name, resourcePath, type, iconPath, downloadUrl, isVip)() }
        // The installed font joins the list that observeFonts publishes.
        .also { refreshFonts() }

    override fun observeFonts(): StateFlow<List<Font>> = fonts

    /** Publishes the fonts held in memory to observeFonts. */
    override fun refreshFonts() {
        fonts.update { installedFonts.values.toList() }
    }

    override suspend fun updateInstallationStatus(
        font: Font,
        status: ResourceInstallationStatus
    ) {
        // The copy is what deleteFont answers until the font is installed again.
        mutex.withLock {
            installedFonts[font.resourceId] = font.copyWithStatus(status)
        }
    }

    /**
     * Direct lookup first. For font index version 15000 or lower, the id is mapped to its legacy
     * code (pair.first) and looked up again. Newer indexes get null.
     */
    override fun resolveResourcePath(resourceId: String): String? {

        val absoluteFontPath = localDatasource.getFontPath(resourceId)
        if (!absoluteFontPath.isNullOrEmpty()) {
            return absoluteFontPath
        }

        // Older font indexes map the requested id to a legacy resource code
        if (FontIndex.version <= 15000) {
            val resourceCode = FontIndex.fontEntries.find { it.second == resourceId }
            // With no matching entry, the id itself is tried as the code.
            val code = resourceCode?.first ?: resourceId
            return localDatasource.getFontPath(code)
        }


        return null
    }
    /** The installed built-in fonts (the fallback fonts), read off the main thread: the DAO's queries block. */
    override suspend fun loadAllFonts(): List<Font> =
        withContext(Dispatchers.IO) { LoadFontsByTypeLambda(this@FontRepositoryImpl, FileFontType.BUILT_IN)() }

    companion object {
        internal val supportedExtensions = setOf("ttf", "otf", "ttc")
    }
}
