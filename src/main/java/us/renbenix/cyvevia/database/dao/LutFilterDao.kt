package us.renbenix.cyvevia.database.dao

import androidx.room.Dao

import kotlinx.coroutines.flow.Flow

import app.data.entity.LutFilterEntity

@Dao
interface LutFilterDao {
    /**
     * Both the Flow and its list are nullable, so collectors must check each.
     */
    fun observeLutFilters(): Flow<List<LutFilterEntity>?>?

    fun insertLutFilters(filterItems: List<LutFilterEntity>)

    fun deleteLutFilters(filters: List<LutFilterEntity>)

    fun getLutFilter(path: String): LutFilterEntity?
}
