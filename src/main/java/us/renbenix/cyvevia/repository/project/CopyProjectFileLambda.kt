/*
 * Copies the snapshot that fileResolver gives for one project id onto the snapshot of another. It
 * returns true only if the target exists afterwards.
 */
package us.renbenix.cyvevia.repository.project

internal suspend fun copyProjectFile(
    sourceProjId: String,
    targetProjId: String,
    fileResolver: ProjectMediaMappingSnapshotRepositoryImpl,
): Boolean {
    // Equal non-empty ids return false before any file work. Empty ids are not rejected here.
    if (sourceProjId.isNotEmpty() && targetProjId.isNotEmpty() && sourceProjId == targetProjId) {
        return false
    }
    return try {
        val sourceFile = fileResolver.collectSnapshot(sourceProjId)
        if (!sourceFile.exists()) return false
        val targetFile = fileResolver.collectSnapshot(targetProjId)
        sourceFile.copyRecursively(targetFile, true)
        targetFile.exists()
    } catch (e: Exception) {
        false
    }
}
