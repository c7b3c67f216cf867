package account

import ai.cyvevia.video.login.model.AccountOperationResult

/**
 * A successful account operation and what it produced (the user, or true when there is nothing more).
 */
data class SuccessState<out T>(
    val data: T
) : AccountOperationResult<T>
