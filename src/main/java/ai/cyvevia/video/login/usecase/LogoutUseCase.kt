package ai.cyvevia.video.login.usecase

import account.AccountError
import ai.cyvevia.video.login.model.AccountOperationResult
import account.SuccessState
import ai.cyvevia.video.editor.preset.PresetHelper2
import android.content.Context
import app.evnolia.EditorHelper
import app.helper.AppHelper.toServerErrorResult
import app.user.AccountSession
import api.ApiHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * Logs the user out: the server ends the session (`/usercenter/v1/login/logout`), then the local
 * account, VIP state and request headers are cleared. Used by Settings (logout) and by the
 * editor's multi-device check.
 */
class LogoutUseCase(
    private val context: Context,
    private val presetHelper: PresetHelper2,
    private val editorHelper: EditorHelper,
) {
    /**
     * SuccessState(true) once the server has ended the session; an AccountError with the server's
     * message otherwise, and the local session is then kept. The request carries no push client
     * id ("cid"): the program registers no push client.
     */
    suspend fun logout(): AccountOperationResult<*> {
        var result: AccountOperationResult<*> = AccountError("", null)
        ApiHolder.userApi.logout("")
            .flowOn(Dispatchers.IO)
            .catch { cause -> result = cause.toServerErrorResult() }
            .collect { result = SuccessState(true) }
        if (result is SuccessState<*>) {
            AccountSession.logout()
        }
        return result
    }
}
