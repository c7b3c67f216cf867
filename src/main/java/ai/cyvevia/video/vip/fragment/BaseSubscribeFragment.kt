/*
 * Base fragment for a subscription purchase page that ties a plan list, a consent-and-restore link
 * section and a set of purchase flow collectors to two shared view models. onViewCreated runs
 * inflateLinkSection, then initClickListeners, then initObserver, so the link binding exists
 * before any collector reacts to state. Helpers are built lazily by SubscribeFactory from an
 * integer index and cast to the type each caller needs. The view models hold the shared state: the
 * pending purchase, the tab list with its selected index, and whether the page-show event was
 * already sent.
 */
package ai.cyvevia.video.vip.fragment

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.vip_tracking.page_action
import ai.cyvevia.video.databinding.ItemSubscribePlanLayoutBinding
import ai.cyvevia.video.databinding.LayoutHwSubscribeLinkSectionBinding
import ai.cyvevia.video.databinding.LayoutSubscribeTitleBinding
import ai.cyvevia.video.editor.ModeFlowCollector
import ai.cyvevia.video.shareresults.ResultConverter
import ai.cyvevia.video.vip.delegate.IProductItemViewBinder
import ai.cyvevia.video.vip.model.ProductInfo.SubscribePeriod
import ai.cyvevia.video.vip.purchase.EmitSignalLambda
import ai.cyvevia.video.vip.purchase.VipPurchaseViewModel
import ai.cyvevia.video.vip.view.SubscribePlanContainerView
import ai.cyvevia.video.vip.viewmodel.SubscribePageViewModel
import com.renbenix.cyvevia.uiwidget.R as UiwidgetR
import com.renbenix.cyvevia.util.extensions.FontType
import com.renbenix.cyvevia.util.extensions.MultiViewTouchDelegate
import com.renbenix.cyvevia.util.extensions.ViewTaskRunnable
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes as loadString
import com.renbenix.cyvevia.util.extensions.ContextUtils.isChineseLanguage as usesSystemFont
import app.vip.model.ProductInfoWrapper
import app.support.AppUtil.applyPrivacyLinks
import app.collect.EventReporter.sendPageCost as reportPageEvent
import subscribelink.HwSubscribeLinkBinder
import app.cyvevia.switchmap.ProjectTracker
import app.cyvevia.action.DoubleButtonDialog
import app.cyvevia.action.LoadingDialog
import app.vip.subscribe.PayContextHolder
import ai.cyvevia.video.vip.delegate.chain.IActionInterceptor
import ai.cyvevia.video.vip.state.VipPageUiState
import colors.resolveColor as colorOf
import ui.font.setFontType

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Subclasses supply the layout resource, the title binding and the root layout; the plan container
 * calls back here when a plan is selected or bound.
 */
@AndroidEntryPoint
abstract class BaseSubscribeFragment(layoutResId: Int) : Hilt_BaseSubscribeFragment(layoutResId),
    SubscribePlanContainerView.SubscribePlanLisCallback {

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so the first read must happen on the main
     * thread; a factory result of another type throws ClassCastException on that first read.
     */
    val productListLazy = lazy(LazyThreadSafetyMode.NONE) { SubscribeFactory(this, 0)() as PayContextHolder }
    val purchaseViewModel: VipPurchaseViewModel by viewModels()
    val subscribePageViewModel: SubscribePageViewModel by viewModels()

    abstract val titleBinding: LayoutSubscribeTitleBinding
    abstract val rootLayout: ConstraintLayout
    /**
     * Its binding is assigned in inflateLinkSection, so any code that reads it must run after
     * onViewCreated has called that method.
     */
    val linkSectionHolder = HwSubscribeLinkBinder()
    private val linkBinder get() = linkSectionHolder

    /**
     * Uses the default synchronized lazy, unlike the NONE-mode fields around it.
     */
    val analyticsLazy = lazy { SubscribeFactory(this, 2)() as LoadingDialog }
    /**
     * The factory instance itself is the initializer; onPlanBound casts what it produces to
     * IProductItemViewBinder.
     */
    private val itemBinder by lazy(LazyThreadSafetyMode.NONE, SubscribeFactory(this, 1))

    val subscribeStateLazy = lazy(LazyThreadSafetyMode.NONE) { SubscribeFactory(this, 3)() as DoubleButtonDialog }
    val tipLazy = lazy { SubscribeFactory(this, 4)() as DoubleButtonDialog }
    @Suppress("UNCHECKED_CAST")
    val restoreLazy = lazy(LazyThreadSafetyMode.NONE) { SubscribeFactory(this, 5)() as List<IActionInterceptor> }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Returns early when the wrapper, its product or its period is null. Only the tab at
     * selectedIndex is replaced: with three tabs and selectedIndex 1, a yearly plan turns the list
     * into [t0, copy(t1, 1), t2], while a monthly or permanent plan uses 0 instead.
     */
    override fun onPlanSelected(productInfo: ProductInfoWrapper?) {
        when (productInfo?.productInfo?.subscribePeriod ?: return) {
            SubscribePeriod.YEAR -> {
                with(purchaseViewModel) {
                    tabs.value = tabs.value.mapIndexed { index, uiState -> if (index == selectedIndex.value) VipPageUiState.copy(uiState, 1) else uiState }
                }
            } SubscribePeriod.MONTH, SubscribePeriod.PERMANENT -> {
                with(purchaseViewModel) {
                    tabs.value = tabs.value.mapIndexed { index, uiState -> if (index == selectedIndex.value) VipPageUiState.copy(uiState, 0) else uiState }
                }
            }
        }

    }

    /**
     * A null product leaves the row unbound.
     */
    final override fun onPlanBound(binding: ItemSubscribePlanLayoutBinding, productInfo: ProductInfoWrapper?) {
        (itemBinder as IProductItemViewBinder).bindItem(binding, productInfo ?: return)
    }

    /**
     * A purchase that is still running but not handled when the page comes back is abandoned: the
     * pending purchase is cleared, loading is switched off and EmitSignalLambda runs in
     * viewModelScope, so it is not cancelled with this fragment's view.
     */
    final override fun onResume() {
        super.onResume()
        val model = purchaseViewModel
        val pending = model.pendingPurchase
        if (pending != null && pending.job.isActive) {
            val current = model.pendingPurchase
            if (current != null && !current.isHandled) {
                // Cleared before the launch, so a later onResume finds nothing pending and does
                // not emit a second time.
                model.pendingPurchase = null
                model.loadingState.value = false
                model.viewModelScope.launch(block = { EmitSignalLambda(model)() })
            }
        }
    }

    final override fun onStop() {
        super.onStop()
        super.onDestroy()
        // Both values are whole seconds, and integer division truncates them: a page shown for
        // 5,900 ms reports a cost of "5".
        val start = (statStartTimeInPage /1000).toString()
        val cost = ((System.currentTimeMillis() - statStartTimeInPage)/1000).toString()
        reportPageEvent("page_vip_buy", null, start, cost, "page_cost")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inflateLinkSection(view)
        initClickListeners()
        initObserver()
    }

    fun purchase() = onPurchaseClick()

    /**
     * The click is reported before the flow starts. The flow runs in the view's lifecycle scope
     * and is cancelled when the view is destroyed.
     */
    fun onPurchaseClick() {
        purchaseViewModel.reportPageAction(page_action.page_action_click)
        viewLifecycleOwner.lifecycleScope.launch { PurchaseFlowCoroutine(this@BaseSubscribeFragment)(this) }
    }

    /**
     * Subclasses that override this should call super, or the purchase collectors are never
     * started. STARTED collectors pause in onStop and resume in onStart, while CREATED collectors
     * keep running until the lifecycle is destroyed.
     */
    open fun initObserver() {
        val uiState = purchaseViewModel.uiState
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // This is the only collector tied to viewLifecycleOwner. The others use the fragment's
            // own lifecycle.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect(SubscribeStateCollector(this, this@BaseSubscribeFragment, 3))
            }
        }
        val loading = purchaseViewModel.loading
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                loading.collect(SubscribeStateCollector(this, this@BaseSubscribeFragment, 4))
            }
        }
        val navigateFlow = purchaseViewModel.navigateFlow
        lifecycleScope.launch {
            // Navigation, status and failure events are collected at CREATED, so they are still
            // handled while the page is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                navigateFlow.collect(SubscribeStateCollector(this, this@BaseSubscribeFragment, 0))
            }
        }
        val toastFlow = purchaseViewModel.toastFlow
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                toastFlow.collect(ModeFlowCollector(this, 2))
            }
        }

        val statusFlow = purchaseViewModel.statusFlow
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                statusFlow.collect(SubscribeStateCollector(this, this@BaseSubscribeFragment, 1))
            }
        }
        val failFlow = purchaseViewModel.failFlow
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                failFlow.collect(SubscribeStateCollector(this, this@BaseSubscribeFragment, 2))
            }
        }
    }

    open fun initClickListeners() {
        titleBinding.backIcon.setOnClickListener { requireActivity().onBackPressed() }
    }

    open fun inflateLinkSection(view: View) {
        // Returning the insets unchanged lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { v, insets ->
            v.updatePadding()
            insets
        }
        // init link section views
        val context = requireContext()
        val layout = rootLayout
        val model = purchaseViewModel
        // Inflated against rootLayout on each view creation. The cached state and the checkbox are
        // reset afterwards, so a recreated view starts unchecked.
        linkBinder.binding = LayoutHwSubscribeLinkSectionBinding.inflate(LayoutInflater.from(context), layout)
        linkBinder.cachedState = null
        linkBinder.binding.checkBox.isChecked = false
        linkBinder.binding.checkBox.contentDescription = context.getString(R.string.str_subscribe_tip)
        // widen the touch area of the confirm toggle
        val radio: View = linkBinder.binding.checkBox
        // The checkbox touch area is widened by 10 dp in each direction. The resize is posted, so
        // it runs after the checkbox has been laid out and has real bounds.
        val extraWidth = 10.dpToPx()
        val extraHeight = 10.dpToPx()
        val group = radio.parent as? ViewGroup
        if (group != null) {
            // An existing delegate on the parent is kept rather than replaced.
            if (group.touchDelegate == null) {
                group.touchDelegate = MultiViewTouchDelegate(radio)
            }
            radio.post(ViewTaskRunnable(group, radio, extraWidth, extraHeight))
        }
        linkBinder.binding.confirmTip.applyPrivacyLinks(
            loadString(R.string.str_subscribe_tip, context),
            false,
            colorOf(UiwidgetR.color.label_secondary)
        )
        // The restore button is shown only when a purchase client exists. INVISIBLE keeps its
        // space in the layout, so nearby views do not shift.
        if (model.inAppPurchaseClient != null) {
            linkBinder.binding.tvRestorePurchase.visibility = View.VISIBLE
            linkBinder.binding.tvRestorePurchase.setOnClickListener(ClickHandler(model, 14))
        } else {
            linkBinder.binding.tvRestorePurchase.visibility = View.INVISIBLE
        }
        // When the language is not Chinese, tvDesc gets the Montserrat italic font. The cast
        // throws if tvDesc is missing or is not a TextView.
        if (!usesSystemFont(requireContext())) {
            val desc = rootLayout.findViewById<View>(R.id.tvDesc)
            (desc as TextView).setFontType(FontType.Montserrat_Italic)
        }
    }

    /**
     * Actions are reported only after trackPageShow has set handled, so clicks that come before
     * the page-show event are dropped.
     */
    fun trackAction(action: page_action) {
        if (!subscribePageViewModel.handled) {
            return
        }
        ProjectTracker.reportVipTracking(
            action,
            purchaseViewModel.sourcePage,
            null,
            purchaseViewModel.getSelectedProductId()
        )
    }

    /**
     * Runs at most once per view model. The product track ids are joined with "~", so ids a and b
     * give "a~b", and a null list sends null.
     */
    fun trackPageShow() {
        if (subscribePageViewModel.handled) {
            return
        }
        subscribePageViewModel.handled = true
        val products = purchaseViewModel.getProductList()
        ProjectTracker.reportVipTracking(
            page_action.page_action_show,
            purchaseViewModel.sourcePage,
            null,
            products?.joinToString("~") { it.trackId }
        )
    }

}
