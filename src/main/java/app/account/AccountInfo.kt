/*
 * Holds a user info response with an optional login type and an optional free export count.
 */
package app.account

import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.data.UserInfoResponse

data class AccountInfo(
    val data: UserInfoResponse?,
    val loginType: LoginType? = null,
    val exportCountForFree: Int? = null,
)
