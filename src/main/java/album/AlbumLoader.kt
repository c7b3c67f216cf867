/*
 * Lists media buckets as Album values after a permission check. It builds a selection of nonempty
 * media files and queries the external files collection for bucket id and bucket name, newest
 * modification first. It then collapses the rows into one Album per bucket id. On Android 11 and
 * later the query goes through a Bundle of query arguments that also groups by bucket. Earlier
 * releases use the deprecated string-based query, so duplicates are removed only by the map. A
 * null cursor yields an empty list.
 */
package album

import android.content.ContentResolver
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore

import kotlin.NoWhenBranchMatchedException

class AlbumLoader(
    private val repository: AlbumPermissions,
    private val context: Context
) {
    suspend fun load(): List<Album> {
        AlbumPermissions.requireAlbumPermission(repository, context)
        // The type is taken from firstInstance here, so the when below takes its first branch and
        // matches both images and videos.
        val mediaType = AlbumPermissions.firstInstance

        val uri = MediaStore.Files.getContentUri("external")
        val projection = arrayOf(
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME
        )

        // Every selection starts with a positive-size clause, so zero-byte entries never produce
        // albums. Each later clause is appended with AND, and its values go into selectionArgs in
        // the same order as its ? placeholders.
        val baseSelection = StringBuilder("${MediaStore.Files.FileColumns.SIZE}>0")
        val selectionArgs = mutableListOf<String>()

        when (mediaType) {
            AlbumPermissions.firstInstance -> {
                baseSelection.append(
                    " AND (${MediaStore.Files.FileColumns.MEDIA_TYPE}=? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?)"
                )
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

        // Query (Android 11+) with query arguments
        val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val resolver = context.contentResolver
            val queryArgs = Bundle().apply {
                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, baseSelection.toString())
                putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs.toTypedArray())
                // Grouping by bucket id asks the provider for one row per bucket, so on this path
                // the loop below sees each bucket once.
                putString(ContentResolver.QUERY_ARG_SQL_GROUP_BY, MediaStore.Files.FileColumns.BUCKET_ID)
                putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.Files.FileColumns.DATE_MODIFIED))
                putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
            }
            resolver.query(uri, projection, queryArgs, null)
        } else {
            // Older releases get no group-by, so every matching file returns a row and the same
            // bucket repeats. The map below removes the repeats. With newest-first sorting, the
            // first row kept for a bucket is its most recently modified file.
            @Suppress("DEPRECATION")
            context.contentResolver.query(
                uri,
                projection,
                baseSelection.toString(),
                selectionArgs.toTypedArray(),
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC",
                null
            )
        }

        // Keyed by bucket id. mutableMapOf keeps insertion order, so the returned list follows the
        // order in which rows arrive. Only the first row's name is kept for each bucket.
        val bucketMap = mutableMapOf<String, Album>()

        // A null cursor skips the loop and returns an empty list. use closes the cursor even if a
        // column lookup throws.
        cursor?.use { c ->
            while (c.moveToNext()) {
                val id = c.getString(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_ID))
                val name = c.getString(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME))
                if (!bucketMap.containsKey(id)) {
                    bucketMap[id] = Album(id, name)
                }
            }
        }

        return bucketMap.values.toList()
    }
}
