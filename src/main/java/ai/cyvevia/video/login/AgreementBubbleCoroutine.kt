/*
 * Waits two seconds, then shows the agreement tips bubble only once: the preference defaults to
 * true and is set false right after showing.
 */
package ai.cyvevia.video.login

import ai.cyvevia.video.editor.utils.AppPreferences
import kotlinx.coroutines.delay

/**
 * 显示选择 亲 同意用户协议气泡
 */
suspend fun showAgreementBubble(viewModel: ThirdAuthLoginViewModel) {
    delay(2000)
    if (AppPreferences.getBoolean("key_show_select_agree_to_user_agreement_bubble", true)) {
        viewModel.showTipsBubble()
        AppPreferences.putBoolean("key_show_select_agree_to_user_agreement_bubble", false)
    }
}
