package ai.cyvevia.video.vip.purchase

import account.VipAccountManager
import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.vip_tracking.page_action
import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.collect.gen.vip_tracking.vip_item_id
import ai.cyvevia.video.payapi.InAppPurchaseClient
import ai.cyvevia.video.payapi.PayChannel
import ai.cyvevia.video.payapi.model.Order
import ai.cyvevia.video.payapi.model.ProductType
import ai.cyvevia.video.settings.VipSettings
import ai.cyvevia.video.user.model.VipStatus
import ai.cyvevia.video.vip.model.ProductInfo.Grade
import ai.cyvevia.video.vip.state.SvipTab
import ai.cyvevia.video.vip.state.UpgradeSvipTab
import ai.cyvevia.video.vip.state.VipPurchasePageType
import ai.cyvevia.video.vip.state.VipStateActivity
import ai.cyvevia.video.vip.state.VipTab
import ai.cyvevia.video.vip.state.VipTabItem
import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.PayResult
import billing.ProductQuery
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes as asString
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import paychannel.PayChannelConfig
import paychannel.PayChannelRegistry
import paychannel.PayManager
import payorder.PayOrderRepository
import paystate.PayCanceled
import paystate.PayFailed
import paystate.PaySuccess
import resource.Resource
import resource.ResourceLoading
import resource.ResourceSuccess
import tracking.VipTracker
import viptab.VipTabType
import vipproduct.VipProduct
import vipproduct.VipProductItem
import vipstatus.VipStatusRefresher
import vipusecase.FetchVipProducts

@HiltViewModel
class VipPurchaseViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchVipProducts: FetchVipProducts,
    private val editorHelper: VipStatusRefresher,
    private val paymentRepository: PayOrderRepository
) : ViewModel() {

    /**
     * Only the first registered channel is used. This is null when there is no channel or its
     * client is not an in-app store client.
     */
    val inAppPurchaseClient: InAppPurchaseClient? by lazy {
        PayChannelRegistry.getChannels(App.instance).firstOrNull()?.let {
            PayManager.getPayClient(App.instance, it.config.payChannel) as? InAppPurchaseClient
        }
    }

    private val _products = MutableStateFlow<Resource<List<VipProduct>>>(ResourceLoading)
    val products = _products.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    /**
     * These shared flows have no replay, so anything emitted while nothing is collecting is
     * dropped.
     */
    private val _event = MutableSharedFlow<Pair<String, String>?>()
    val event = _event.asSharedFlow()

    private val _toastEvent = MutableSharedFlow<String?>()
    val toastEvent = _toastEvent.asSharedFlow()

    private val _navigateEvent = MutableSharedFlow<VipStateActivity.Params>()
    val navigateEvent = _navigateEvent.asSharedFlow()

    val _refreshAfterPaySuccess = MutableSharedFlow<Unit>()
    val refreshAfterPaySuccess = _refreshAfterPaySuccess.asSharedFlow()

    private val _tabs =
        MutableStateFlow(
            when (savedStateHandle.get<VipPurchasePageType>("page_type") ?: VipPurchasePageType.Purchase.PurchaseSVIP) {
                VipPurchasePageType.Purchase.PurchaseSVIP, VipPurchasePageType.Purchase.PurchaseVIP -> {
                    listOf(VipTabItem(SvipTab, 1), VipTabItem(VipTab, 1))
                }

                VipPurchasePageType.Purchase.PurchaseOnlySVIP -> {
                    listOf(VipTabItem(SvipTab, 1))
                }

                VipPurchasePageType.UpgradeSVIP -> {
                    listOf(VipTabItem(UpgradeSvipTab, 0))
                }
            }
        )
    private val _selectedIndex = MutableStateFlow(0)

    val selectedTab = combine(_tabs, _selectedIndex) { tabs, index ->
        tabs.getOrNull(index)
    }.distinctUntilChanged()

    /**
     * Tab changes also trigger a recompute, but only the product list decides the selected id.
     */
    private val uiState = combine(_products, selectedTab) { products, tab ->
        products to tab
    }

    /**
     * The selected product is always the first entry of the loaded list, and null while loading or
     * when the list is empty. It is shared eagerly so getSelectedProductId can read it
     * synchronously.
     */
    val selectedProductId =
        uiState.map { (products, _) -> products.dataOrNull()?.firstOrNull()?.productId }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    private var isPurchasing = false
    private var pendingJob: Job? = null

    private var payFailed = false

    fun updateSelectedIndex(type: VipTabType) {
        // If the type is not among the current tabs, this stores -1 and selectedTab emits null.
        _selectedIndex.value = _tabs.value.indexOfFirst { it.type == type }
    }

    val sourcePage: source_page = savedStateHandle.get<source_page>("source_page") ?: source_page.source_page_page_home

    init {
        VipSettings.onVipPageOpened()
        loadVipProducts()
    }

    fun getProductItems(): ArrayList<VipProductItem>? {
        // Returns null until the products are loaded, and an empty list when there are none.
        val products = _products.value.dataOrNull() ?: return null
        val productList = arrayListOf<VipProductItem>()
        products.forEach {
            productList.add(VipProductItem(it.productId, it.name))
        }
        return productList
    }

    fun getProductList(): List<VipProduct>? {
        return (_products.value as? ResourceSuccess<List<VipProduct>>)?.data
    }

    fun getSelectedProduct(): VipProduct? {
        return getProductList()?.find { it.productId == getSelectedProductId() }
    }

    fun getSelectedProductId(): String? {
        return selectedProductId.value
    }

    fun getSelectedProductName(): String? {
        return getProductItems()?.find { it.productId == getSelectedProductId() }?.name
    }

    fun refreshProducts() {
        viewModelScope.launch {
            _products.value = ResourceSuccess(fillStoreProductDetails(fetchVipProducts()))
        }
    }

    fun loadVipProducts() {
        viewModelScope.launch {
            // 加载产品
            _products.value = ResourceLoading
            _products.value = ResourceSuccess(fillStoreProductDetails(fetchVipProducts()))
        }
    }

    /**
     * With exactly one pay channel backed by an in-app store, looks up the store's details
     * for every product; any failure keeps the products unchanged.
     */
    private suspend fun fillStoreProductDetails(products: List<VipProduct>): List<VipProduct> {
        // Store details are only looked up with exactly one registered pay channel. Zero or
        // several channels leave the products as fetched.
        if (getPayChannelConfigs().size != 1) {
            return products
        }
        PayManager.ensureInit()
        val payClient = PayManager.getPayClient(App.instance, getPayChannelConfigs()[0].payChannel)
        if (payClient !is InAppPurchaseClient) {
            return products
        }
        val productDetails = try {
            payClient.queryProductDetails(
                products.map {
                    // Consumable products are queried as one-time items, and all others are
                    // queried as subscriptions.
                    val productType = if (it.isConsumable()) ProductType.CONSUMABLE else ProductType.SUBSCRIBE
                    ProductQuery(it.channelProductId, productType)
                }
            )
        } catch (e: Exception) {
            // A failed store query must not block the page, so the server list is used as is.
            return products
        }
        return products.map { product ->
            val productDetail = productDetails.firstOrNull { it.productId == product.channelProductId }
            product.copy()
        }
    }

    private fun getPayChannelConfigs(): List<PayChannelConfig> {
        PayManager.ensureInit()
        return PayChannelRegistry.getChannels(App.instance).map { it.config }
    }

    fun reportPageAction(pageAction: page_action) {
        val productId = getSelectedProductId() ?: return
        val productList = getProductList() ?: return
        val selectedProduct = productList.firstOrNull { it.productId == productId } ?: return
        val isYearCycle = selectedProduct.isYearCycle()
        val isSvip = selectedProduct.grade == Grade.SVIP
        // The tracking id depends on the channel name containing "google". Within each channel
        // SVIP wins over the billing cycle, so an SVIP product always maps to the SVIP id.
        var vipItemId =
            if (selectedProduct.channel.contains("google")) {
                when {
                    isSvip -> vip_item_id.vip_item_id_gp_svip
                    isYearCycle -> vip_item_id.vip_item_id_gp_year_1899
                    else -> vip_item_id.vip_item_id_gp_month_499
                }
            } else {
                when {
                    isSvip -> vip_item_id.vip_item_id_cn_svip
                    isYearCycle -> vip_item_id.vip_item_id_cn_year_88
                    else -> vip_item_id.vip_item_id_cn_month_9
                }
            }
        VipTracker.reportPageAction(
            pageAction,
            sourcePage,
            vipItemId = vipItemId,
            vipItemName = getSelectedProductName(),
        )
    }

    suspend fun showPayFailure(errorMessage: String?) {
        if (errorMessage != null) {
            _toastEvent.emit(errorMessage)
            return
        }
        val selectedProduct = getProductList()?.firstOrNull { it.productId == getSelectedProductId() }
        // 已失败过一次时只弹 toast，否则弹框
        if (payFailed) {
            _toastEvent.emit(R.string.str_vip_pay_fail_title.asString(App.instance))
            return
        }

        _event.emit(
            R.string.str_vip_pay_fail_title.asString(App.instance) to
                R.string.str_vip_pay_fail_message.asString(App.instance)
        )
        payFailed = true
    }

    fun startPurchase(
        activity: Activity,
        payChannel: PayChannel,
        productType: ProductType,
        isResubscribe: Boolean,
    ) {
        val productId = getSelectedProductId() ?: return
        val productList = getProductList() ?: return
        val selectedProduct = productList.firstOrNull { it.productId == productId } ?: return
        // The busy check runs before the coroutine starts, and the flag is cleared in finally so a
        // thrown pay call still allows another attempt. viewModelScope starts on the main
        // dispatcher immediately, so the flag is set before a second tap can arrive.
        if (isPurchasing) {
            return
        }
        viewModelScope.launch {
            isPurchasing = true
            try {
                val payClient = PayManager.getPayClient(App.instance, payChannel)
                val payResult = payClient.pay(
                    activity,
                    productId,
                    selectedProduct.channelProductId,
                    productType,
                    isResubscribe
                )
                handlePayResult(payResult, payChannel)
            } finally {
                isPurchasing = false
            }
        }
    }

    private suspend fun handlePayResult(payResult: PayResult, payChannel: PayChannel) {
        when (val state = payResult.state) {
            PaySuccess -> {
                val orderId = payResult.purchase?.orderId
                // A successful pay result without an order id is treated as a payment failure.
                val status = if (orderId != null) {
                    // 支付完成后向服务端查询订单状态，并刷新会员信息
                    val orderStatus = paymentRepository.queryOrder(orderId)?.status
                    // Membership is refreshed before the status check, so the VipAccountManager
                    // read below sees the updated info.
                    editorHelper.refresh()
                    orderStatus
                } else {
                    null
                }
                when (status) {
                    null -> showPayFailure(null)
                    Order.Status.SUCCESS -> {
                        val vipInfo = VipAccountManager.getVipInfo()
                        // When the server reports SUCCESS but the local status is still DEFAULT,
                        // nothing is reported and no navigation happens.
                        if (vipInfo.status != VipStatus.DEFAULT) {
                            reportPageAction(page_action.page_action_success)
                            _navigateEvent.emit(
                                VipStateActivity.Params(vipInfo.status, vipInfo.vipExpireTime, vipInfo.svipExpireTime)
                            )
                        }
                    }

                    else -> _toastEvent.emit(R.string.str_vip_payment_canceled.asString(App.instance))
                }
            }

            is PayFailed -> showPayFailure(state.message)

            // A server status other than SUCCESS and a user cancel show the same canceled text.
            PayCanceled -> _toastEvent.emit(R.string.str_vip_payment_canceled.asString(App.instance))
        }
    }

    fun restorePurchases() {
        _loading.value = true
        val inAppPurchaseClient = inAppPurchaseClient ?: return
        viewModelScope.launch {
            inAppPurchaseClient.checkHasLocalPurchase()
            _loading.value = false
        }
    }

}
