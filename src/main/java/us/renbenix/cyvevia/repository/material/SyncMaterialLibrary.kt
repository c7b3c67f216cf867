/*
 * Downloads the material library and replaces its stored categories and materials with the
 * response. If nothing of this type is stored, it first calls prefetchPosition for the overlay
 * position. Failures and empty responses that leave the library empty are reported through
 * materialLibStatus.
 */
package us.renbenix.cyvevia.repository.material

import com.dormelia.cyvevia.datasource.remote.ops.model.MaterialPositionType
import com.renbenix.cyvevia.model.resource.ResourceType
import us.renbenix.cyvevia.database.model.MaterialInfoEntity
import app.data.entity.MaterialResEntity
import mapper.toSnapshotModel
import app.cyvevia.convert.MaterialGroupDto
import app.material.ResourceListMaterial

internal class SyncMaterialLibrary(
  private val repository: OfflineFirstMaterialLibRepository,
) {
  suspend operator fun invoke() {
    val categoryDao = repository.categoryDao
    val materialDao = repository.materialResDao
    val datasource = repository.remoteSource
    val type = ResourceType.MaterialLib.type
    if (materialDao.getDynamicMaterialByType(type) == null) {
      datasource.prefetchPosition(MaterialPositionType.Overlay.code)
    }
    // A null result runs neither handler and leaves the status as it was.
    @Suppress("UNCHECKED_CAST")
    (datasource.fetchOverlayMaterials() as Result<Pair<List<MaterialGroupDto>, List<ResourceListMaterial>>>?)
      ?.onFailure { throwable ->
        val message = throwable.message ?: "unknown error"
        // A "304" failure reports "No Data" only when nothing is stored; any other failure
        // publishes its message.
        if (message.contains("304")) {
          if (materialDao.getDynamicMaterialByType(type) == null) {
            repository.materialLibStatus.value = "No Data"
          }
        } else {
          repository.materialLibStatus.value = message
        }
      }?.onSuccess { resource ->
        val (categories, effects) = resource
        // An empty list keeps the stored categories or materials.
        if (categories.isNotEmpty()) {
          categoryDao.loadCategory(type)
          categoryDao.insertCategories(categories.mapTo(ArrayList()) { it.toSnapshotModel(type) })
        }
        if (effects.isNotEmpty()) {
          // Deleting first makes the insert a full replacement for this type.
          materialDao.deleteDynamicMaterialsByType(type)
          materialDao.insertDynamicMaterials(effects.mapTo(ArrayList()) {
            // URL and extension both come from the first resUrlList entry; an empty list stores
            // empty strings.
            val material = it.resUrlList.firstOrNull()
            val res = it.resUrlList.firstOrNull()
            MaterialResEntity(
              it.id,
              it.version,
              it.categoryId,
              it.name,
              it.titleName,
              it.cover,
              ResourceType.MaterialLib.type,
              it.isVip,
              material?.url ?: "",
              MaterialInfoEntity(null, null, it.hierarchyInfo, res?.ext ?: "")
            )
          })
        } else if (materialDao.getDynamicMaterialByType(type) == null) {
          repository.materialLibStatus.value = "No Data"
        }
      }
  }
}
