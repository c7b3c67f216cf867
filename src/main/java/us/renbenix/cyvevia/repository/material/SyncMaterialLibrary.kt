package us.renbenix.cyvevia.repository.material

import com.dormelia.cyvevia.datasource.remote.ops.model.MaterialPositionType
import com.renbenix.cyvevia.model.resource.ResourceType
import us.renbenix.cyvevia.database.model.MaterialInfoEntity
import app.data.entity.MaterialResEntity
import mapper.toSnapshotModel

internal class SyncMaterialLibrary(
  private val repository: OfflineFirstMaterialLibRepository,
) {
  suspend operator fun invoke() {
    val categoryDao = repository.categoryDao
    val materialDao = repository.materialResDao
    val datasource = repository.remoteSource
    val type = ResourceType.MaterialLib.type
    // No stored library material means no usable local copy, so the Overlay cache directory is
    // cleared before fetching.
    if (materialDao.getDynamicMaterial(type) == null) {
      datasource.clearCacheDir(MaterialPositionType.Overlay.code)
    }
    datasource.fetchEffects()
      ?.onFailure { throwable ->
        val message = throwable.message ?: "unknown error"
        // A message containing 304 counts as unchanged remote data, so "No Data" is set only when
        // nothing is stored locally.
        if (message.contains("304")) {
          if (materialDao.getDynamicMaterial(type) == null) {
            repository.materialLibStatus.value = "No Data"
          }
        } else {
          repository.materialLibStatus.value = message
        }
      }?.onSuccess { resource ->
        val (categories, effects) = resource
        if (categories.isNotEmpty()) {
          categoryDao.loadCategory(type)
          categoryDao.insertCategories(categories.map { it.toSnapshotModel(type) })
        }
        if (effects.isNotEmpty()) {
          // Replaces only on a non-empty response, so an empty list keeps the previous rows.
          materialDao.deleteDynamicMaterial(type)
          materialDao.insertDynamicMaterials(effects.map {
            // Only the first file is used; with no files the url and extension are stored as empty
            // strings.
            val material = it.files.firstOrNull()
            val res = it.files.firstOrNull()
            MaterialResEntity(
              it.id,
              it.version,
              it.name,
              it.coverUrl,
              it.titleName,
              it.iconPath,
              ResourceType.MaterialLib.type,
              it.isVip,
              material?.url ?: "",
              MaterialInfoEntity(null, null, it.previewPath, res?.extension ?: "")
            )
          })
        } else if (materialDao.getDynamicMaterial(type) == null) {
          repository.materialLibStatus.value = "No Data"
        }
      }
  }
}
