/*
 * Reacts to values from the subscribe fragment's state flows; the kind fixed at construction
 * decides how each value is read. The value may be navigation params, a bare show signal, a title
 * and message pair, a product triple, or a Boolean. Each branch casts the value to the type it
 * expects, so a collector must only be attached to a flow of that type.
 */
package ai.cyvevia.video.vip.fragment

import app.cyvevia.action.Success
import app.vip.model.VipProductInfo
import ai.cyvevia.video.R
import ai.cyvevia.video.vip.state.VipStateActivity
import ai.cyvevia.video.vip.state.VipStateNavigator
import colors.resolveColor
import app.support.AppUtil.applyPrivacyLinks
import com.renbenix.cyvevia.uiwidget.R as UiR
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class SubscribeStateCollector(private val scope: CoroutineScope, private val fragment: BaseSubscribeFragment, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Opens the VIP state screen with the emitted params and then finishes the current
                // activity, which closes the subscribe page.
                val params = value as VipStateActivity.Params
                VipStateNavigator.start(fragment.requireActivity(), params)
                fragment.requireActivity().finish()
                return
            }
            1 -> {
                fragment.subscribeStateLazy.value.show()
                return
            }
            2 -> {
                val (title, message) = value as Pair<*, *>
                fragment.tipLazy.value.apply {
                    binding.title.text = title as CharSequence?
                    binding.content.text = message as CharSequence?
                }.show()
                return
            }
            3 -> {
                // The first element is a result wrapper. Only a Success has its data searched, for
                // the product whose productId equals the third element; a result that is not a
                // Success, or a plan that is not found, yields null.
                val (productId, _, planId) = value as Triple<*, *, *>
                val product = when (productId) {
                    is Success<*> -> (productId.data as Iterable<*>).find { item -> (item as VipProductInfo).productId == planId } as VipProductInfo?
                    else -> null
                }
                fragment.linkSectionHolder.apply {
                    // Only a change of product clears the agreement checkbox and rewrites its
                    // text, so repeated emissions of the same selection keep the user's tick.
                    // Example: a permanent SVIP product shows the purchase terms, while any other
                    // product, or null, shows the subscribe tip.
                    if (this.product != product) {
                        this.product = product
                        binding.checkBox.isChecked = false
                        val context = binding.root.context
                        val text = if (product?.isSvipPermanent() == true) {
                            context.getString(R.string.hw_purchase_terms, context.getString(R.string.str_vip_benefits))
                        } else {
                            context.getString(R.string.str_subscribe_tip)
                        }
                        binding.checkBox.contentDescription = text
                        binding.confirmTip.applyPrivacyLinks(text, false, resolveColor(UiR.color.label_secondary))
                    }
                }
                return
            }
            else -> {
            }
        }
        // Every kind other than 0 to 3 expects a Boolean: true shows the object held in
        // analyticsLazy, and false dismisses it.
        if (value as Boolean) fragment.analyticsLazy.value.show() else fragment.analyticsLazy.value.dismiss()
    }
}
