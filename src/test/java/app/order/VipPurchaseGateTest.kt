/*
 * Checks the purchase path. Against the stub server, ValidPlanFinder lists the running plan's
 * items and an order created through the api has no status when fetched. A Huawei receipt report
 * fails. AgreementCheckInterceptor's result depends only on the contract's isAgreed answer, and
 * the second test needs just the application context for the toast text.
 */
package app.order

import ai.video.cyvevia.api.order.data.AlipayOrderRequestData
import ai.video.cyvevia.api.order.data.ReportHuaweiReceiptData
import api.ApiHolder
import app.flow.error.ReportReceiptFlowLambda
import app.network.TestNetwork
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import plan.ValidPlanFinder
import ai.cyvevia.video.R
import ai.cyvevia.video.vip.delegate.BottomContentContract
import ai.cyvevia.video.vip.delegate.chain.AgreementCheckInterceptor
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowToast

/** The running plan's products are offered; nothing unpaid passes the purchase checks. */
@RunWith(RobolectricTestRunner::class)
class VipPurchaseGateTest {

    @Test
    fun runningPlanIsOfferedAndUnpaidOrdersStayLocked() = runBlocking {
        TestNetwork.install(RuntimeEnvironment.getApplication())

        // The stub's running plan is expected to offer exactly four items, each with an id
        // starting standard_.
        val items = ValidPlanFinder().findPlanItems()
        assertEquals(4, items.size)
        assertTrue(items.all { it.id.startsWith("standard_") })

        // Creates an Alipay order for the first offered item; the !! fails the test if the api
        // gives null.
        val order = ApiHolder.orderApi.createAlipayOrder(AlipayOrderRequestData("month", items[0].id, 1))!!
        val status = OrderStatusFetcher(OrderRequest(order.orderId)).produceStatus()
        assertEquals(order.orderId, status.orderId)
        // The fetched status echoes the order id but has a null status, since nothing paid for the
        // order.
        assertNull(status.status)

        // A receipt with an empty JSON object; runCatching turns the flow's exception into a
        // failed result, which is what the assertion expects.
        val report = ReportReceiptFlowLambda(ReportHuaweiReceiptData("month", "vip_month", "{}")).flow
        assertTrue(runCatching { report.first() }.isFailure)
    }

    @Test
    fun purchaseWaitsForTheTermsCheckbox() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Both null arguments are left unset, so only the contract's isAgreed answer differs
        // between the two interceptors.
        val open = AgreementCheckInterceptor(null, null, object : BottomContentContract { override fun isAgreed() = false })
        assertFalse(open.intercept())
        val stop = AgreementCheckInterceptor(null, null, object : BottomContentContract { override fun isAgreed() = true })
        assertTrue(stop.intercept())
        // ShadowToast gives the latest toast's text, here the one shown during the call that
        // returned true.
        assertEquals(app.getString(R.string.hw_select_terms), ShadowToast.getTextOfLatestToast())
    }
}
