/*
 * Wraps the Huawei account SDK behind ThirdAuthClient. initialize builds an auth service that
 * requests an ID token and stores it in authService, which the other three operations share.
 * initialize must run first: silentSignIn force-unwraps the service and throws otherwise, while
 * signOut and cancelAuthorization just do nothing when it is null. Each operation hands the SDK
 * task's result to listeners built from the caller's arguments.
 */
package ai.cyvevia.huaweiauth

import app.dispatch2.LambdaDispatcher
import app.flow.error.ActionRouter
import ai.cyvevia.thirdauthclientbase.ThirdAuthClient
import ai.cyvevia.video.editor.text.usecase.ComponentDelegate
import ai.cyvevia.video.login.usecase.ContinuationResumer
import worker.AuthTaskCallback

import android.content.Context

import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.service.AccountAuthService

/**
 * huawei 认证客户端
 *
 * @see ThirdAuthClient
 */
open class HuaweiAuthClient : ThirdAuthClient {

    /**
     * authService
     */
    internal var authService: AccountAuthService? = null

    companion object {
        const val TAG = "HUAWEI Account"
    }

    /**
     * 以 ID Token 参数初始化 authService。
     */
    override fun initialize(context: Context) {
        // The ID-token request is added on top of the default auth parameters before the service
        // is created from them.
        val mAuthParams = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setIdToken().createParams()
        authService = AccountAuthManager.getService(context, mAuthParams)
    }

    /**
     * silentSignIn 实现。
     */
    override fun silentSignIn(
        component: ComponentDelegate,
        action: LambdaDispatcher,
    ) {
        val authService = authService!!
        val task = authService.silentSignIn()
        // Success and failure take separate routes: success goes to the action wrapped with 25,
        // and failure goes to AuthTaskCallback, which also gets this client and the component.
        task.addOnSuccessListener(ActionRouter(action, 25))
        task.addOnFailureListener(AuthTaskCallback(this, component, action))
    }

    /**
     * signOut 实现。
     */
    override fun signOut(component: ContinuationResumer) {
        // Sign-out and revocation report on completion, whatever the outcome, with 23 and 24
        // respectively.
        authService?.signOut()?.addOnCompleteListener(ActionRouter(component, 23))
    }

    /**
     * cancelAuthorization 实现。
     */
    override fun cancelAuthorization(component: ContinuationResumer) {
        authService?.cancelAuthorization()?.addOnCompleteListener(ActionRouter(component, 24))
    }

}
