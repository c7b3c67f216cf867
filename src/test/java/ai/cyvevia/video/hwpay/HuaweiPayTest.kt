/*
 * Makes the device look like a Huawei phone with HMS Core installed, then opens the SVIP purchase
 * page as a signed-in user. The page is ready when its plan container holds four children. One
 * test ticks the agreement and subscribes, then expects the failure tip, no started activity and
 * no VIP. The other test taps the visible restore link and expects the restore-failed toast and no
 * VIP. The tear-down removes the package and logs out.
 */
package ai.cyvevia.video.hwpay

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.login.usecase.VerifyCodeUseCase
import ai.cyvevia.video.user.model.LoginType
import ai.cyvevia.video.vip.VipPurchaseActivity
import ai.cyvevia.video.vip.fragment.DefaultSubscribeFragment
import ai.cyvevia.video.vip.state.VipPurchasePageType
import ai.video.cyvevia.api.user.UserApi
import ai.video.cyvevia.api.user.data.VerifyCodeLoginRequestParam
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import api.ApiHolder
import app.account.AccountInfo
import app.network.TestNetwork
import app.network.signIn
import ai.cyvevia.video.home.idle
import app.user.AccountSession
import com.huawei.hms.api.HuaweiApiAvailability
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * On a Huawei device with HMS Core: the page pays through Huawei IAP, whose stand-in
 * refuses, so the purchase fails unpaid and the page says so; restoring finds nothing owned.
 */
@RunWith(RobolectricTestRunner::class)
class HuaweiPayTest {

    @Before
    fun huaweiDevice() {
        ShadowBuild.setManufacturer("HUAWEI")
        // Installing a package named like HMS Core makes the shadow package manager report it as
        // present.
        val hms = PackageInfo().apply { packageName = HuaweiApiAvailability.HMS_CORE_PACKAGE }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(hms)
    }

    @After
    fun otherDeviceAgain() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).removePackage(HuaweiApiAvailability.HMS_CORE_PACKAGE)
        runBlocking { AccountSession.logout() }
    }

    private fun openPage(): Pair<VipPurchaseActivity, DefaultSubscribeFragment> {
        val app = RuntimeEnvironment.getApplication()
        com.google.firebase.FirebaseApp.initializeApp(app)
        val server = TestNetwork.install(app)
        // A fresh server is installed and signed into for each test through openPage.
        signIn(server, "13800003737")
        val intent = Intent(app, VipPurchaseActivity::class.java)
            .putExtra("page_type", VipPurchasePageType.Purchase.PurchaseSVIP)
            .putExtra("source_page", source_page.source_page_page_home)
        val activity = Robolectric.buildActivity(VipPurchaseActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as DefaultSubscribeFragment
        // The tests act only after the four plan views are present.
        idle { page.binding.planContainer.childCount == 4 }
        return activity to page
    }

    @Test
    fun huaweiPurchaseFailsUnpaid() {
        val (activity, page) = openPage()
        // The agreement checkbox is ticked before subscribing.
        page.linkSectionHolder.binding.checkBox.performClick()
        page.binding.btnSubscribe.performClick()
        // The store's environment check refuses: no purchase page opens, and the page shows the failure.
        idle { page.tipLazy.isInitialized() && page.tipLazy.value.isShowing }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_vip_pay_fail_title), page.tipLazy.value.binding.title.text.toString())
        // A null here means the page started no activity.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertFalse(AccountSession.isVipActive())
    }

    @Test
    fun restoreFindsNothingOwned() {
        val (_, page) = openPage()
        val restore = page.linkSectionHolder.binding.tvRestorePurchase
        assertEquals(View.VISIBLE, restore.visibility)
        restore.performClick()
        val failed = RuntimeEnvironment.getApplication().getString(R.string.str_vip_restore_purchase_faile)
        // The test waits for the restore-failed text to become the latest toast.
        idle { ShadowToast.getTextOfLatestToast() == failed }
        assertFalse(AccountSession.isVipActive())
    }

}
