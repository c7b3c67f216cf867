package ai.cyvevia.video.home

import project.CloudProjectInfo

class ExcludeIdsFilterLambda(
    private val excludedIds: List<String>
) {
    /**
     * Keeps the item only if its id is not in excludedIds.
     */
    suspend operator fun invoke(item: CloudProjectInfo): Boolean {
        return item.id !in excludedIds
    }
}
