/*
 * Maps the HTTP status codes of a failed redeem request to user-facing messages;
 * RedeemRequestCoroutine picks the entry whose code equals the response status.
 */
package ai.cyvevia.video.settings.redeem

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ContextUtils

enum class RedeemError(val code: Int) {
    CODE_NOT_FOUND(404),
    CODE_EXPIRED(410),
    CODE_USED(411);

    /**
     * The when has no else, so a new entry needs its own branch.
     */
    fun getMessage(): String {
        return when (this) {
            CODE_NOT_FOUND -> ContextUtils.getStringRes(
                R.string.str_redeem_code_not_exist,
                App.instance
            )

            CODE_USED -> ContextUtils.getStringRes(R.string.str_redeem_code_used, App.instance)
            CODE_EXPIRED -> ContextUtils.getStringRes(R.string.str_redeem_code_expired, App.instance)
        }
    }

}
