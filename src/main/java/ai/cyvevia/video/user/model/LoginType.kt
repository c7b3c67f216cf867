/*
 * Four login kinds as plain enum constants with no stored value.
 */
package ai.cyvevia.video.user.model

enum class LoginType {
    GOOGLE, EMAIL, MOBILE, HUAWEI
}
