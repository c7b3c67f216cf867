package us.renbenix.cyvevia.database.dao

import androidx.room.Dao

import app.data.entity.MediaBriefEntity

@Dao
interface MediaResourceBriefDao {
    /**
     * Returns null when absent. countMediaResourceBriefs tests existence without loading the row.
     */
    fun getMediaResourceBrief(id: String): MediaBriefEntity?

    fun countMediaResourceBriefs(id: String): Int

    fun insertMediaResourceBrief(entity: MediaBriefEntity)

}
