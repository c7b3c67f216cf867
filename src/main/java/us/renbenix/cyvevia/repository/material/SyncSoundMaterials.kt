/*
 * Downloads the sound library and replaces its stored categories and sounds with the response. If
 * no sound is stored, it first calls prefetchPosition for the sound position. Failures and empty
 * responses that leave the library empty are reported through soundLibStatus.
 */
package us.renbenix.cyvevia.repository.material

import com.dormelia.cyvevia.datasource.remote.ops.model.MaterialPositionType
import com.renbenix.cyvevia.model.resource.ResourceType
import us.renbenix.cyvevia.database.model.MaterialInfoEntity
import app.data.entity.MaterialResEntity
import mapper.toSnapshotModel
import app.cyvevia.convert.MaterialGroupDto
import app.material.SoundMaterial

internal class SyncSoundMaterials(
  private val repository: OfflineFirstMaterialLibRepository,
) {
  suspend operator fun invoke() {
    val categoryDao = repository.categoryDao
    val materialDao = repository.materialResDao
    val datasource = repository.remoteSource
    val type = ResourceType.SoundLib.type
    if (materialDao.getDynamicMaterialByType(type) == null) {
      datasource.prefetchPosition(MaterialPositionType.Sound.code)
    }
    // A null result runs neither handler and leaves soundLibStatus unchanged.
    @Suppress("UNCHECKED_CAST")
    (datasource.fetchSoundMaterials() as Result<Pair<List<MaterialGroupDto>, List<SoundMaterial>>>?)
      ?.onFailure { throwable ->
        val message = throwable.message ?: "unknown error"
        // Unlike SyncMaterialLibrary, a "304" failure with nothing stored publishes the raw
        // message, not "No Data".
        if (message.contains("304")) {
          if (materialDao.getDynamicMaterialByType(type) == null) {
            repository.soundLibStatus.value = message
          }
        } else {
          repository.soundLibStatus.value = message
        }
      }?.onSuccess { resource ->
        val (categories, effects) = resource
        // Categories and sounds are replaced separately; an empty list keeps what is stored.
        if (categories.isNotEmpty()) {
          categoryDao.loadCategory(type)
          categoryDao.insertCategories(categories.mapTo(ArrayList()) { it.toSnapshotModel(type) })
        }
        if (effects.isNotEmpty()) {
          // Deleting every sound row first means sounds absent from the response disappear.
          materialDao.deleteDynamicMaterialsByType(type)
          materialDao.insertDynamicMaterials(effects.mapTo(ArrayList()) { material ->
            MaterialResEntity(
              material.id,
              material.version,
              material.categoryId,
              material.name,
              material.titleName,
              material.cover,
              type,
              material.isVip,
              material.soundUrl ?: "",
              MaterialInfoEntity(
                material.soundTimer,
                material.remark,
                null,
                material.soundPath ?: ""
              )
            )
          })
        } else if (materialDao.getDynamicMaterialByType(type) == null) {
          // Only reached when the response had no sounds and none are stored.
          repository.soundLibStatus.value = "No Data"
        }
      }
  }
}
