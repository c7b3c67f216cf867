package userinfo

import api.ApiHolder
import app.cyvevia.convert.CommonUtils.Companion.toVipInfo
import app.user.AccountSession

/** Reloads the signed-in user's VIP state from the server, e.g. after a member code was redeemed. */
object UserInfoUpdater {
    suspend fun refreshUserInfo() {
        AccountSession.updateVipState(ApiHolder.API.getUserVipStatus().toVipInfo())
    }
}
