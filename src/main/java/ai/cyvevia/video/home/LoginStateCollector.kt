/*
 * Turns each UserInfo into whether its account user id is non-blank and emits that Boolean
 * downstream. Missing account info, data or id counts as logged out.
 */
package ai.cyvevia.video.home

import app.account.UserInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * 登录状态收集器，将UserInfo转换为Boolean值
 */
class LoginStateCollector(
    private val downStream: FlowCollector<Boolean>
) : FlowCollector<UserInfo> {
    override suspend fun emit(value: UserInfo) {
        val userId = value.accountInfo?.data?.userId
        val isLoggedIn = !userId.isNullOrBlank()
        downStream.emit(isLoggedIn)
    }
}
