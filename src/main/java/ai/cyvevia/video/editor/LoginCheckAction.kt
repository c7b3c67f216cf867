/*
 * Runs a login through the use case held in the view model's thirdAuthLazy, passing the fragment
 * manager, context and login type, then reports true to the callback only for a SuccessState
 * result.
 */
package ai.cyvevia.video.editor

import account.SuccessState
import ai.cyvevia.video.login.model.AccountOperationResult
import ai.cyvevia.video.login.usecase.AccountLoginUseCase
import ai.cyvevia.video.user.model.LoginType
import app.dispatch2.LambdaDispatcher

import android.content.Context

import androidx.fragment.app.FragmentManager

/** Logs in with [loginType] through the account use case and reports to [onResult]
 *  whether the login succeeded. */
class LoginCheckAction(
    private val viewModel: EditorViewModel,
    private val fragmentManager: FragmentManager,
    private val context: Context,
    private val loginType: LoginType,
    private val onResult: (Boolean) -> Unit,
) {
    suspend fun run() {
        val useCase = viewModel.thirdAuthLazy.get() as AccountLoginUseCase
        val result: AccountOperationResult<*> =
            useCase.login(fragmentManager, context, loginType)
        // Any other result, whatever its kind, is reported as false.
        onResult.invoke(result is SuccessState<*>)
    }
}
