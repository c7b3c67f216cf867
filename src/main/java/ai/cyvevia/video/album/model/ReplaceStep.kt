package ai.cyvevia.video.album.model

import app.replace3.ReplaceResults
import app.replace3.ReplaceTargets
import us.renbenix.cyvevia.repository.model.ReplaceResult

/**
 * Both step actions suspend, so call them from a coroutine; replace gives the results with its own added.
 */
interface ReplaceStep {

    fun label(): String
    fun description(): String
    suspend fun replace(targets: ReplaceTargets, results: ReplaceResults): ReplaceResults
    suspend fun rollback(results: ReplaceResults)
}
