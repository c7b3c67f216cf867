/*
 * Contract for dynamic and audio material groups: flows of groups, progress and state, syncing,
 * fetching and removing materials, and resolving a material's path.
 */
package us.renbenix.cyvevia.repository.material

import app.model.MaterialLibPackage
import app.model.MaterialPackageGroups
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface DynamicMaterialRepository {
    fun getDynamicMaterials(): Flow<List<MaterialPackageGroups>>
    /**
     * Mutable, so callers can both read and set progress.
     */
    fun getProgressFlow(): MutableStateFlow<String?>
    fun getStateFlow(): MutableStateFlow<String?>
    suspend fun saveMaterials()
    suspend fun sync(remote: String): MaterialLibPackage?
    suspend fun updateMaterial()
    suspend fun fetchMaterial(remote: String): String?
    suspend fun removeMaterial(id: String): String?
    fun clear()
    fun getAudioMaterials(): Flow<List<MaterialPackageGroups>>
    fun resolveMaterialPath(material : String,extension : String):String?
}
