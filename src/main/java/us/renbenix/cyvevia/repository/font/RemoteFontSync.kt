package us.renbenix.cyvevia.repository.font

import com.dormelia.cyvevia.datasource.remote.ops.model.MaterialPositionType
import app.data.entity.FontEntity
import kotlinx.coroutines.flow.update

/**
 * 本地字体云端同步接口
 */
class RemoteFontSync(private val repository: FontRepositoryImpl) {
    suspend operator fun invoke() {
        val remoteDatasource = repository.remoteDatasource
        val fontDao = repository.fontDao
        // With no remote rows stored, cached font materials are cleared before fetching.
        if (fontDao.getFirstRemoteFont() == null) {
            remoteDatasource.clearCacheDir(MaterialPositionType.Font.code)
        }
        // A null result ends the sync without any state update.
        val result = remoteDatasource.fetchFontsByQuery() ?: return
        if (result.isSuccess) {
            val fonts = result.getOrNull() ?: return
            if (fonts.isEmpty()) {
                repository.stateFlow.update { "No remote font data" }
            } else {
                // Remote rows get an empty path until downloaded; a null family becomes an empty
                // string.
                val entities = fonts.map { gson ->
                    FontEntity(
                        fontId = gson.id,
                        family = gson.family ?: "",
                        displayName = gson.titleName,
                        fontPath = "",
                        fontType = FileFontType.REMOTE.value,
                        fontLanguage = gson.fontPackage.packageFont,
                        version = gson.version,
                        enabled = gson.enabled,
                    )
                }
                // Stored rows are replaced by the fetched list rather than merged.
                fontDao.deleteAllFonts()
                fontDao.insertFonts(entities)
            }
        } else {
            // 检查错误消息中是否包含"304"
            val errorMsg = result.exceptionOrNull()?.message ?: "unknown error"
            // 处理304错误
            if (errorMsg.contains("304")) {
                if (fontDao.getFirstRemoteFont() == null) {
                    repository.stateFlow.update { "No remote font data" }
                }
            } else {
                repository.stateFlow.update { errorMsg }
            }
        }
    }
}
