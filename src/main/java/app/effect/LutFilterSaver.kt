/*
 * Saves a renamed copy of a stored LUT filter: save looks it up by key, builds a new entity from
 * its fields and adds it through the repository's filter store.
 */
package app.effect

import app.data.entity.LutFilterEntity

class LutFilterSaver(
    private val repository: EffectRepositoryImpl,
    private val filterKey: String,
    private val name: String,
) {
    suspend fun save(): Boolean {
        val targetFilter = repository.lutFilterRepository.findFilter(filterKey) ?: return false
        val timestamp = System.currentTimeMillis()
        // Only the name and import time differ from the found filter; filterKey is copied too, so
        // the copy shares its source's key.
        val newFilter = LutFilterEntity(
            filterKey = targetFilter.filterKey,
            categoryId = targetFilter.categoryId,
            name = name,
            cubePath = targetFilter.cubePath,
            lutPath = targetFilter.lutPath,
            importTime = timestamp,
            etag = targetFilter.etag,
            coverPicPath = targetFilter.coverPicPath,
        )
        repository.lutFilterRepository.addFilter(newFilter)
        return true
    }
}
