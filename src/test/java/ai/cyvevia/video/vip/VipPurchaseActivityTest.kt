package ai.cyvevia.video.vip

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.databinding.ItemSubscribePlanLayoutBinding
import ai.cyvevia.video.vip.dialog.PurchaseDetainmentDialogFragment
import ai.cyvevia.video.vip.fragment.DefaultSubscribeFragment
import ai.cyvevia.video.vip.state.SvipState
import ai.cyvevia.video.vip.state.VipPurchasePageType
import android.content.Intent
import android.os.Looper
import android.view.View
import app.network.TestNetwork
import app.network.signIn
import ai.cyvevia.video.home.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The SVIP subscribe page shows the plans that the server lists, each in its row; leaving
 * it without a subscription shows the retention offer once, and the next close leaves.
 */
@RunWith(RobolectricTestRunner::class)
class VipPurchaseActivityTest {

    private fun openPage(): VipPurchaseActivity {
        val app = RuntimeEnvironment.getApplication()
        com.google.firebase.FirebaseApp.initializeApp(app)
        TestNetwork.install(app)
        // As the cloud projects' VIP entry opens it (EffectUtils.openVipPurchase).
        val intent = Intent(app, VipPurchaseActivity::class.java)
            .putExtra("page_type", VipPurchasePageType.Purchase.PurchaseSVIP)
            .putExtra("source_page", source_page.source_page_page_home)
        val activity = Robolectric.buildActivity(VipPurchaseActivity::class.java, intent).setup().get()
        return activity
    }

    private fun page(activity: VipPurchaseActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as DefaultSubscribeFragment

    @Test
    fun plansOfTheServerAreListed() {
        val activity = openPage()
        val page = page(activity)
        idle { page.binding.planContainer.childCount == 4 }
        val rows = (0 until 4).map { ItemSubscribePlanLayoutBinding.bind(page.binding.planContainer.getChildAt(it)) }
        assertEquals(listOf("1 month", "1 year", "1 year", "Forever"), rows.map { it.labelItemPeriod.text.toString() })
        assertEquals(listOf("CNY18 / month", "CNY128 / year", "CNY198 / year", "CNY398"), rows.map { it.labelItemPrice.text.toString() })
        assertEquals(SvipState.INSTANCE.title, page.binding.tvTitle.text.toString())
        assertEquals(View.VISIBLE, page.binding.clContainer.visibility)
        assertEquals(View.GONE, page.binding.layoutException.visibility)
    }

    @Test
    fun leavingShowsTheRetentionOfferOnce() {
        val activity = openPage()
        val page = page(activity)
        idle { page.binding.planContainer.childCount == 4 }

        // Close (back): Robolectric's back press marks the activity finished without calling its
        // finish(), which a device's back calls; the page is closed the way the device does.
        activity.finish()
        idle { activity.supportFragmentManager.findFragmentByTag("SubscribeDetainmentDialogFragment")?.view != null }
        assertFalse(activity.isFinishing)
        val offer = activity.supportFragmentManager.findFragmentByTag("SubscribeDetainmentDialogFragment") as PurchaseDetainmentDialogFragment
        offer.binding.closeButton.performClick()
        idle { offer.dialog?.isShowing != true }

        activity.finish()
        assertTrue(activity.isFinishing)
    }

}
