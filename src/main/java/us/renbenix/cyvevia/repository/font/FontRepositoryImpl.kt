package us.renbenix.cyvevia.repository.font

import android.content.Context
import com.dormelia.cyvevia.datasource.local.resource.font.LocalFontDatasource
import com.dormelia.cyvevia.datasource.remote.CyveviaNetworkDatasource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import us.cyvevia.video.builtindatasource.BuiltInFontDatasource
import us.renbenix.cyvevia.database.dao.FontDao
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

class FontRepositoryImpl(
    private val context: Context,
    private val localDatasource: LocalFontDatasource,
    private val remoteDatasource: CyveviaNetworkDatasource,
    private val fontDao: FontDao,
    private val builtInDatasource: BuiltInFontDatasource,
) : FontRepository {

    /**
     * In-memory entries keyed by resourceId; getDataStore shows these in place of DAO rows with
     * the same id. Writes go through mutex.
     */
    private val installedFonts = mutableMapOf<String, FontInfo>()
    private val mutex = Mutex()
    private val refreshSignal = MutableStateFlow<String?>(null)


    override suspend fun deleteFont(fontId: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val font = localDatasource.getFont(fontId)
            // Only CUSTOM fonts can be deleted; built-in and TTC fonts fail here and the Result is
            // a failure.
            if (font.list.fileFontType != FileFontType.CUSTOM) {
                error("字体非用户添加无法删除")
            }
            // The file is removed before the DB row, so if deletion throws, the row stays and the
            // font is still listed.
            val path = FontPathResolver.getFontPathHelper(fontId)
            FileResourceHelper.deleteFile(path)
            fontDao.deleteByIds(listOf(font.id))
            refreshFonts()
        }
    }


    override suspend fun syncFonts(): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val fonts = BuiltInFontManager.localDatasourceFontInfo
            queryFonts()
            // A null built-in list makes !! throw, which runCatching turns into a failed Result.
            // queryFonts has already run by then.
            fontDao.insertFonts(fonts!!.map { it.fontDto })
        }
    }

    /**
     * A DAO row is swapped for the in-memory FontInfo with the same resourceId, e.g. one carrying
     * an installation status.
     */
    override fun getDataStore(): Flow<List<FontInfo>> {
        return fontDao.observeFonts().map { fonts ->
            fonts.map { font -> installedFonts[font.resourceId] ?: font }
        }
    }

    override suspend fun installFontFile(
        fontId: String,
        displayName: String,
        file: File
    ): Result<FontInfo> =
        withContext(Dispatchers.IO) {
            runCatching {

                // The match is case-sensitive: "a.TTF" is rejected because the set holds only
                // lower-case extensions.
                if (file.extension !in supportedExtensions) {
                    error("指定格式字体文件不支持")
                }

                // The destination is keyed by the file name, not fontId, so "a.ttf" and "a.otf"
                // both resolve from "a".
                val path = FontPathResolver.getFontPathHelper(file.nameWithoutExtension)
                file.copy(path)
                var family = FontTypeFaceUtils.getFontFileTypeface(context, path).familyName
                // Known family names are remapped through the table; unknown ones are kept as the
                // typeface reports them.
                if (FontFileFamilies.fontFileFamilies.containsKey(family)) {
                    family = FontFileFamilies.fontFileFamilies[family]!!
                }
                // ttc files become TTC, ttf/otf become CUSTOM; only CUSTOM can later be deleted.
                val type = if (file.extension == "ttc") {
                    FileFontType.TTC
                } else {
                    FileFontType.CUSTOM
                }

                val result = FontInfo(
                    resourceId = fontId, // 标识
                    displayName = displayName, // 显示名字
                    family = family, //字体名称，用于匹配，所以只能用于一种渲染使用
                    fontPath = path,// 字体实际的地址
                    downloadPath = file.path, //下载路径
                    version = BuiltInFontManager.fontIndexVersion, //版本号
                    localeName = "unknown", //语言名称
                    fontFileType = type,// 字体文件类型
                    isFavorite = false //是否收藏
                )
                fontDao.insertRemoteFont(
                    fontRoot = BuiltInFontManager.fontRoot,
                    items = listOf(result.fontDto)
                )
                refreshFonts()
                result
            }
        }

    override suspend fun addRemoteFont(
        fontId: String,
        family: String,
        displayName: String,
        path: String,
        type: FileFontType,
        version: String,
        locale: String,
        favorite: Boolean
    ): Result<FontInfo> =
        withContext(Dispatchers.IO) {
            runCatching {
                // fontPath stays empty until the font is installed; only downloadPath is known
                // here.
                val result = FontInfo(
                    resourceId = fontId, // 标识
                    displayName = displayName, // 显示名字
                    family = family, //字体名称，用于匹配，所以只能用于一种渲染使用
                    fontPath = "", // 字体实际的地址
                    downloadPath = path, //下载路径
                    version = version, //版本号
                    localeName = locale, //语言名称
                    fontFileType = type,// 字体文件类型
                    isFavorite = favorite //是否收藏
                )
                fontDao.insertRemoteFont(
                    fontRoot = BuiltInFontManager.fontRoot,
                    items = listOf(result.fontDto)
                )
                refreshFonts()
                result

            }
        }


    override fun observeFonts(): MutableStateFlow<String?> = refreshSignal


    override fun refreshFonts() {
        refreshSignal.update { null }
    }

    override suspend fun updateInstallationStatus(
        resource: FontInfo,
        status: ResourceInstallationStatus
    ) {
        // The copy overrides the DAO row in getDataStore until loadAllFonts writes the same id
        // again.
        mutex.withLock {
            installedFonts[resource.resourceId] = resource.copy(installationStatus = status)
        }
    }

    override suspend fun queryFonts() {
        withContext(Dispatchers.IO) {
            loadAllFonts()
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
    override suspend fun loadAllFonts(): List<FontInfo> {
        val type = FileFontType.BUILT_IN
        val fonts = withContext(Dispatchers.IO) {
            // A load failure gives an empty list, so the error is not passed on and nothing is
            // cached.
            BuiltInFontManager.getLocalDatasourceFontInfo(type).getOrElse {
                emptyList()
            }
        }
        mutex.withLock {
            // Entries are only added or overwritten, never removed.
            fonts.forEach { font ->
                installedFonts[font.resourceId] = font
            }
        }
        return fonts
    }
    companion object {
        private val supportedExtensions = setOf("ttf", "otf", "ttc")
    }
}
