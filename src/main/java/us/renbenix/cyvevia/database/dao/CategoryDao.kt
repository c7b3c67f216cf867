package us.renbenix.cyvevia.database.dao

import androidx.room.Dao

import app.data.entity.CategoryEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface CategoryDao {

    /**
     * This is filtered by both type and flag. getCategories filters by type alone and blocks the
     * calling thread.
     */
    fun observeCategories(type: Int, flag: Short): Flow<List<CategoryEntity>>

    fun getCategories(type: Int): ArrayList<CategoryEntity>

    /**
     * Returns null when no category has this id.
     */
    suspend fun loadCategory(id: Int): CategoryEntity?

    suspend fun insertCategories(categories: ArrayList<CategoryEntity>)

    suspend fun deleteCategoriesByType(type: Int)

    /** Deletes the categories of this type and is_test flag whose id is listed. */
    fun deleteAllCategoryById(type: Int, flag: Short, vararg ids: String)
}
