package account

import Y0.MultiTypeHandler
import ai.cyvevia.video.editor.preset.PresetHelper2
import ai.cyvevia.video.login.usecase.AccountLoginUseCase
import ai.cyvevia.video.login.usecase.LogoutUseCase
import ai.cyvevia.video.login.usecase.MobileLoginUseCase
import ai.cyvevia.video.login.usecase.VerifyCodeUseCase

/**
 * The account operations that the login, binding and settings screens run, handed to their view
 * models by the activity component (`createAccountLoginUseCase()`).
 */
class AccountUseCases(
    /** Third-party (Huawei) login. */
    val accountLoginUseCase: AccountLoginUseCase,
    /** Login by phone number and SMS code. */
    val phoneLoginUseCase: MobileLoginUseCase,
    /** Sends the SMS code for a login. */
    val verifyCodeUseCase: VerifyCodeUseCase,
    /** Sends the SMS code for binding a phone number, and binds it. */
    val presetHelper: PresetHelper2,
    val logoutUseCase: LogoutUseCase,
    /** Destroys the account on the server. */
    val logoffUseCase: MultiTypeHandler,
)
