package us.renbenix.cyvevia.repository.model

/**
 * T is bounded by Any, so targets never carry a nullable type.
 */
sealed interface ReplaceTarget<T : Any> {

    val count: Int
}
