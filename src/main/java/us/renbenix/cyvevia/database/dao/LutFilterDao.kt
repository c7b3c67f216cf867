package us.renbenix.cyvevia.database.dao

import androidx.room.Dao

import kotlinx.coroutines.flow.Flow

import app.data.entity.LutFilterEntity

@Dao
interface LutFilterDao {
    /**
     * Emits the whole table again whenever lut_filter changes.
     */
    fun observeLutFilters(): Flow<List<LutFilterEntity>>

    fun insertLutFilters(filterItems: List<LutFilterEntity>)

    fun deleteLutFilters(filters: List<LutFilterEntity>)

    /** Inserts each filter, or updates the row that has its key. */
    fun upsertLutFilters(filters: List<LutFilterEntity>)

    fun getLutFilter(filterKey: String): LutFilterEntity?
}
