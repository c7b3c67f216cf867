/*
 * Reads the named snapshot as lines made of a URL-encoded key, an underscore and an integer count,
 * and returns the distinct decoded pairs; a missing file gives an empty set.
 */
package us.renbenix.cyvevia.repository.project

import app.io.FileUtils
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

class LoadNameCountSetJob(
    private val fileStore: ProjectMediaMappingSnapshotRepositoryImpl,
    private val name: String
) {
    suspend operator fun invoke(): Set<Pair<String, Int>> {
        return try {
            val snapshot = fileStore.collectSnapshot(name)
            if (!snapshot.exists()) {
                return emptySet()
            }
            FileUtils.readLines(snapshot).mapNotNull { line ->
                val tokens = line.split("_")
                val key = tokens[0]
                // Only the first two tokens are used, so "clip%20a_3_x" gives ("clip a", 3).
                val count = tokens[1]
                if (key.isEmpty() || count.isEmpty()) {
                    return@mapNotNull null
                }
                URLDecoder.decode(key, StandardCharsets.UTF_8.name()) to count.toInt()
            }.toSet()
        } catch (e: Exception) {
            // Any exception, such as one from a line without "_", discards the result for every
            // line.
            emptySet()
        }
    }
}
