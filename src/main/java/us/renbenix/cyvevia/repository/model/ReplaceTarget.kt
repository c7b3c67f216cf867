package us.renbenix.cyvevia.repository.model

/**
 * What one replace step replaces. Its implementations stand in app.replace3, so the interface is
 * not sealed.
 */
interface ReplaceTarget {
    val count: Int
}
