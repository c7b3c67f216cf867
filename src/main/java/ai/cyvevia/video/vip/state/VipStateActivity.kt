/*
 * Shows the current membership status page, styling every view from one VipStateUIStrategy that is
 * chosen from the Params passed in the launching intent. onCreate reads the Params, picks the
 * strategy, sets up edge-to-edge insets and click listeners, and then calls bindUi, which needs
 * both uiStrategy and expireDate to be set first. While the page is started, two flows are
 * collected to toggle the support link and the loading overlay. A bind-phone dialog is shown when
 * the session has a membership state but no signed-in account, and onStop reports how long the
 * page was open.
 */
package ai.cyvevia.video.vip.state

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.customaction.GenLoginPopup
import ai.cyvevia.video.databinding.ActivityVipStateBinding
import ai.cyvevia.video.editor.text.usecase.ComponentDelegate as SVipPlanUiSStrategy
import ai.cyvevia.video.user.model.VipGrade
import ai.cyvevia.video.user.model.VipStatus
import ai.cyvevia.video.vip.purchase.VipPurchaseViewModel
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.utils.R.font
import app.cyvevia.action.DoubleButtonDialog
import androidx.activity.enableEdgeToEdge
import app.share.ui.CutoutInsetsApplier
import insets.applyInsets
import ai.cyvevia.video.user.model.LoginType
import app.collect.EventReporter
import app.user.AccountSession
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@AndroidEntryPoint
class VipStateActivity : Hilt_VipStateActivity() {
    /**
     * Inflated on first access without locking, so it must only be touched from the main thread;
     * setContentView in onCreate is the first access.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityVipStateBinding.inflate(layoutInflater)
    }

    /**
     * Only its loading flow is used here; it drives the loading overlay.
     */
    internal val viewModel by viewModels<VipPurchaseViewModel>()

    /**
     * Built only when onCreate falls back to it because the intent carries no usable Params.
     */
    private val defaultUiStrategy: VipStateUIStrategy by lazy {
        VipPlanUiStrategy(this, 0)
    }
    /**
     * The intent's Params' strategy, else [defaultUiStrategy]; bindUi reads it unconditionally.
     */
    private lateinit var uiStrategy: VipStateUIStrategy

    /**
     * Stays null when the intent has no Params, and then bindUi leaves the expiry text empty.
     */
    private var expireDate: Date? = null

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Passed to this activity under the extra key "param_subs_type"; its grade and vipState pick
     * the strategy, and its expireDate feeds the expiry line.
     */
    @Parcelize
    data class Params(
        val vipState: VipStatus,
        val expireDate: Date,
        val grade: VipGrade,
    ) : Parcelable

    /**
     * Grade is checked first and state second. For example, SVIP with FOREVER gives
     * VipForeverUiStrategy, SVIP with any other state gives SVipPlanUiSStrategy(this, 10), and a
     * grade that is neither VIP nor SVIP gives the same strategy as the default.
     */
    private fun createUiStrategy(params: Params): VipStateUIStrategy {
        return when (params.grade) {
            VipGrade.VIP -> {
                // second argument: 1 for the yearly plan, 0 otherwise
                when (params.vipState) {
                    VipStatus.YEAR -> {
                        VipPlanUiStrategy(this, 1)
                    }
                    else -> {
                        VipPlanUiStrategy(this, 0)
                    }
                }
            }

            VipGrade.SVIP -> {
                when (params.vipState) {
                    VipStatus.FOREVER -> {
                        VipForeverUiStrategy(this)
                    }
                    else -> {
                        SVipPlanUiSStrategy(this, 10)
                    }
                }
            }

            else -> {
                VipPlanUiStrategy(this, 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // From API 33 the typed overload is used; on older releases the safe cast yields null for
        // a missing or foreign Parcelable, so both paths end in the default strategy instead of a
        // crash.
        val params = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("param_subs_type", Params::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("param_subs_type") as? Params
        }

        expireDate = params?.expireDate
        // Must run before bindUi, which reads uiStrategy and would throw if this lateinit were
        // still unset.
        uiStrategy = params?.let { createUiStrategy(it) } ?: defaultUiStrategy

        val attributes = window.attributes
        // SHORT_EDGES lets the window draw into the display cutout area, so the safe area view has
        // to pad itself with insets.
        attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = attributes

        binding.safeAreaView.applyInsets(CutoutInsetsApplier(9))
        enableEdgeToEdge()

        binding.footerLl.visibility = View.VISIBLE
        // The click actions are VipStateClickListener's modes (0 store, 2 privacy, 3 VIP rights, else SVIP page).
        binding.footerLl.setOnClickListener(VipStateClickListener(this, 3))

        // Anchors the bottom of the early access card to the top of the now visible footer so the
        // two do not overlap.
        val constraintSet = binding.earlyAccess.layoutParams as ConstraintLayout.LayoutParams
        constraintSet.bottomToTop = binding.footerLl.id
        binding.earlyAccess.layoutParams = constraintSet

        binding.downgradeTv.setOnClickListener(VipStateClickListener(this, 5))

        binding.safeAreaView.applyInsets(CutoutInsetsApplier(9))
        bindUi()

        binding.managerTv.setOnClickListener(VipStateClickListener(this, 0))

        val vipInfo = AccountSession.getVipState()
        // Only members who are not signed in get the prompt. The expiry is shown with unpadded
        // month and day, so a month of March gives "3" and not "03".
        if (vipInfo.state != VipStatus.DEFAULT && !AccountSession.isSignedIn()) {
            // Mask 16|128: no negative text and no toggle callback.
            DoubleButtonDialog(
                this,
                getString(R.string.str_bind_phone),
                getString(
                    R.string.str_bind_phone_content,
                    SimpleDateFormat(
                        "yyyy-M-d", Locale.getDefault()
                    ).format(vipInfo.expire),
                ),
                getString(R.string.str_to_bind),
                null,
                {
                    // The login sheet for the VIP status page
                    VipStateLazyAction(this, 0)()
                },
                {},
                null,
                144,
            ).show()
            // Reports the popup as shown right after show() is called, whatever the user then
            // does.
            EventReporter.report(
                "login_popup",
                GenLoginPopup.SubElementId.VIP_STATUS.value,
                null,
                GenLoginPopup.Action.SHOW.value,
                "custom_action",
            )
        }

        binding.compareTv.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.privacyTv.setOnClickListener(VipStateClickListener(this, 2))

        binding.earlyAccess.setOnClickListener(VipStateClickListener(this, 0))

        AccountSession.sharedAccountUseCase.let {
            // repeatOnLifecycle cancels collection on stop and restarts it on each start, so views
            // are only updated while the page is visible.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    it.collect { accountInfo ->
                        binding.supportTv.isVisible = accountInfo.accountInfo?.loginType == LoginType.GOOGLE
                    }
                }
            }
        }

        viewModel.loading.let {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    it.collect { loading ->
                        binding.loadingView.isVisible = loading
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Both values are whole seconds because of integer division; for example, 65,400 ms on the
        // page is sent as "65".
        EventReporter.sendPageCost(
            "page_vip_status",
            null,
            (this.statStartTimeInPage / 1000).toString(),
            ((System.currentTimeMillis() - this.statStartTimeInPage) / 1000).toString(),
            "page_cost",
        )
    }

    private fun bindUi() {
        binding.compareTv.setTextColor(uiStrategy.secondaryColor)
        binding.managerTv.setTextColor(uiStrategy.secondaryColor)
        binding.footerLl.setTextColor(uiStrategy.primaryColor)
        binding.badgeContent.setBackgroundColor(uiStrategy.secondaryColor)
        binding.badgeSplit.setBackgroundColor(uiStrategy.secondaryColor)
        binding.privacyTv.setTextColor(uiStrategy.secondaryColor)
        binding.supportTv.setTextColor(uiStrategy.primaryColor)
        binding.backButton.setColorFilter(uiStrategy.primaryColor)
        binding.downgradeTv.background = ContextCompat.getDrawable(this, uiStrategy.backgroundRes)

        binding.earlyAccess.isVisible = uiStrategy.isCardVisible
        // Calling formatLearnAbout with an empty argument gives the length of the text that comes
        // before the inserted name, which then splits the full string into two spans.
        val earlyAccessText = uiStrategy.formatLearnAbout("")
        val spannableString = SpannableString(uiStrategy.formatLearnAbout("SVIP"))
        // The part before the split is bold, for example characters 0 to 12 of a 16-character
        // string.
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            DEFAULT_VALUE,
            earlyAccessText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // The rest, from the split to the end, gets the bold italic font; if getFont returns null,
        // that rest keeps the view's default typeface.
        ResourcesCompat.getFont(this, font.montserrat_bold_italic)
            ?.let {
                spannableString.setSpan(
                    TypefaceSpan(it),
                    earlyAccessText.length,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }

        binding.earlyAccess.text = spannableString
        binding.earlyAccess.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)

        if (uiStrategy.isBadgeVisible) {
            binding.badgeSplit.visibility = View.VISIBLE
            binding.privacyTv.visibility = View.VISIBLE

            // Cloning copies actionLayout's current constraints, so only the edges cleared below
            // change; clearing first stops the old horizontal links from pulling against the new
            // ones.
            val set = ConstraintSet()
            set.clone(binding.actionLayout)
            set.clear(binding.badgeContent.id, ConstraintSet.END)
            set.clear(binding.badgeContent.id, ConstraintSet.START)
            // With the badge shown, the badge background spans from the start of compareTv to the
            // end of managerTv, and compareTv is centred across the parent.
            set.connect(
                binding.badgeContent.id, ConstraintSet.START,
                binding.compareTv.id, ConstraintSet.START,
            )
            set.connect(
                binding.badgeContent.id, ConstraintSet.END,
                binding.managerTv.id, ConstraintSet.END,
            )
            set.clear(binding.compareTv.id, ConstraintSet.END)
            set.clear(binding.compareTv.id, ConstraintSet.START)
            set.connect(
                binding.compareTv.id, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START,
            )
            set.connect(
                binding.compareTv.id, ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END,
            )
            set.applyTo(binding.actionLayout)
        } else {
            binding.badgeSplit.visibility = View.GONE
            binding.privacyTv.visibility = View.GONE

            val set = ConstraintSet()
            set.clone(binding.actionLayout)
            set.clear(binding.badgeContent.id, ConstraintSet.END)
            set.clear(binding.badgeContent.id, ConstraintSet.START)
            // Without the badge, the background spans the full parent width and compareTv is
            // pinned 16dp inside its start edge.
            set.connect(
                binding.badgeContent.id, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START,
            )
            set.connect(
                binding.badgeContent.id, ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END,
            )
            set.clear(binding.compareTv.id, ConstraintSet.END)
            set.clear(binding.compareTv.id, ConstraintSet.START)
            set.connect(
                binding.compareTv.id, ConstraintSet.START,
                binding.badgeContent.id, ConstraintSet.START, 16.dpToPx(),
            )
            set.applyTo(binding.actionLayout)
        }

        binding.root.setBackgroundColor(uiStrategy.textColor)
        // The container fades vertically from the strategy's top colour to its bottom colour,
        // painted over the root's solid colour.
        binding.container.background = GradientDrawable().apply {
            colors = intArrayOf(
                uiStrategy.gradientTopColor,
                uiStrategy.gradientBottomColor,
            )
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
        }
        binding.termsTv.text = uiStrategy.stateText
        binding.termsTv.setTextColor(uiStrategy.primaryColor)

        // The forever strategy gets an empty line. The others fill str_vip_expire_time through
        // String.format with dates like "yyyy.M.d", so single-digit months and days are not
        // padded.
        binding.expireTv.text = expireDate?.let {
            val format = SimpleDateFormat("yyyy.M.d", Locale.getDefault()).format(it)
            if (uiStrategy is VipForeverUiStrategy) {
                ""
            } else {
                getString(R.string.str_vip_expire_time).format(format)
            }
        }
        binding.expireTv.setTextColor(uiStrategy.primaryColor)

        // The title is the plan's title image (iv_vip_type_text).
        binding.ivVipTypeText.setImageResource(uiStrategy.titleImageRes)
        binding.ivVipTypeText.layoutParams = binding.ivVipTypeText.layoutParams.apply {
            width = uiStrategy.buttonTextColor
        }
        binding.ivVipTypeText.requestLayout()
        binding.titleIcon.setImageResource(uiStrategy.iconRes)

        // header view
        uiStrategy.headerView?.let {
            binding.headerContainer.removeAllViews()
            binding.headerContainer.addView(it)
        }
    }
}
