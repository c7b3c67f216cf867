/*
 * Looks up the snapshot file for a path and, only if it exists, writes the item lines into it on
 * the IO dispatcher. A missing file or any failure during lookup or writing yields false, while
 * cancellation still propagates.
 */
package us.renbenix.cyvevia.repository.project

import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProjectCsvChecker(
    private val path: String,
    private val items: List<String>,
    private val storage: ProjectMediaMappingSnapshotRepositoryImpl,
) {

    suspend fun check(): Boolean {
        return try {
            items.toString()
            val destFile = storage.collectSnapshot(path)
            if (destFile.exists().not()) {
                return false

            } else {
                return withContext(Dispatchers.IO) {
                    WriteLinesToFileJob(items, destFile).execute()
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so the generic catch below does not swallow coroutine cancellation and turn
            // it into a false result.
            throw e
        } catch (e: Exception) {
            // Any other exception from the lookup or the write reports false.
            false
        }
    }
}
