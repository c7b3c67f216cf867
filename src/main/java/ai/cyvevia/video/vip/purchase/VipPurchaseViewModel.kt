/*
 * Drives the VIP purchase page: on creation it loads the product list into `_products`, builds the
 * tabs from the saved "page_type", and combines products, the selected tab and the selected
 * product id into flows the pages collect. `startPurchase` takes the selected product, creates a
 * client for the chosen pay channel and passes the outcome to `handlePayResult`. That handler
 * queries the order, refreshes membership and emits a navigation, toast or failure-dialog event.
 * `isPurchasing` and `pendingPurchase` are set only while the purchase coroutine runs, and are
 * cleared in its `finally`. `restorePurchases` hands the lazily created in-app client to
 * `RestorePurchaseLambda`.
 */
package ai.cyvevia.video.vip.purchase

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.vip_tracking.page_action
import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.collect.gen.vip_tracking.vip_item_id
import ai.cyvevia.video.payapi.InAppPurchaseClient
import ai.cyvevia.video.payapi.PayChannel
import ai.cyvevia.video.payapi.ThirdPartyPay
import ai.cyvevia.video.payapi.model.Order
import ai.cyvevia.video.payapi.model.ProductType
import ai.cyvevia.video.user.model.VipStatus
import ai.cyvevia.video.vip.model.ProductInfo.Grade
import ai.cyvevia.video.vip.state.SvipState
import ai.cyvevia.video.vip.state.UpgradeSvipState
import ai.cyvevia.video.vip.state.VipPurchasePageType
import ai.cyvevia.video.vip.state.VipStateActivity
import ai.cyvevia.video.vip.state.VipPageUiState
import ai.cyvevia.video.vip.state.VipState
import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.util.CyveviaUtils as VipTabType
import app.cyvevia.action.LoadingState as ResourceLoading
import app.cyvevia.action.Success as ResourceSuccess
import app.cyvevia.action.ValueHolder as Resource
import app.cyvevia.switchmap.ProjectTracker
import app.model.value.Marker
import app.model.value.ValueWrapper
import app.payment.ChannelInfo as PayChannelConfig
import app.payment.PayClientRegistry
import app.user.AccountSession
import vip.purchase2.ChannelPurchase
import vip.purchase2.PayOutcome as PayResult
import vip.purchase2.PayRequest
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes as asString
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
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
import payorder.PayOrderRepository
import app.vip.model.VipProductInfo as VipProduct
import vipproduct.VipProductItem
import app.evnolia.EditorHelper as VipStatusRefresher
import vipusecase.FetchVipProducts

@HiltViewModel
class VipPurchaseViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    private val fetchVipProducts: FetchVipProducts,
    private val editorHelper: VipStatusRefresher,
    private val paymentRepository: PayOrderRepository
) : ViewModel() {

    /**
     * Created once, on first read, from the first listed channel; it is null when no channel is
     * listed or the created client is not an InAppPurchaseClient.
     */
    val inAppPurchaseClient: InAppPurchaseClient? by lazy {
        PayClientRegistry.provider.listChannels(App.instance).firstOrNull()?.let {
            PayClientRegistry.createClient(App.instance, it.info.channel) as? InAppPurchaseClient
        }
    }

    /**
     * Starts as a loading state with null data and is replaced by a Success holding the list;
     * `dataOrNull` yields null for every other state.
     */
    private val _products = MutableStateFlow<Resource>(ResourceLoading(null))
    val products = _products.asStateFlow()

    val loadingState = MutableStateFlow(false)
    val loading = loadingState.asStateFlow()

    /**
     * Carries the title and message of the failure dialog; with no replay, an emit made while
     * nothing collects is dropped.
     */
    private val _event = MutableSharedFlow<Pair<String, String>?>()
    val failFlow = _event.asSharedFlow()

    internal val toastEvents = MutableSharedFlow<String?>()
    val toastFlow = toastEvents.asSharedFlow()

    internal val navigateEvents = MutableSharedFlow<VipStateActivity.Params>()
    val navigateFlow = navigateEvents.asSharedFlow()

    val _refreshAfterPaySuccess = MutableSharedFlow<Unit>()
    val purchaseEvents = _refreshAfterPaySuccess.asSharedFlow()

    /** A purchase left without an outcome (the page came back while it ran) is reported here. */
    val statusEvents = MutableSharedFlow<Unit>()
    val statusFlow = statusEvents.asSharedFlow()

    /**
     * Tabs come from the saved "page_type", defaulting to PurchaseSVIP; PurchaseSVIP and
     * PurchaseVIP both get an SVIP tab then a VIP tab, PurchaseOnlySVIP gets only the SVIP tab,
     * and UpgradeSVIP gets one upgrade tab.
     */
    val tabs =
        MutableStateFlow(
            when (savedStateHandle.get<VipPurchasePageType>("page_type") ?: VipPurchasePageType.Purchase.PurchaseSVIP) {
                VipPurchasePageType.Purchase.PurchaseSVIP, VipPurchasePageType.Purchase.PurchaseVIP -> {
                    listOf(VipPageUiState(SvipState.INSTANCE, 1), VipPageUiState(VipState.INSTANCE, 1))
                }

                VipPurchasePageType.Purchase.PurchaseOnlySVIP -> {
                    listOf(VipPageUiState(SvipState.INSTANCE, 1))
                }

                VipPurchasePageType.UpgradeSVIP -> {
                    listOf(VipPageUiState(UpgradeSvipState.INSTANCE, 0))
                }
            }
        )
    /**
     * Indexes into `tabs`; `updateSelectedIndex` can set it to -1, and `getOrNull` then turns that
     * into a null tab.
     */
    val selectedIndex = MutableStateFlow(0)

    /**
     * Equal consecutive tabs are dropped, so setting an index that resolves to the same tab emits
     * nothing.
     */
    val selectedTab = combine(tabs, selectedIndex) { tabs, index ->
        tabs.getOrNull(index)
    }.distinctUntilChanged()

    private val productsAndTab = combine(_products, selectedTab) { products, tab ->
        products to tab
    }

    /**
     * Always the first loaded product's id: the tab is combined in but ignored, so switching tabs
     * re-emits the same id. Eager sharing keeps `.value` current for `getSelectedProductId` even
     * with no collector; it is null while loading or when the list is empty.
     */
    val selectedProductId =
        productsAndTab.map { (products, _) -> products.dataOrNull()?.firstOrNull()?.productId }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The products' load state, the selected tab and the selected product id, as the pages draw them. */
    val uiState = combine(_products, selectedTab, selectedProductId) { products, tab, id -> Triple(products, tab, id) }

    /**
     * Returns the list only for a Success; a loading state gives null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Resource.dataOrNull(): List<VipProduct>? = (this as? ResourceSuccess<List<VipProduct>>)?.data
    /**
     * Blocks a second `startPurchase` while one runs; set and cleared inside the purchase
     * coroutine.
     */
    private var isPurchasing = false
    var pendingPurchase: PendingPurchase? = null

    /**
     * Only a message-less failure while this is false opens the dialog; after that such failures
     * only toast. Nothing in this class resets it.
     */
    private var payFailed = false

    /**
     * `indexOfFirst` gives -1 when no tab has the given type.
     */
    fun updateSelectedIndex(type: VipTabType) {
        selectedIndex.value = tabs.value.indexOfFirst { it.type == type }
    }

    val sourcePage: source_page = savedStateHandle.get<source_page>("source_page") ?: source_page.source_page_page_home

    init {
        loadVipProducts()
    }

    /**
     * Null until products are loaded; otherwise one item per product, built from its id and track
     * id, in list order.
     */
    fun getProductItems(): ArrayList<VipProductItem>? {
        val products = _products.value.dataOrNull() ?: return null
        val productList = arrayListOf<VipProductItem>()
        products.forEach {
            productList.add(VipProductItem(it.productId, it.trackId))
        }
        return productList
    }

    fun getProductList(): List<VipProduct>? {
        return _products.value.dataOrNull()
    }

    fun getSelectedProduct(): VipProduct? {
        return getProductList()?.find { it.productId == getSelectedProductId() }
    }

    fun getSelectedProductId(): String? {
        return selectedProductId.value
    }

    /**
     * The name comes from the VipProductItem built in `getProductItems`, matched by the selected
     * id.
     */
    fun getSelectedProductName(): String? {
        return getProductItems()?.find { it.productId == getSelectedProductId() }?.name
    }

    /**
     * Unlike `loadVipProducts`, the current list stays visible during the fetch, with no loading
     * state in between.
     */
    fun refreshProducts() {
        viewModelScope.launch {
            _products.value = ResourceSuccess(fillStoreProductDetails(fetchVipProducts()))
        }
    }

    fun loadVipProducts() {
        viewModelScope.launch {
            // 加载产品
            _products.value = ResourceLoading(null)
            // The fetched list passes through `fillStoreProductDetails` before it is published.
            _products.value = ResourceSuccess(fillStoreProductDetails(fetchVipProducts()))
        }
    }

    /**
     * With exactly one pay channel backed by an in-app store, looks up the store's details
     * for every product; any failure keeps the products unchanged.
     */
    private suspend fun fillStoreProductDetails(products: List<VipProduct>): List<VipProduct> {
        // Zero channels or several channels return the list unchanged; only a single channel goes
        // on to the store check.
        if (getPayChannelConfigs().size != 1) {
            return products
        }
        // The provider is initialized before a client is created from the channel info.
        PayClientRegistry.provider.initialize()
        val payClient = PayClientRegistry.createClient(App.instance, getPayChannelConfigs()[0].channel)
        if (payClient !is InAppPurchaseClient) {
            return products
        }
        // The in-app store clients offer no product-details query, so the server list is used
        // as is.
        return products
    }

    /**
     * Initializes the provider on each call, then returns the info of every listed channel.
     */
    fun getPayChannelConfigs(): List<PayChannelConfig> {
        PayClientRegistry.provider.initialize()
        return PayClientRegistry.provider.listChannels(App.instance).map { it.info }
    }

    /**
     * Returns with no report when nothing is selected or the selected id is not in the list.
     */
    fun reportPageAction(pageAction: page_action) {
        val productId = getSelectedProductId() ?: return
        val productList = getProductList() ?: return
        val selectedProduct = productList.firstOrNull { it.productId == productId } ?: return
        val isYearCycle = selectedProduct.isYearPeriod()
        val isSvip = selectedProduct.grade == Grade.SVIP
        // A channel string containing "google" picks the gp ids, otherwise the cn ids; SVIP takes
        // precedence over period, so a non-SVIP yearly product on a google channel gives
        // `vip_item_id_gp_year_1899`.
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
        ProjectTracker.reportVipTracking(
            pageAction,
            sourcePage,
            itemId = vipItemId,
            vipId = getSelectedProductName(),
        )
    }

    /**
     * A non-null message is shown as a toast and nothing else happens. Without one, the first
     * failure emits the dialog pair and later ones toast the fail title.
     */
    suspend fun showPayFailure(errorMessage: String?) {
        if (errorMessage != null) {
            toastEvents.emit(errorMessage)
            return
        }
        val selectedProduct = getProductList()?.firstOrNull { it.productId == getSelectedProductId() }
        // 已失败过一次时只弹 toast，否则弹框
        if (payFailed) {
            toastEvents.emit(R.string.str_vip_pay_fail_title.asString(App.instance))
            return
        }

        _event.emit(
            R.string.str_vip_pay_fail_title.asString(App.instance) to
                R.string.str_vip_pay_fail_message.asString(App.instance)
        )
        // Set after the emit returns, and emit waits for current collectors, so the dialog is sent
        // before the flag changes.
        payFailed = true
    }

    /**
     * Returns without launching when no product is selected, the id is missing from the list, or a
     * purchase is already running.
     */
    fun startPurchase(
        activity: Activity,
        payChannel: PayChannel,
        productType: ProductType,
        isResubscribe: Boolean,
    ) {
        val productId = getSelectedProductId() ?: return
        val productList = getProductList() ?: return
        val selectedProduct = productList.firstOrNull { it.productId == productId } ?: return
        if (isPurchasing) {
            return
        }
        viewModelScope.launch {
            isPurchasing = true
            try {
                val payClient = PayClientRegistry.createClient(App.instance, payChannel)
                // Kept while the payment runs, so a page that comes back before a client without
                // its own result (isAvailable false) answers can give up on it.
                pendingPurchase = PendingPurchase(coroutineContext.job, payClient.isAvailable)
                // A client that is neither an InAppPurchaseClient nor a ThirdPartyPay ends the
                // coroutine without a result; the `finally` still clears the state.
                val payResult = when (payClient) {
                    is InAppPurchaseClient -> payClient.pay(
                        activity,
                        ChannelPurchase(productId, selectedProduct.purchasePlan, selectedProduct.channelProductId, productType)
                    )
                    is ThirdPartyPay -> payClient.pay(activity, PayRequest(selectedProduct.purchasePlan, productId))
                    else -> return@launch
                }
                handlePayResult(payResult, payChannel)
            } finally {
                isPurchasing = false
                pendingPurchase = null
            }
        }
    }

    /**
     * PRESENT with an order id queries the server order and refreshes membership. If there is no
     * order id or no status comes back, a failure is shown; COMPLETED may navigate; any other
     * status toasts "canceled". A ValueWrapper status passes its value as the failure message, and
     * ABSENT toasts "canceled".
     */
    private suspend fun handlePayResult(payResult: PayResult, payChannel: PayChannel) {
        when (val state = payResult.status) {
            Marker.PRESENT -> {
                val orderId = payResult.purchase?.orderId
                val status = if (orderId != null) {
                    // 支付完成后向服务端查询订单状态，并刷新会员信息
                    val orderStatus = paymentRepository.queryOrder(orderId)?.status
                    // Membership is refreshed before the status check, so the AccountSession
                    // read below sees the updated info.
                    VipStatusRefresher.queryUserVipStatus()
                    orderStatus
                } else {
                    null
                }
                when (status) {
                    null -> showPayFailure(null)
                    Order.Status.COMPLETED -> {
                        val vipInfo = AccountSession.getVipState()
                        // If the refreshed state is still DEFAULT, a completed order emits no
                        // event at all.
                        if (vipInfo.state != VipStatus.DEFAULT) {
                            reportPageAction(page_action.page_action_success)
                            navigateEvents.emit(
                                VipStateActivity.Params(vipInfo.state, vipInfo.expire, vipInfo.grade)
                            )
                        }
                    }

                    else -> toastEvents.emit(R.string.str_vip_payment_canceled.asString(App.instance))
                }
            }

            is ValueWrapper -> showPayFailure(state.value)

            Marker.ABSENT -> toastEvents.emit(R.string.str_vip_payment_canceled.asString(App.instance))
        }
    }

    /**
     * The loading flag is set before the client check, so when no in-app client exists it stays
     * true and no restore runs.
     */
    fun restorePurchases() {
        loadingState.value = true
        val inAppPurchaseClient = inAppPurchaseClient ?: return
        viewModelScope.launch {
            // The lambda receives this ViewModel and is invoked with the launched coroutine scope.
            RestorePurchaseLambda(inAppPurchaseClient, this@VipPurchaseViewModel)(this)
        }
    }

}

/** A purchase still running; [isHandled] when its client reports the outcome itself. */
class PendingPurchase(val job: Job, val isHandled: Boolean)
