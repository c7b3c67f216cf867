/*
 * Room DAO for font rows: a Flow observes all fonts, while the other calls are blocking reads and
 * writes that Room refuses on the main thread by default.
 */
package us.renbenix.cyvevia.database.dao

import androidx.room.Dao

import kotlinx.coroutines.flow.Flow

import app.data.entity.FontEntity

@Dao
interface FontDao {

    fun observeFonts(): Flow<List<FontEntity>>

    fun getFonts(type: Int): ArrayList<FontEntity>

    fun deleteAllFonts()

    fun insertFonts(entity: ArrayList<FontEntity>)

    fun insertFont(entity: FontEntity)

    fun updateFont(entity: FontEntity)

    fun getFontById(id:String): FontEntity?

    /**
     * Both return null when no row matches, as getFontById does.
     */
    fun getSelectedFont(): FontEntity?

    fun getDefaultFont(): FontEntity?

}
