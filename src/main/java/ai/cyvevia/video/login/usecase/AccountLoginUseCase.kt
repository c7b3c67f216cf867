/*
 * Performs a third-party login by mapping the LoginType to an SDK type, creating the matching auth
 * client by reflection, and waiting for a silent sign-in token. The token is then exchanged with
 * the user API, and the result is turned into an AccountOperationResult. A missing token, a
 * swallowed API error or an empty result flow each end as an AccountError with the localized
 * login-failure text. Login types without an SDK mapping, without a bundled client or without an
 * endpoint throw instead.
 */
package ai.cyvevia.video.login.usecase

import account.AccountError
import account.SuccessState
import ai.cyvevia.huaweiauth.HuaweiAuthClient
import ai.cyvevia.thirdauthclientbase.ThirdAuthClient
import ai.cyvevia.thirdauthcore.enums.ThirdAuthSdkType
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.preset.PresetHelper
import ai.cyvevia.video.editor.text.usecase.ComponentDelegate
import ai.cyvevia.video.login.model.AccountOperationResult
import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.data.UserInfoResponse
import android.content.Context
import androidx.fragment.app.FragmentManager
import api.ApiHolder
import app.dispatch2.LambdaDispatcher
import app.evnolia.EditorHelper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import mapper.LoginTypeMapper

class AccountLoginUseCase(
    editorHelper: EditorHelper,
    presetHelper: PresetHelper,
    internal val exportCountUseCase: LoginPresets
) {

    suspend fun login(
        fragmentManager: FragmentManager,
        context: Context,
        loginType: LoginType
    ): AccountOperationResult<*> {
        // Fails fast with IllegalArgumentException before any client is created.
        val sdkType = LoginTypeMapper.toSdkType(loginType)
            ?: throw IllegalArgumentException("sdkType is null")

        // Third-party auth SDKs bundled with this build
        val (_, clientClass) = listOf(ThirdAuthSdkType.HUAWEI to HuaweiAuthClient::class.java)
            .find { it.first == sdkType } ?: throw Exception(
            "该渠道未集成 $sdkType 三方登录SDK\n请先确认工程是否集成对应sdk后，再到thirdauthcore模块对应渠道变体中的ThirdAuthProviderImpl.kt添加SDK"
        )

        // The client class needs a no-argument constructor, and reflection failures here propagate
        // out of login rather than becoming an AccountError.
        val client: ThirdAuthClient? = clientClass.getDeclaredConstructor().newInstance()
        client?.initialize(context)

        // onToken must run exactly once: if it never runs, login stays suspended, and resuming
        // twice throws IllegalStateException.
        val token: String? = suspendCoroutine { cont ->
            val onToken: (String?) -> Unit = { cont.resume(it) }
            try {
                val callbackHandler = ComponentDelegate(fragmentManager)
                client?.silentSignIn(
                    callbackHandler,
                    LambdaDispatcher(20, onToken, fragmentManager)
                )
            } catch (e: Exception) {
                // Sends errors thrown while starting sign-in down the same null-token failure
                // path.
                onToken(null)
            }
        }

        if (token == null) {
            val msg = context.getString(R.string.account_login_fail)
            return AccountError(msg, null)
        }
        val result: Flow<UserInfoResponse>
        // Only GOOGLE and HUAWEI have endpoints. The empty catch swallows API errors so the flow
        // simply completes, and firstOrNull then yields null, which maps to the failure result.
        if (loginType == LoginType.GOOGLE) result = ApiHolder.userApi.googleLogin(token).catch { }
        else if (loginType == LoginType.HUAWEI) result = ApiHolder.userApi.huaweiLogin(token).catch { }
        else throw IllegalArgumentException("$loginType has no corresponding login method")

        // LoginResultCollector saves the session and the free-export count, then emits the success.
        // If that throws, the downstream catch turns the failure into the localized login error.
        return OperatorFlow(result.flowOn(Dispatchers.IO), loginType, this, 0)
            .catch { emit(AccountError(context.getString(R.string.account_login_fail), null)) }
            .firstOrNull() as AccountOperationResult<*>? ?: AccountError(context.getString(R.string.account_login_fail), null)
    }
}
