/*
 * Provides the forever VIP state text from the activity's strings, on a ComponentDelegate built
 * with the activity and 10.
 */
package ai.cyvevia.video.vip.state

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.text.usecase.ComponentDelegate

// 永久的时候
class VipForeverUiStrategy(
    private val activity: VipStateActivity
) : ComponentDelegate(activity, 10) {

    override val stateText: String
        get() = activity.getString(R.string.str_svip_forever_state)

}
