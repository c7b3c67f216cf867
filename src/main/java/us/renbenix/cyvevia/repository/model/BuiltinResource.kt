package us.renbenix.cyvevia.repository.model

/**
 * Sealed, so every implementation must live in this module and package.
 */
sealed interface BuiltinResource {

    fun getPath(): String
}
