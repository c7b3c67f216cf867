/*
 * Deletes the named snapshot and returns the result of its delete(), or false if lookup or
 * deletion throws.
 */
package us.renbenix.cyvevia.repository.project

class DeleteFileJob(
    private val fileStore: ProjectMediaMappingSnapshotRepositoryImpl,
    private val name: String
) {
    suspend operator fun invoke(): Boolean {
        return try {
            fileStore.collectSnapshot(name).delete()
        } catch (e: Exception) {
            false
        }
    }
}
