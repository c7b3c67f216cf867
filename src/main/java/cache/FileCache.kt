package cache

import java.io.File

/**
 * The album's cache of media-information files, by media item id: [queue] keeps the keys in the
 * order they were stored, [index] maps each key to its file. The album clears both when it closes.
 */
class FileCache {
    val queue = ArrayDeque<String>()
    private val files = LinkedHashMap<String, File>()

    fun index(): MutableMap<String, File> = files

    fun getAll(): Map<String, Any?> = files

    /** Stores [file] under [key]; a key stored again moves to the end of [queue]. */
    fun store(file: File, key: String) {
        queue.remove(key)
        queue.addLast(key)
        files[key] = file
    }
}
