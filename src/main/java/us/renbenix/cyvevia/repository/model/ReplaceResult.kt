package us.renbenix.cyvevia.repository.model

/**
 * R is bounded by Any, so it can never be a nullable type.
 */
sealed interface ReplaceResult<T, R : Any> {
    fun resultCount(): Int
}
