package us.renbenix.cyvevia.repository.model

/**
 * The result of one replace step. Its implementations stand in app.replace3, so the interface is
 * not sealed.
 */
interface ReplaceResult {
    val failCount: Int
}
