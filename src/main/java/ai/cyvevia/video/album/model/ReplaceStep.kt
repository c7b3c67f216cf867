package ai.cyvevia.video.album.model

import app.replace3.ReplaceResults
import app.replace3.ReplaceTargets
import us.renbenix.cyvevia.repository.model.ReplaceResult

/**
 * Both step actions suspend, so call them from a coroutine; rollback reports success as a Boolean.
 */
interface ReplaceStep {

    fun label(): String
    fun description(): String
    suspend fun replace(targets: ReplaceTargets, results: ReplaceResults): ReplaceResult
    suspend fun rollback(results: ReplaceResults): Boolean
}
