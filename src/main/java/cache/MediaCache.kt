package cache

/**
 * The album's in-memory cache of media-information JSON, by media item id, kept in front of
 * [FileCache]: [queue] keeps the keys in the order they were stored, [index] maps each key to its
 * JSON. The album clears both when it closes.
 */
class MediaCache {
    val queue = ArrayDeque<String>()
    private val entries = LinkedHashMap<String, String>()

    fun index(): MutableMap<String, String> = entries

    fun getAll(): Map<String, Any?> = entries

    /** Stores [json] under [key]; a key stored again moves to the end of [queue]. */
    fun store(json: String, key: String) {
        queue.remove(key)
        queue.addLast(key)
        entries[key] = json
    }
}
