/*
 * Drives the subscription-state screen under Robolectric. It starts the page through
 * VipStateNavigator from a plain activity, then launches the recorded intent, and checks the plan
 * label, the formatted end date and that the plan's title image sits to the right of its icon. A
 * click on downgrade_tv must then start VipPurchaseActivity with the UpgradeSVIP page type.
 */
package ai.cyvevia.video.vip.state

import ai.cyvevia.video.R
import ai.cyvevia.video.user.model.VipGrade
import ai.cyvevia.video.user.model.VipStatus
import ai.cyvevia.video.vip.VipPurchaseActivity
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.network.TestNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * "My subscription" shows the plan that the page was opened with, its end date, and offers the
 * SVIP upgrade page.
 */
@RunWith(RobolectricTestRunner::class)
class VipStateActivityTest {

    @Test
    fun yearlyVipPlanShowsItsStateAndOffersTheUpgrade() {
        val app = RuntimeEnvironment.getApplication()
        com.google.firebase.FirebaseApp.initializeApp(app)
        // The test network is installed before any activity is built, so any request the screen
        // makes when it is created goes through it.
        TestNetwork.install(app)
        // As the subscribe page opens it for an account that is VIP already (SubscribeStateCollector).
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Locale.US keeps the parse independent of the machine's default locale; the screen is
        // expected to show this date unpadded, as 2027.3.5.
        val expire = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2027-03-05")!!
        VipStateNavigator.start(from, VipStateActivity.Params(VipStatus.YEAR, expire, VipGrade.VIP))
        // Robolectric records the started intent instead of launching it, so the screen is built
        // below from exactly the extras the navigator wrote.
        val intent = shadowOf(from).nextStartedActivity

        // setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(VipStateActivity::class.java, intent).setup().get()
        // Idling the main looper runs work posted during startup, so views filled afterwards hold
        // their text before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.str_vip_yearly_state), activity.findViewById<TextView>(R.id.tv_vip_state).text.toString())
        // str_vip_expire_time is a format pattern, and formatting it with 2027.3.5 gives the exact
        // text tv_expire_date must hold.
        assertEquals(app.getString(R.string.str_vip_expire_time).format("2027.3.5"), activity.findViewById<TextView>(R.id.tv_expire_date).text.toString())
        // The plan's title image stands beside its icon.
        assertTrue(activity.findViewById<View>(R.id.iv_vip_type_text).left >= activity.findViewById<View>(R.id.iv_vip_type).right)

        // Whatever the view's id, this click is expected to start the upgrade purchase page
        // checked below.
        activity.findViewById<TextView>(R.id.downgrade_tv).performClick()
        val upgrade = shadowOf(activity).nextStartedActivity
        assertEquals(VipPurchaseActivity::class.java.name, upgrade.component!!.className)
        // getParcelableExtra(String) is deprecated from API 33, hence the suppression.
        @Suppress("DEPRECATION")
        assertEquals(VipPurchasePageType.UpgradeSVIP, upgrade.getParcelableExtra<VipPurchasePageType>("page_type"))
    }
}
