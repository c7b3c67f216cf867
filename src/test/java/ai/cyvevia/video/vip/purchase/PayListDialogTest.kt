package ai.cyvevia.video.vip.purchase

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.vip.VipPurchaseActivity
import ai.cyvevia.video.vip.fragment.DefaultSubscribeFragment
import ai.cyvevia.video.vip.state.VipPurchasePageType
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ai.cyvevia.video.login.usecase.VerifyCodeUseCase
import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.UserApi
import ai.video.cyvevia.api.user.data.VerifyCodeLoginRequestParam
import api.ApiHolder
import app.account.AccountInfo
import app.network.TestNetwork
import app.network.signIn
import ai.cyvevia.video.home.idle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import app.user.AccountSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * On a device without Huawei services the page pays through Alipay or WeChat Pay. Without the
 * WeChat app WeChat Pay asks for it; Alipay gets a prepay order from the server and hands it to the
 * SDK, which cannot pay without a wallet here: the order stays unpaid and the page says so.
 */
@RunWith(RobolectricTestRunner::class)
class PayListDialogTest {

    @After
    fun signOutAgain() {
        runBlocking { AccountSession.logout() }
    }

    @Test
    fun walletPaymentsFailWithoutTheirApps() {
        val app = RuntimeEnvironment.getApplication()
        com.google.firebase.FirebaseApp.initializeApp(app)
        val server = TestNetwork.install(app)
        // Paying needs an account.
        signIn(server, "13800003838")
        val intent = Intent(app, VipPurchaseActivity::class.java)
            .putExtra("page_type", VipPurchasePageType.Purchase.PurchaseSVIP)
            .putExtra("source_page", source_page.source_page_page_home)
        val activity = Robolectric.buildActivity(VipPurchaseActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as DefaultSubscribeFragment
        idle { page.binding.planContainer.childCount == 4 }

        // The terms are accepted, then the selected plan (the first) is bought.
        page.linkSectionHolder.binding.checkBox.performClick()
        page.binding.btnSubscribe.performClick()
        idle { ShadowDialog.getLatestDialog() is PayListDialog && ShadowDialog.getLatestDialog().isShowing }
        val sheet = ShadowDialog.getLatestDialog() as PayListDialog
        val list = sheet.findViewById<RecyclerView>(R.id.pay_list)!!
        idle { list.childCount == 2 }
        val names = (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.pay_name).text.toString() }
        assertEquals(listOf(app.getString(R.string.pay_alipay), app.getString(R.string.pay_wxpay)), names)

        list.getChildAt(1).performClick()
        idle { ShadowToast.getTextOfLatestToast() == app.getString(R.string.str_please_install_wechat) }
        assertTrue(server.orders.orders().isEmpty())

        list.getChildAt(0).performClick()
        idle { server.orders.orders().isNotEmpty() && page.purchaseViewModel.pendingPurchase == null }
        assertEquals(listOf("created"), server.orders.orders().values.toList())
        assertFalse(AccountSession.isVipActive())
    }

}
