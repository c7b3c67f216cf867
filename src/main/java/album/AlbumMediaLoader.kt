/*
 * Reads media items from the external files collection as AlbumMedia values, optionally limited to
 * one bucket and one page. After the permission helper, it builds a positive-size selection with a
 * media-type clause chosen from query.mediaType. It adds a bucket clause when query.label is set
 * and always sorts newest modification first. Paging applies only when query.presenter is present:
 * its errorCode becomes the row offset, with a page size of 20. Each remaining row becomes one
 * item whose uri is built from the image, video or generic collection by mime prefix.
 */
package album

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.content.ContentUris

import kotlin.NoWhenBranchMatchedException

class AlbumMediaLoader(
    private val repository: AlbumPermissions,
    private val context: Context,
    private val query: AlbumSelection
) {
    suspend fun load(): List<AlbumMedia> {
        AlbumPermissions.requireAlbumPermission(repository, context)

        // Unlike AlbumLoader, this takes the type from the selection object, so any of the three
        // branches below can run. A value outside them throws NoWhenBranchMatchedException.
        val mediaType = query.mediaType

        // label is matched against BUCKET_ID below, so it must hold a bucket id such as an
        // Album.albumId, not a display name.
        val filterBucket = query.label
        val offsetId = query.presenter

        val allUri = MediaStore.Files.getContentUri("external")
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DURATION
        )

        val resolver = context.contentResolver
        val queryArgs = Bundle()

        // Placeholders bind by position, so the arguments must stay in clause order: the type
        // values first, then the bucket id last.
        val baseSelection = StringBuilder("${MediaStore.Files.FileColumns.SIZE}>0")
        val selectionArgs = mutableListOf<String>()

        // media type filter
        when (mediaType) {
            AlbumPermissions.firstInstance -> {
                baseSelection.append(" AND (${MediaStore.Files.FileColumns.MEDIA_TYPE}=? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?)")
                selectionArgs += MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString()
                selectionArgs += MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
            }
            AlbumPermissions.secondInstance -> {
                baseSelection.append(" AND ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?")
                selectionArgs += MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString()
            }
            AlbumPermissions.thirdInstance -> {
                baseSelection.append(" AND ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?")
                selectionArgs += MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
            }
            else -> throw NoWhenBranchMatchedException()
        }

        // optional bucket filter
        if (filterBucket != null) {
            baseSelection.append(" AND ${MediaStore.Files.FileColumns.BUCKET_ID}=?")
            selectionArgs += filterBucket
        }

        // There is no group-by here, so every matching file is its own row.
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, baseSelection.toString())
        queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs.toTypedArray())
        queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.Files.FileColumns.DATE_MODIFIED))
        queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)

        // paging
        if (offsetId != null) {
            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offsetId.errorCode)
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 20)
        }

        val cursor: Cursor? = resolver.query(allUri, projection, queryArgs, null)
        val list = mutableListOf<AlbumMedia>()

        cursor?.use { c ->
            while (c.moveToNext()) {
                val id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                // continue drops any row whose name, path or mime type is null, so a page can hold
                // fewer than 20 items.
                val name = c.getString(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)) ?: continue
                val path = c.getString(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)) ?: continue
                val mime = c.getString(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)) ?: continue
                val w = c.getInt(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.WIDTH))
                val h = c.getInt(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.HEIGHT))
                val size = c.getLong(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE))

                // Example: a row with mime image/jpeg and id 42 gets the images collection uri
                // with 42 appended. A mime that is neither image nor video falls back to the files
                // collection.
                val baseContentUri = when {
                    mime.startsWith("image") -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    mime.startsWith("video") -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else -> allUri
                }

                val uri = ContentUris.withAppendedId(baseContentUri, id)
                // getColumnIndex returns -1 instead of throwing when the column is missing, and
                // that case gives a duration of 0.
                val durationIndex = c.getColumnIndex(MediaStore.MediaColumns.DURATION)
                val duration = if (durationIndex >= 0) c.getLong(durationIndex) else 0L

                list += AlbumMedia(id, name, mime, uri, path, w, h, size, duration)
            }
        }

        return list
    }
}
