/*
 * Launches VipStateActivity from any activity, passing the given Params as the param_subs_type
 * extra; the abstract class holds only this helper.
 */
package ai.cyvevia.video.vip.state

import android.app.Activity
import android.content.Intent

abstract class VipStateNavigator {

    companion object {

        fun start(activity: Activity, parameter: VipStateActivity.Params) {
            val intent = Intent(activity, VipStateActivity::class.java)
            activity.startActivity(intent.putExtra("param_subs_type", parameter))
        }
    }


}
