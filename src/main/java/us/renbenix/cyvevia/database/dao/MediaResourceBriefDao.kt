package us.renbenix.cyvevia.database.dao

import androidx.room.Dao

import app.data.entity.MediaBriefEntity

@Dao
interface MediaResourceBriefDao {
    /**
     * Returns null when absent.
     */
    fun getMediaResourceBrief(uri: String): MediaBriefEntity?

    /** Deletes the brief of [uri]; the rows deleted. */
    fun deleteMediaResourceBrief(uri: String): Int

    fun insertMediaResourceBrief(entity: MediaBriefEntity)

}
