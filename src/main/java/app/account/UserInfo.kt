/*
 * Pairs VIP details with account details, which may be absent.
 */
package app.account

data class UserInfo(
    val vipInfo: VipInfo,
    val accountInfo: AccountInfo?,
)
