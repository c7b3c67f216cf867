/*
 * Removes the entry under entryKey from one layer's map while holding the owner's edit mutex, and
 * publishes the edited composition to the cache and current state. The removed entry is then
 * turned into asset records by createAssetEntries and inserted through the DAO, and the Boolean
 * result of that insert is returned.
 */
package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.sync.withLock
import mapping.createAssetEntries

internal suspend fun updateProjectItem(
    owner: ProjectRepositoryImpl,
    projectId: String,
    itemName: String,
    entryKey: String,
): Any? {
    owner.editMutex.withLock {
        val composition = owner.findComposition(projectId) ?: return false
        val layer = composition.layers?.toMutableList() ?: return false
        val track = layer.find { it.guid == itemName } ?: return false
        // If the map is null or the key is absent, keyframe is null. The composition is still
        // republished, and then false is returned.
        val mutableList = track.layers?.toMutableMap()
        val keyframe = mutableList?.get(entryKey)
        mutableList?.remove(entryKey)
        layer[layer.indexOf(track)] = track.copy(layers = mutableList)
        val newComposition = composition.copy(layers = layer)
        owner.cache.updateComposition(newComposition)
        owner.updateCurrentComposition(projectId, newComposition)
        val projectEntry = owner.projectsState.value ?: return false
        return owner.projectDao.insertProjectAssets(
            createAssetEntries(
                keyframe ?: return false, projectEntry, itemName
            )
        )
    }
}
