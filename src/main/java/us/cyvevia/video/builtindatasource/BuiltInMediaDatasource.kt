/*
 * Loads all built-in media wrapped in a Result, queries one item by a Float and a page number, and
 * returns a cached list without suspending.
 */
package us.cyvevia.video.builtindatasource

import builtin.BuiltInMedia

interface BuiltInMediaDatasource {
    suspend fun loadAll(): Result<List<BuiltInMedia>>
    suspend fun queryMedia(
        types: Float,
        page: Int
    ): BuiltInMedia?

    fun getCachedMedia(): List<BuiltInMedia>
}
