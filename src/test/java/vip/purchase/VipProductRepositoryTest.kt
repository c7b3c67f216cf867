/*
 * Checks that VipProductRepository, built on a ValidPlanFinder, reads products from the installed
 * test network. It returns four of them in a fixed order, with their store ids, periods,
 * permanence and grade.
 */
package vip.purchase

import ai.cyvevia.video.vip.model.ProductInfo
import app.network.TestNetwork
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import plan.ValidPlanFinder

/** The page's products are those of the running plan, with their store ids and kinds. */
@RunWith(RobolectricTestRunner::class)
class VipProductRepositoryTest {

    @Test
    fun runningPlanProductsAreOffered() = runBlocking {
        TestNetwork.install(RuntimeEnvironment.getApplication())
        // The repository is called as a function, and runBlocking lets the test await it.
        val products = VipProductRepository(ValidPlanFinder())()
        assertEquals(listOf("standard_vip_month", "standard_vip_year", "standard_svip_year", "standard_svip_forever"), products.map { it.productId })
        assertEquals(listOf(false, true, true, false), products.map { it.isYearPeriod() })
        assertEquals(listOf(false, false, false, true), products.map { it.isSvipPermanent() })
        assertEquals(ProductInfo.Grade.SVIP, products[2].grade)
        // channelProductId differs from productId: it is svip_year, not standard_svip_year.
        assertEquals("svip_year", products[2].channelProductId)
    }
}
