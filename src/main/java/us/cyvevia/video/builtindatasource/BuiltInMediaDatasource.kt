package us.cyvevia.video.builtindatasource

interface BuiltInMediaDatasource {
    suspend fun loadAll()
    /**
     * types is a Float here, not a BuildInMediaType value.
     */
    suspend fun queryMedia(
        types: Float,
        page: Int
    )

    /**
     * This is not a suspend function, so it can be called outside a coroutine.
     */
    fun getCachedMedia(): List<*>
}
