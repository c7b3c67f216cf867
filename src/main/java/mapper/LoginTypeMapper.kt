package mapper

import ai.cyvevia.thirdauthcore.enums.ThirdAuthSdkType
import ai.cyvevia.video.user.model.LoginType

/** The third-party auth SDK behind an account's login type; null for phone and email logins. */
object LoginTypeMapper {
    fun toSdkType(loginType: LoginType): ThirdAuthSdkType? = when (loginType) {
        LoginType.GOOGLE -> ThirdAuthSdkType.GOOGLE
        LoginType.HUAWEI -> ThirdAuthSdkType.HUAWEI
        else -> null
    }
}
