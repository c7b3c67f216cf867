package ai.cyvevia.video.home

import app.account.UserInfo

/**
 * 用户信息 vipInfo 属性引用
 */
object VipInfoProperty {
    /**
     * Unbound property reference; call it with a UserInfo to read its vipInfo.
     */
    val vipInfo = UserInfo::vipInfo
}
