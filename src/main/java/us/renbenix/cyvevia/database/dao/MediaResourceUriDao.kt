/*
 * Room DAO for media URI rows, where one uri can have several rows told apart by version. The
 * uri-only calls act across those rows, and the calls that take a version target one of them.
 */
package us.renbenix.cyvevia.database.dao

import androidx.room.Dao

import app.data.entity.MediaUriEntity

@Dao
interface MediaResourceUriDao {
    fun getMediaUris(id: String):ArrayList<MediaUriEntity>

    fun insertMediaResourceUri(entity: MediaUriEntity)

    /**
     * Deletes every row of [uri]; the rows deleted.
     */
    fun deleteMediaResourceUris(uri: String):Int

    fun getMediaResourceUri(uri: String):MediaUriEntity?

    fun getMediaResourceUriByVersion(version: Int, uri: String):MediaUriEntity?

    fun deleteMediaResourceUri(version: Int, uri: String):Int
}
