/*
 * Pulls the remote font catalogue and mirrors it into the font table as remote rows that have no
 * local path yet. Empty results and failures are published as strings on the repository's state
 * flow.
 */
package us.renbenix.cyvevia.repository.font

import com.dormelia.cyvevia.datasource.remote.ops.model.MaterialPositionType
import app.data.entity.FontEntity
import app.material.PackageFontMaterial
import kotlinx.coroutines.flow.update

/**
 * 本地字体云端同步接口
 */
class RemoteFontSync(private val repository: FontRepositoryImpl) {
    suspend operator fun invoke() {
        val remoteDatasource = repository.remoteDatasource
        val fontDao = repository.fontDao
        // With no selected font, the font position is prefetched before the catalogue request.
        if (fontDao.getSelectedFont() == null) {
            remoteDatasource.prefetchPosition(MaterialPositionType.Font.code)
        }
        // A value that is not a Result makes the sync return without any state update.
        val result = remoteDatasource.fetchFontV2Materials() as? Result<List<PackageFontMaterial>> ?: return
        if (result.isSuccess) {
            val fonts = result.getOrNull() ?: return
            if (fonts.isEmpty()) {
                repository.stateFlow.update { "No remote font data" }
            } else {
                // Remote rows get an empty path until downloaded; a null category becomes an empty
                // string.
                val entities = fonts.map { gson ->
                    FontEntity(
                        id = gson.id,
                        categoryId = gson.categoryId ?: "",
                        fontName = gson.titleName,
                        fontPath = "",
                        fontType = FileFontType.REMOTE.value,
                        downloadUrl = gson.packageFont.url,
                        fontIcon = gson.cover,
                        isVip = gson.isVip,
                    )
                }
                // Only non-empty successful responses reach this point, and clearing first drops
                // every stored row, including the paths of fonts installed earlier.
                fontDao.deleteAllFonts()
                fontDao.insertFonts(ArrayList(entities))
            }
        } else {
            // 检查错误消息中是否包含"304"
            val errorMsg = result.exceptionOrNull()?.message ?: "unknown error"
            // 处理304错误
            if (errorMsg.contains("304")) {
                if (fontDao.getSelectedFont() == null) {
                    repository.stateFlow.update { "No remote font data" }
                }
            } else {
                repository.stateFlow.update { errorMsg }
            }
        }
    }
}
