/*
 * Three privilege statuses, each tied to exactly one drawable icon.
 */
package ai.cyvevia.video.vip.model

import ai.cyvevia.video.R

enum class VipPrivilegeStatus {
    LimitFree,
    Available,
    ComingSoon;

    /**
     * The when is exhaustive, so any new status must get an icon.
     */
    val icon: Int
        get() =
            when (this) {
                LimitFree -> R.drawable.icon_vip_limit_free
                Available -> R.drawable.icon_vip_privilege
                ComingSoon -> R.drawable.icon_vip_coming_soon
            }
}
