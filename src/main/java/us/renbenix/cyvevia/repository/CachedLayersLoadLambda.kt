/*
 * Extracts emojis from the project id and hands them to the repository for conversion, skipping
 * empty results.
 */
package us.renbenix.cyvevia.repository

import app.cyvevia.convert.CommonUtils

class CachedLayersLoadLambda(
    private val projectId: String,
    private val repository: CloudProjectRepositoryImpl,
) {
    suspend operator fun invoke() {
        CommonUtils.extractEmojis(projectId).takeUnless { it.isEmpty() }
            ?.let { repository.convertEmojis(it) }
    }
}
