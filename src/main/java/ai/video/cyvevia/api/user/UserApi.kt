/*
 * Declares the Retrofit calls for verification codes, sign-in, sign-out, account deletion, token
 * refresh, phone binding, cloud space, VIP status and online checks. Most calls return a Flow,
 * while getCloudSpaceCapacity and getUserVipStatus suspend and return their model directly.
 * VerifyCodeGetRequestParam, VerifyCodeLoginRequestParam and SendBindCodeRequestParam go out as
 * request bodies, while the Google, Huawei and logout calls each send one form field instead.
 * Every call carrying the Content-Encoding: identity header is a POST, and logout is the only POST
 * without it. Binding mirrors sign-in: sendBindCode asks for a code, and verifyBindMobile submits
 * it with the same parameter type that mobileVerifyLogin takes. The three GET calls sit under
 * /v1/user rather than /usercenter/v1.
 */
package ai.video.cyvevia.api.user

import ai.video.cyvevia.api.user.data.OnlineStatusResponse
import ai.video.cyvevia.api.user.data.SendBindCodeRequestParam
import ai.video.cyvevia.api.user.data.UserBindResponse
import ai.video.cyvevia.api.user.data.UserCloudSpaceData
import ai.video.cyvevia.api.user.data.UserInfoResponse
import ai.video.cyvevia.api.user.data.UserTokenResponse
import ai.video.cyvevia.api.user.data.UserVipStatusResponse
import ai.video.cyvevia.api.user.data.VerifyCodeGetRequestParam
import ai.video.cyvevia.api.user.data.VerifyCodeLoginRequestParam

import com.squareup.moshi.Json

import kotlinx.coroutines.flow.Flow

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

import us.renbenix.pgnetwork.interceptor.baseurl.BaseUrl

/**
 * 用户相关 API
 */
@BaseUrl(defaultUrl = "https://api.example/")
interface UserApi {

    /**
     * ### Get verify code
     * @param verifyCodeGetRequestParam give params like: cc, mobile, type:[VerifyType]
     * @return Flow<Unit>
     */
    @Headers("Content-Encoding: identity")
    @POST("/usercenter/v1/verify-code/send")
    fun getVerifyCode(
        @Body verifyCodeGetRequestParam: VerifyCodeGetRequestParam,
    ): Flow<Unit>

    /**
     * ### Login by verify code
     *
     * @param verifyCodeLoginRequestParam give params like: cc, mobile, verifyCode
     * @return Flow<UserInfoResponse>
     */
    @Headers("Content-Encoding: identity")
    @POST("/usercenter/v1/login/verify-code")
    fun mobileVerifyLogin(
        @Body verifyCodeLoginRequestParam: VerifyCodeLoginRequestParam,
    ): Flow<UserInfoResponse>

    /**
     * ### Google登录
     * @return Flow<UserInfoResponse>
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: identity")
    @POST("/usercenter/v1/login/google")
    fun googleLogin(
        @Field("identifyToken") identifyToken: String,
    ): Flow<UserInfoResponse>


    /**
     * ### Huawei登录
     * @return Flow<UserInfoResponse>
     */
    @FormUrlEncoded
    @Headers("Content-Encoding: identity")
    @POST("/usercenter/v1/login/huawei")
    fun huaweiLogin(
        @Field("identifyToken") identifyToken: String,
    ): Flow<UserInfoResponse>

    /**
     * ### 注销账号
     * @return Flow<Unit>
     */
    @Headers("Content-Encoding: identity")
    @POST("/usercenter/v1/account/login-destroy")
    fun logoff(): Flow<Unit>


    /**
     * ### 退出登录
     * @return Flow<Unit>
     */
    @FormUrlEncoded
    @POST("/usercenter/v1/login/logout")
    fun logout(
        @Field("cid")
        cid: String
    ): Flow<Unit>

    /**
     * ### 刷新token
     *
     * @return Flow<UserTokenResponse>
     */
    @Headers("Content-Encoding: identity")
    @POST("/usercenter/v1/login/refresh-token")
    fun refreshToken(): Flow<UserTokenResponse>

    /**
     * ### 发送绑定验证码
     *
     * @return  Flow<Unit>
     */
    @Headers("Content-Encoding: identity")
    @POST("/usercenter/v1/account/bind-mobile")
    fun sendBindCode(@Body param: SendBindCodeRequestParam): Flow<Unit>

    /**
     *### 验证绑定手机验证码
     *
     * @return  Flow<UserBindResponse>
     */
    @Headers("Content-Encoding: identity")
    @POST("/usercenter/v1/account/verify-bind-mobile")
    fun verifyBindMobile(@Body param: VerifyCodeLoginRequestParam): Flow<UserBindResponse>

    /**
     *### 获取剩余云空间
     *
     * @param type 云空间类型
     */
    @GET("/v1/user/cloud-space")
    suspend fun getCloudSpaceCapacity(
        @Query("typ")
        type: String
    ): UserCloudSpaceData


    /**
     * ### 获取用户VIP状态
     */
    @GET("/v1/user/vip")
    suspend fun getUserVipStatus(): UserVipStatusResponse

    /**
     * ### 获取用户在线状态
     */
    @GET("/v1/user/check-online")
    fun checkOnlineStatus(): Flow<OnlineStatusResponse>

    enum class VerifyType {
        // For example, LOGIN is written as "login" and LOGIN_RESEND as "login_resend". A JSON
        // string that matches none of the five names fails in Moshi's enum adapter.
        @Json(name = "login")
        LOGIN,
        @Json(name = "login_resend")
        LOGIN_RESEND,
        @Json(name = "register_resend")
        REGISTER_RESEND,
        @Json(name = "rebind")
        REBIND,
        @Json(name = "destroy")
        DESTROY
    }
}
