package ai.cyvevia.thirdauthclientbase

import app.dispatch2.LambdaDispatcher
import ai.cyvevia.video.editor.text.usecase.ComponentDelegate
import ai.cyvevia.video.login.usecase.ContinuationResumer

import android.content.Context

/**
 * 第三方认证客户端接口
 */
interface ThirdAuthClient {

    /**
     * cancelAuthorization 声明
     */
    fun cancelAuthorization(result: ContinuationResumer)

    /**
     * signOut 声明
     */
    fun signOut(result: ContinuationResumer)

    /**
     * initialize 声明
     */
    fun initialize(context: Context)

    /**
     * silentSignIn 声明
     */
    fun silentSignIn(
        callback: ComponentDelegate,
        receiver: LambdaDispatcher,
    )
}
