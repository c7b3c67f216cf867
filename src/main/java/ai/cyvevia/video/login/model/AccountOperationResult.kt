/*
 * Empty covariant result type; AccountLoginUseCase returns AccountError values as it.
 */
package ai.cyvevia.video.login.model

interface AccountOperationResult<out T>
