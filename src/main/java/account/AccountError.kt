package account

import ai.cyvevia.video.login.model.AccountOperationResult
import ai.video.cyvevia.api.user.data.ErrorResponse

/**
 * Inside package account, Error means this class and not kotlin.Error.
 */
data class Error(
    val failMessage: String,
    val errorResponse: ErrorResponse?
) : AccountOperationResult
