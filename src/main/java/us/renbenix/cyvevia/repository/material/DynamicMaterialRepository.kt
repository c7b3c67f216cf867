package us.renbenix.cyvevia.repository.material

import app.model.MaterialPackageGroups
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The progress and state flows are mutable, so holders can both read and set their values.
 */
interface DynamicMaterialRepository {
    fun observeMaterials(): Flow<List<MaterialPackageGroups>>
    fun getProgressFlow(): MutableStateFlow<Any?>
    fun getStateFlow(): MutableStateFlow<Any?>
    suspend fun saveMaterials()
    suspend fun sync(remote: String)
    suspend fun updateMaterial()
    suspend fun fetchMaterial(remote: String)
    suspend fun removeMaterial(id: String)
    fun clear()
    fun observeInstalledMaterials(): Flow<List<MaterialPackageGroups>>
    fun resolveMaterialPath(material : String,extension : String):String?
}
