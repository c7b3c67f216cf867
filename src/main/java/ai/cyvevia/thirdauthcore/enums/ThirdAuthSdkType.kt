package ai.cyvevia.thirdauthcore.enums

/**
 * 第三方认证方式
 */
enum class ThirdAuthSdkType {

    /**
     * Google 登录
     */
    GOOGLE,

    /**
     * Huawei 登录
     */
    HUAWEI,
}
