package subscribelink

import ai.cyvevia.video.databinding.LayoutHwSubscribeLinkSectionBinding
import ai.cyvevia.video.vip.delegate.BottomContentContract
import app.vip.model.VipProductInfo

/**
 * The terms section under the plans: its views, the product whose terms it shows, and the answer
 * AgreementCheckInterceptor reads (true while the terms box is still unticked).
 */
class HwSubscribeLinkBinder : BottomContentContract {

    lateinit var binding: LayoutHwSubscribeLinkSectionBinding

    /** The product the section was last drawn for; null until one is drawn. */
    var cachedState: VipProductInfo? = null

    var product: VipProductInfo?
        get() = cachedState
        set(value) {
            cachedState = value
        }

    // binding is lateinit, so it must be assigned before this is called or the access throws.
    override fun isAgreed(): Boolean = !binding.checkBox.isChecked
}
