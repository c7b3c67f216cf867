package ai.cyvevia.thirdauthcore

/**
 * 第三方认证商
 */
interface ThirdAuthProvider
