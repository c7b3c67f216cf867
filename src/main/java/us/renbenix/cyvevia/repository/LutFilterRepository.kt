/*
 * Declares the LUT filter store: an observable Flow of all filters, lookup and path resolution by
 * key, plus add and remove.
 */
package us.renbenix.cyvevia.repository

import app.data.entity.LutFilterEntity
import kotlinx.coroutines.flow.Flow

interface LutFilterRepository {
    fun observeFilters(): Flow<List<LutFilterEntity>>
    fun findFilter(filterKey: String): LutFilterEntity?
    fun resolveFilterPath(filterKey: String?): String?
    fun addFilter(filter: LutFilterEntity)
    fun removeFilter(filter: LutFilterEntity)
}
