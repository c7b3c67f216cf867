/*
 * Shows the paid-plan page and decides whether leaving it is allowed. start puts a page type and a
 * source page into the intent. onCreate reads them back and places one fragment in the container:
 * DefaultSubscribeFragment for any Purchase type, or UpgradeSVIPFragment for UpgradeSVIP. finish
 * is overridden so that the first call shows a detainment dialog instead of closing. It skips the
 * dialog when the page came from the home wall or the account already holds what the page sells.
 * Once the dialog is stored, the next call closes the page.
 */
package ai.cyvevia.video.vip

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.databinding.ActivityVipPurchaseBinding
import ai.cyvevia.video.vip.dialog.PurchaseDetainmentDialogFragment
import ai.cyvevia.video.vip.fragment.DefaultSubscribeFragment
import ai.cyvevia.video.vip.fragment.UpgradeSVIPFragment
import ai.cyvevia.video.vip.state.VipPurchasePageType
import com.renbenix.cyvevia.util.extensions.ContextUtils
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import dagger.hilt.android.AndroidEntryPoint
import log.AppLogger
import ui.showDialogFragment
import app.user.AccountSession
import kotlin.LazyThreadSafetyMode

/**
 * 付费页面，包含 SVIP 和 订阅
 */
@AndroidEntryPoint
class VipPurchaseActivity : Hilt_VipPurchaseActivity() {

    companion object {
        const val PAGE_TYPE = "page_type"
        const val PARAM_SUBS_TYPE = "source_page"

        /**
         * Opens the purchase page of [pageType], telling it the page it was opened from; it slides
         * in from the bottom over the calling page, which stays still.
         */
        @JvmStatic
        fun start(activity: Activity, pageType: VipPurchasePageType, sourcePage: source_page) {
            // onCreate reads the page type back as a Parcelable and the source page as a
            // Serializable, under these same keys.
            val intent = Intent(activity, VipPurchaseActivity::class.java).apply {
                putExtra(PAGE_TYPE, pageType)
                putExtra(PARAM_SUBS_TYPE, sourcePage)
            }
            activity.startActivity(
                intent,
                ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.slide_bottom_in, R.anim.nothing).toBundle()
            )
        }
    }

    /**
     * Both are set in onCreate and read by finish. Reading one before it is set throws.
     */
    private lateinit var pageType: VipPurchasePageType
    private lateinit var sourceType: source_page
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityVipPurchaseBinding.inflate(layoutInflater)
    }
    /**
     * Null until the detainment dialog has been shown once; after that, finish closes the page
     * without asking again.
     */
    private var detainmentDialog: PurchaseDetainmentDialogFragment? = null

    override fun finish() {
        // 已经展示拦截页，或来自首页推荐墙时，直接调用 super 不做拦截挽留操作
        if (detainmentDialog != null || sourceType == source_page.source_page_page_home_wall) {
            super.finish()
            return
        }
        // 判断当前 vip 状态，订阅和升级两种页面分别判断
        when (pageType) {
            // The upgrade page closes freely once the account is SVIP; the purchase page below
            // also accepts an active VIP.
            VipPurchasePageType.UpgradeSVIP -> {
                if (AccountSession.isSvip()) {
                    super.finish()
                    return
                }
            }

            is VipPurchasePageType.Purchase -> {
                if (AccountSession.isSvip() || AccountSession.isVipActive()) {
                    super.finish()
                    return
                }
            }
        }
        // vip 未订阅显示拦截页
        val fragment = PurchaseDetainmentDialogFragment()
        // Returns without super.finish, so the activity stays open under the dialog.
        fragment.showDialogFragment(supportFragmentManager, "SubscribeDetainmentDialogFragment")
        this.detainmentDialog = fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ContextUtils.hideSystemBars(this)

        setContentView(binding.root)

        // 参数
        pageType = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and up uses the typed getter, while older versions cast the untyped result. A
            // missing or mismatched extra falls back to PurchaseSVIP.
            intent.getParcelableExtra(PAGE_TYPE, VipPurchasePageType::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(PAGE_TYPE) as? VipPurchasePageType
        }) ?: VipPurchasePageType.Purchase.PurchaseSVIP
        sourceType =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(PARAM_SUBS_TYPE, source_page::class.java)
            } else {
                intent.getSerializableExtra(PARAM_SUBS_TYPE) as? source_page
            }) ?: run {
                // A missing source page is logged and the page closes. super.finish skips the
                // override, which would read the still unset sourceType and throw. return stops
                // the fragment commit.
                AppLogger.getInstance().recordException(
                    IllegalArgumentException("sourcePage cannot be null, callingActivity: $callingActivity}")
                )
                super.finish()
                return
            }

        // 加载 fragment
        supportFragmentManager.commit(allowStateLoss = true) {
            // allowStateLoss keeps the commit from throwing if state was already saved.
            setReorderingAllowed(true)
            val fragmentType = pageType

            val fragment: Fragment = when (fragmentType) {
                is VipPurchasePageType.Purchase -> DefaultSubscribeFragment().apply {
                    arguments = bundleOf(PAGE_TYPE to fragmentType, PARAM_SUBS_TYPE to sourceType)
                }

                is VipPurchasePageType.UpgradeSVIP -> UpgradeSVIPFragment().apply {
                    arguments = bundleOf(
                        PAGE_TYPE to VipPurchasePageType.UpgradeSVIP,
                        PARAM_SUBS_TYPE to sourceType
                    )
                }
            }

            // Runs on every onCreate, including recreation, so a fragment restored into the
            // container is replaced by a new one.
            replace(R.id.fragmentContainerView, fragment)
        }
    }
}
