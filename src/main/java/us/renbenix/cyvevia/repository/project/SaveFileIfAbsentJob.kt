/*
 * Writes the given lines to a named snapshot only if that snapshot does not exist yet, and returns
 * the write result.
 */
package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveFileIfAbsentJob(
    private val name: String,
    private val entries: List<String>,
    private val fileStore: ProjectMediaMappingSnapshotRepositoryImpl
) {
    suspend operator fun invoke(): Boolean {
        return try {
            val snapshot = fileStore.collectSnapshot(name)
            if (snapshot.exists()) {
                return false
            }
            // The blocking file write runs on the IO dispatcher.
            withContext(Dispatchers.IO) {
                WriteLinesToFileJob(entries, snapshot).execute()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure while locating or writing the snapshot returns false.
            false
        }
    }
}
