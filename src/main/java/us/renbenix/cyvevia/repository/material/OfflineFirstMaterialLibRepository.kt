/*
 * Serves a material library and a sound library offline first: readers observe category groups
 * built from the local DAOs, and the sync methods write remote data into those DAOs, so new rows
 * reach readers through the same flows. Lookups and syncs are handed to small helper classes that
 * read this repository's internal DAOs, datasources and status flows. Sync outcomes such as
 * failure messages or "No Data" go out through two nullable status flows that clear resets. Every
 * suspend method switches to Dispatchers.IO.
 */
package us.renbenix.cyvevia.repository.material

import android.content.Context
import com.dormelia.cyvevia.datasource.local.resource.materiallib.LocalDynamicMaterialDatasource
import com.dormelia.cyvevia.datasource.remote.CyveviaNetworkDatasource
import com.renbenix.cyvevia.model.resource.ResourceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.withContext
import com.dormelia.cyvevia.datasource.remote.downloader.RemoteDownloader
import us.renbenix.cyvevia.database.dao.CategoryDao
import us.renbenix.cyvevia.database.dao.DynamicMaterialDao
import app.data.entity.CategoryEntity
import app.data.entity.MaterialResEntity
import app.model.MaterialPackageGroups
import converter.MaterialEntityMapper

class OfflineFirstMaterialLibRepository(
  context: Context,
  internal val categoryDao: CategoryDao,
  internal val materialResDao: DynamicMaterialDao,
  internal val fileResource: LocalDynamicMaterialDatasource,
  internal val remoteSource: CyveviaNetworkDatasource,
  internal val imageDecoder: RemoteDownloader,
) : DynamicMaterialRepository {
  /**
   * Written by SyncSoundMaterials, and materialLibStatus by SyncMaterialLibrary; null means
   * nothing to report.
   */
  internal val soundLibStatus = MutableStateFlow<String?>(null)
  internal val materialLibStatus = MutableStateFlow<String?>(null)

  override suspend fun fetchMaterial(name: String): String? {
    return withContext(Dispatchers.IO) {
      MaterialPathLookup(this@OfflineFirstMaterialLibRepository, name).invoke()
    }
  }

  /**
   * Syncs the sound library; updateMaterial syncs the material library.
   */
  override suspend fun saveMaterials() {
    withContext(Dispatchers.IO) {
      SyncSoundMaterials(this@OfflineFirstMaterialLibRepository).invoke()
    }
  }

  /**
   * Joins with plain concatenation and no separator, so "rain" and ".mp3" give "rain.mp3"; runs on
   * the caller's thread.
   */
  override fun resolveMaterialPath(
    defaultName: String,
    fileExtension: String
  ): String? {
    val materialName = defaultName + fileExtension
    return fileResource.getMaterialDir(materialName)
  }

  /**
   * Reads only the local DAO and makes no network call.
   */
  override suspend fun sync(name: String) =
    withContext(Dispatchers.IO) {
      MaterialEntityLookup(this@OfflineFirstMaterialLibRepository, name).invoke()
    }

  override fun getDynamicMaterials(): Flow<List<MaterialPackageGroups>> {
    val type = ResourceType.MaterialLib.type
    // combine emits once both flows have emitted, then on any later change, so a sync republishes
    // the groups. Materials in categories 1, 1 and 3 under categories 1 and 2 give group 1 two
    // materials and group 2 none, and the third is dropped.
    return categoryDao.observeCategories(type, 1)
      .combine(
        materialResDao.observeDynamicMaterials(type)
      ) { categories, materials ->
        categories.map {
          // A material is attached only when its category id matches this category.
          it to materials.orEmpty().filter { child -> it.id == child.categoryId }
        }
      }
      .transform { emit(it.toDynamicMaterialCategories()) }
      .flowOn(Dispatchers.IO)
  }

  override fun getAudioMaterials(): Flow<List<MaterialPackageGroups>> {
    val type = ResourceType.SoundLib.type
    // Same grouping for the sound library, with 0 instead of 1 as the second observeCategories
    // argument.
    return categoryDao.observeCategories(type, 0)
      .combine(
        materialResDao.observeDynamicMaterials(type)
      ) { categories, materials ->
        categories.map { category ->
          category to materials.orEmpty().filter { category.id == it.categoryId }
        }
      }
      .transform { emit(it.toDynamicMaterialCategories()) }
      .flowOn(Dispatchers.IO)
  }


  override suspend fun updateMaterial() {
    withContext(Dispatchers.IO) {
      SyncMaterialLibrary(this@OfflineFirstMaterialLibRepository).invoke()
    }
  }

  override fun getProgressFlow(): MutableStateFlow<String?> {
    return materialLibStatus
  }

  override fun getStateFlow(): MutableStateFlow<String?> {
    return soundLibStatus
  }

  override suspend fun removeMaterial(name: String) =
    withContext(Dispatchers.IO) {
      // this is the withContext coroutine scope, passed to DynamicMaterialPathResolver with the
      // repository.
      DynamicMaterialPathResolver(this, this@OfflineFirstMaterialLibRepository, name).resolve()
    }

  /** Each category with its materials as a package group under the category's title. */
  private fun List<Pair<CategoryEntity, List<MaterialResEntity>>>.toDynamicMaterialCategories() =
    map { (category, materials) -> MaterialPackageGroups(category.id, category.titleName, materials.map(MaterialEntityMapper::toModel)) }

  override fun clear() {
    soundLibStatus.value = null
    materialLibStatus.value = null
  }
}
