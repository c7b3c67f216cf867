/*
 * Backfills an "end" value into each project layer's stored content JSON once Room has finished
 * the automatic schema migration. Every row of project_layers is read through one cursor. A row is
 * changed only when its content parses to an object holding both a mediaEntity object and a
 * videoContentEntity object, and the videoContentEntity has no "end" yet. The new end is the media
 * offset, clamped to zero, plus the row's frame_count. Each changed row is written back on its
 * own, matched by layer_id.
 */
package us.renbenix.cyvevia.database.migration

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase
import log.AppLogger
import org.json.JSONObject
import kotlin.math.max

class DatabaseVideoEndMigration : AutoMigrationSpec {
    companion object {
        const val COLUMN_CONTENT: String = "content"
        const val COLUMN_LAYER_ID: String = "layer_id"
        const val COLUMN_FRAME_COUNT: String = "frame_count"
        const val KEY_VIDEO_CONTENT_ENTITY : String = "videoContentEntity"
        const val KEY_MEDIA_ENTITY : String = "mediaEntity"
        const val KEY_OFFSET : String = "offset"
        const val KEY_END : String = "end"
    }

    override fun onPostMigrate(db: SupportSQLiteDatabase) {

        AppLogger.instance().log("DatabaseVideoEndMigration onPostMigrate")
        super.onPostMigrate(db)

        // SELECT * returns every column, so the three needed indexes are found by name. The use
        // block closes the cursor even if a row throws.
        db.query("SELECT * FROM project_layers").use { cursor ->
            val layerIdIndex = cursor.getColumnIndexOrThrow(COLUMN_LAYER_ID)
            val frameCountIndex = cursor.getColumnIndexOrThrow(COLUMN_FRAME_COUNT)
            val contentIndex = cursor.getColumnIndexOrThrow(COLUMN_CONTENT)
            //遍历每一行数据
            while (cursor.moveToNext()) {
                val layerId = cursor.getString(layerIdIndex)
                val frameCount = cursor.getInt(frameCountIndex)
                val content = if (!cursor.isNull(contentIndex)) cursor.getString(contentIndex) else null
                if (content == null) {
                    continue
                }
                // Content that is not a JSON object makes JSONObject throw JSONException, which
                // leaves onPostMigrate.
                val contentJson = JSONObject(content)
                AppLogger.instance().log("DatabaseVideoEndMigration onPostMigrate content: $contentJson")
                // optJSONObject gives null both when the key is missing and when its value is not
                // an object, so either case skips the row.
                val mediaEntity = contentJson.optJSONObject(KEY_MEDIA_ENTITY) ?: continue
                AppLogger.instance().log("DatabaseVideoEndMigration onPostMigrate has mediaEntity")
                AppLogger.instance().log("DatabaseVideoEndMigration onPostMigrate has offset: ${mediaEntity.has(KEY_OFFSET)}")
                // A missing or non-numeric offset reads as 0, and a negative offset is raised to
                // 0.
                val offset = max(mediaEntity.optInt(KEY_OFFSET, 0), 0)
                val videoContentEntity = contentJson.optJSONObject(KEY_VIDEO_CONTENT_ENTITY) ?: continue
                AppLogger.instance().log("DatabaseVideoEndMigration onPostMigrate has videoContentEntity")
                // Rows that already have an end keep it, so running this a second time changes
                // nothing.
                if (videoContentEntity.has(KEY_END)) {
                    continue
                }
                // For example, offset 30 and frame_count 120 store end 150, while offset -5 and
                // frame_count 120 store end 120.
                videoContentEntity.put(KEY_END, offset + frameCount)
                contentJson.put(KEY_VIDEO_CONTENT_ENTITY, videoContentEntity)
                AppLogger.instance().log("DatabaseVideoEndMigration onPostMigrate updateContentJson: $contentJson")
                //bindings的编号从1开始
                val updateContentJson = "UPDATE project_layers SET content = ? WHERE layer_id = ?"
                db.compileStatement(updateContentJson).use {
                    it.bindString(1, contentJson.toString())
                    it.bindString(2, layerId!!)
                    // Returns how many rows the UPDATE changed.
                    val executeUpdateDelete = it.executeUpdateDelete()
                    AppLogger.instance().log("DatabaseVideoEndMigration executeUpdateDelete count $executeUpdateDelete")
                }
            }
        }
    }
}
