package account

import ai.cyvevia.video.login.model.AccountOperationResult
import ai.video.cyvevia.api.user.data.ErrorResponse

/**
 * A failed account operation: the message to show and the server's error body, if any.
 */
data class AccountError(
    val failMessage: String,
    val errorResponse: ErrorResponse?
) : AccountOperationResult<Nothing>
