package app.model.value

import app.network.TestNetwork
import app.order.OrderRequest
import app.order.OrderStatusFetcher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** After a payment the page polls the order's status; an order the server refuses is never paid. */
@RunWith(RobolectricTestRunner::class)
class OrderStatusPollerTest {

    @Test
    fun unknownOrderIsNotReportedPaid() = runBlocking {
        TestNetwork.install(RuntimeEnvironment.getApplication())
        val order = OrderStatusPoller(OrderStatusFetcher(OrderRequest("no-such-order"))).awaitOrderStatus()
        assertNull(order)
    }
}
