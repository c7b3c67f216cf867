/*
 * Declares the order and payment HTTP endpoints as Retrofit suspend functions. They cover the
 * product list, Google and Huawei receipt recovery and reporting, Alipay and WeChat prepay order
 * creation, and order status lookup. Each call sends a JSON body or query parameters and returns a
 * nullable response model, and every method pins the Content-Encoding header to identity.
 */
package ai.video.cyvevia.api.order

import ai.video.cyvevia.api.order.data.AlipayOrderRequestData
import ai.video.cyvevia.api.order.data.AlipayOrderResponseData
import ai.video.cyvevia.api.order.data.GoogleReceiptData
import ai.video.cyvevia.api.order.data.HuaweiReceiptData
import ai.video.cyvevia.api.order.data.HuaweiReceiptResponse
import ai.video.cyvevia.api.order.data.OrderStatusResponseData
import ai.video.cyvevia.api.order.data.ProductsData
import ai.video.cyvevia.api.order.data.ReportGoogleReceiptData
import ai.video.cyvevia.api.order.data.ReportHuaweiReceiptData
import ai.video.cyvevia.api.order.data.WxPayOrderRequestData
import ai.video.cyvevia.api.order.data.WxPayOrderResponseData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import us.renbenix.pgnetwork.interceptor.baseurl.BaseUrl

/**
 * Callers must invoke these from a coroutine. For getProducts, Retrofit leaves out a query
 * parameter whose value is null, so passing null for vipStatus or cates drops it from the URL.
 * Both Google receipt calls return Any?, so callers get no typed model from them. The Alipay
 * prepay response carries an orderId string, the same kind of value getOrderStatus queries by.
 */
@BaseUrl(defaultUrl = "https://video-beats-api.dormelia.com/")
interface OrderApi {
    /**
     * 获取商品列表
     */
    @GET("/v1/product-positions/cyvevia-vip/products")
    @Headers("Content-Encoding: identity")
    suspend fun getProducts(
        @Query("vipStatus") vipStatus: String?,
        @Query("cates") cates: String?
    ): ProductsData?

    /**
     * 恢复google订单凭证
     */
    @POST("/v1/order/recovery-google-receipt")
    @Headers("Content-Encoding: identity")
    suspend fun recoveryGoogleReceipt(@Body gpReceipt: GoogleReceiptData): Any?

    /**
     * 上报google订单凭证
     */
    @POST("/v1/order/report-google-receipt")
    @Headers("Content-Encoding: identity")
    suspend fun reportGoogleReceipt(@Body gpReceipt: ReportGoogleReceiptData): Any?

    /**
     * 恢复华为订单凭证
     */
    @POST("/v1/order/recovery-huawei-receipt")
    @Headers("Content-Encoding: identity")
    suspend fun recoveryHuaweiReceipt(@Body gpReceipt: HuaweiReceiptData): HuaweiReceiptResponse?

    /**
     * 上报华为订单凭证
     */
    @POST("/v1/order/report-huawei-receipt")
    @Headers("Content-Encoding: identity")
    suspend fun reportHuaweiReceipt(@Body gpReceipt: ReportHuaweiReceiptData): HuaweiReceiptResponse?

    /**
     * 创建支付宝支付订单接口
     */
    @POST("/v1/order/ali-prepay")
    @Headers("Content-Encoding: identity")
    suspend fun createAlipayOrder(@Body request: AlipayOrderRequestData): AlipayOrderResponseData?

    /**
     * 创建微信支付订单接口
     */
    @POST("/v1/order/wechat-prepay")
    @Headers("Content-Encoding: identity")
    suspend fun createWXpayOrder(@Body request: WxPayOrderRequestData): WxPayOrderResponseData?

    /**
     * 获取订单状态接口
     */
    @GET("/v1/order/get-order-status")
    @Headers("Content-Encoding: identity")
    suspend fun getOrderStatus(@Query("orderId") orderId: String): OrderStatusResponseData?
}
