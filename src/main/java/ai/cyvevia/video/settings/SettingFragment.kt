/*
 * Builds the settings page. onViewCreated connects each row, the version label and the
 * region-dependent social icons to listener objects built from this fragment and an integer code,
 * sets the archival-number text and visibility, and then collects SettingViewModel.stateFlow so
 * applyUserState can redraw the login area. requestLogin and jumpToLink are public navigation
 * helpers: the first opens a login sheet as a child fragment, and the second asks the hosting
 * MainActivity to replace the current screen with a web page. onStop reports how long the page
 * stayed visible.
 */
package ai.cyvevia.video.settings

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.baseaction.GenButtonLogin
import ai.cyvevia.video.collect.gen.customaction.GenLoginAction
import ai.cyvevia.video.databinding.FragmentSettingLayoutBinding
import ai.cyvevia.video.home.HomeDispatchFunction
import ai.cyvevia.video.login.ThirdAuthLoginFragment
import ai.cyvevia.video.login.uistate.LoginParameter
import user.state.UserInfoUiState
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import app.editor.ui.ClickActionListener
import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils
import dagger.hilt.android.AndroidEntryPoint
import viewbinding.viewBindingOf
import app.dialog.CommonDialog
import clicks.setDebouncedClickListener
import java.util.Locale
import javax.inject.Inject
import app.util.CommonHelpers
import vip.purchase.VipPageLauncher
import ai.cyvevia.video.vip.delegate.chain.IActionInterceptor
import ai.cyvevia.video.vip.delegate.chain.LoginInterceptor
import androidx.appcompat.app.AppCompatActivity

@AndroidEntryPoint
class SettingFragment : Hilt_SettingFragment(R.layout.fragment_setting_layout) {
    val binding by viewBindingOf(FragmentSettingLayoutBinding::bind)
    val viewModel: SettingViewModel by viewModels()

    /**
     * Built on the first read of its value with no locking (LazyThreadSafetyMode.NONE), so it must
     * only be read from one thread, normally the main thread.
     */
    private val dispatchLazy = lazy(LazyThreadSafetyMode.NONE, HomeDispatchFunction(this, 5))

    var debugInfoClickCount = 0

    /**
     * Hilt fills the injected lateinit fields when the fragment attaches, so reading them before
     * attachment throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var commonDialog: CommonDialog

    /** The injected dialog is the account logoff confirmation (FragmentComponentImpl inflates dialog_user_logoff). */
    val userLogoffDialog: CommonDialog get() = commonDialog

    @Inject
    lateinit var gotoVipPage: VipPageLauncher

    /** The gates that the redeem dialog waits on (showRedeemDialog): signing in first. */
    val interceptors: List<IActionInterceptor> by lazy {
        // The cast throws ClassCastException unless the host is an AppCompatActivity.
        // requireActivity throws if the fragment is detached, so the first read must happen while
        // attached.
        listOf(LoginInterceptor(requireActivity() as AppCompatActivity))
    }

    override fun onStop() {
        super.onStop()
        // Both values are whole seconds, truncated by Long division. For example, a start time of
        // 10,500 ms and a current time of 25,900 ms send "10" as the start and "15" as the elapsed
        // time.
        CommonHelpers.sendPageCost(
            "page_my",
            null,
            (statStartTimeInPage / 1000).toString(),
            ((System.currentTimeMillis() - statStartTimeInPage) / 1000).toString(),
            "page_cost"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.root.setOnApplyWindowInsetsListener(CutoutPaddingListener())
        binding.mineTitle.setVisibility(View.VISIBLE)
        // The title, the login row and the archival row use a 600 ms debounced listener, so
        // repeated taps inside that window trigger one action. The other rows react to every tap.
        setDebouncedClickListener(binding.mineTitle, 600L, SettingClickHandler(this, 0))
        // Each SettingItemClickListener gets this fragment and a distinct integer. Codes 0–8 and
        // 16–23 are set here, and 9–15 go to the social icons below.
        binding.layoutMySubscription.setOnClickListener(SettingItemClickListener(this, 0))
        binding.llVip.setOnClickListener(SettingItemClickListener(this, 1))
        // ClickActionListener is a different class from SettingItemClickListener and does not
        // receive the fragment. Its 8 is therefore separate from the code 8 given to
        // layoutFeedback.
        binding.layoutAccount.setOnClickListener(ClickActionListener(8))
        // Prefixes the version name, so a name of 1.4.2 shows as "v1.4.2".
        binding.tvVersion.text = "v" + AppVersionUtils.getAppVersionName(requireContext())
        binding.layoutPrivacyPolicy.setOnClickListener(SettingItemClickListener(this, 2))
        binding.layoutSharedUsers.setOnClickListener(SettingItemClickListener(this, 3))
        binding.layoutDc.setOnClickListener(SettingItemClickListener(this, 4))
        binding.tvArchivalNumber.setOnClickListener(SettingItemClickListener(this, 5))
        binding.ivMessage.setOnClickListener(SettingItemClickListener(this, 6))
        binding.layoutChat.setOnClickListener(SettingItemClickListener(this, 7))
        binding.layoutFeedback.setOnClickListener(SettingItemClickListener(this, 8))
        binding.layoutRateUs.setOnClickListener(SettingItemClickListener(this, 18))
        setDebouncedClickListener(binding.layoutLogin, 600L, SettingClickHandler(this, 1))
        binding.layoutTermsOfUse.setOnClickListener(SettingItemClickListener(this, 19))
        binding.layoutShareApp.setOnClickListener(SettingItemClickListener(this, 20))
        binding.layoutContactUs.setOnClickListener(SettingItemClickListener(this, 21))
        binding.layoutAboutUs.setOnClickListener(SettingItemClickListener(this, 22))
        binding.tvVersion.setOnClickListener(SettingItemClickListener(this, 23))

        // 归档号
        val archivalNumberText = if (ContextUtils.isChineseLanguage(requireContext()))
            ActivityUtils.concat(
                LinkJumpType.Archival.title,
                ContextUtils.getStringRes(R.string.str_archival_number, requireContext())
            )
        else LinkJumpType.Archival.title
        // For Chinese-language devices the text is the Archival title joined with the localized
        // archival-number string. Otherwise it is the title alone.
        binding.tvArchivalNumber.setText(archivalNumberText)
        // The archival row's visibility follows the custom config's showRedeemEntry flag. That
        // flag is read once per view creation, so a later config change shows only after the view
        // is rebuilt.
        binding.layoutArchivalNumber.setVisibility(if (loadCustomConfig().showRedeemEntry) View.VISIBLE else View.GONE)
        setDebouncedClickListener(binding.layoutArchivalNumber, 600L, SettingClickHandler(this, 2))
        binding.rlEditParams.setOnClickListener(SettingItemClickListener(this, 17))
        binding.ivOurWorks.setOnClickListener(SettingItemClickListener(this, 16))

        // 按地区添加不同的平台图标
        val countryCode: String? = Locale.getDefault().country
        // Locale.getDefault().country is "" when the locale has no region. That case, like every
        // value other than "CN", takes the else branch with four icons (codes 12–15). "CN" gets
        // three icons (codes 9–11).
        if ((countryCode == "CN")) {
            //bili
            val biliImageView = ImageView(context)
            // Every icon is a 36 dp square with an 8 dp left margin. dpToPx converts those sizes
            // to pixels for this device's density.
            val layoutParams = LinearLayout.LayoutParams(
                ContextUtils.dpToPx(36),
                ContextUtils.dpToPx(36)
            )
            layoutParams.setMargins(ContextUtils.dpToPx(8), 0, 0, 0)
            biliImageView.setLayoutParams(layoutParams)
            biliImageView.setImageResource(R.drawable.icon_bilbil)
            // addView appends, so icons appear left to right in creation order, after any children
            // the layout file already placed in llSharedInMedia.
            binding.llSharedInMedia.addView(biliImageView)
            biliImageView.setOnClickListener(SettingItemClickListener(this, 9))

            //tiktok
            val tiktokImageView = ImageView(context)
            val tiktokLayoutParams = LinearLayout.LayoutParams(
                ContextUtils.dpToPx(36),
                ContextUtils.dpToPx(36)
            )
            tiktokLayoutParams.setMargins(ContextUtils.dpToPx(8), 0, 0, 0)
            tiktokImageView.setLayoutParams(tiktokLayoutParams)
            tiktokImageView.setImageResource(R.drawable.icon_tiktok)
            binding.llSharedInMedia.addView(tiktokImageView)
            // The same tiktok icon also appears in the else branch with code 15, so its tap action
            // can differ by region.
            tiktokImageView.setOnClickListener(SettingItemClickListener(this, 10))

            //快手
            val ksImageView = ImageView(context)
            val ksLayoutParams = LinearLayout.LayoutParams(
                ContextUtils.dpToPx(36),
                ContextUtils.dpToPx(36)
            )
            ksLayoutParams.setMargins(ContextUtils.dpToPx(8), 0, 0, 0)
            ksImageView.setLayoutParams(ksLayoutParams)
            ksImageView.setImageResource(R.drawable.icon_kuaishou)
            binding.llSharedInMedia.addView(ksImageView)
            ksImageView.setOnClickListener(SettingItemClickListener(this, 11))
        } else {
            // email
            val emailImageView = ImageView(context)
            val emailLayoutParams = LinearLayout.LayoutParams(
                ContextUtils.dpToPx(36),
                ContextUtils.dpToPx(36)
            )
            emailLayoutParams.setMargins(ContextUtils.dpToPx(8), 0, 0, 0)
            emailImageView.setLayoutParams(emailLayoutParams)
            emailImageView.setImageResource(R.drawable.icon_email)
            binding.llSharedInMedia.addView(emailImageView)
            emailImageView.setOnClickListener(SettingItemClickListener(this, 12))

            //ins
            val insImageView = ImageView(context)
            val insLayoutParams = LinearLayout.LayoutParams(
                ContextUtils.dpToPx(36),
                ContextUtils.dpToPx(36)
            )
            insLayoutParams.setMargins(ContextUtils.dpToPx(8), 0, 0, 0)
            insImageView.setLayoutParams(insLayoutParams)
            insImageView.setImageResource(R.drawable.icon_instagram)
            binding.llSharedInMedia.addView(insImageView)
            insImageView.setOnClickListener(SettingItemClickListener(this, 13))

            //youtube
            val youtubeImageView = ImageView(context)
            val youtubeLayoutParams = LinearLayout.LayoutParams(
                ContextUtils.dpToPx(36),
                ContextUtils.dpToPx(36)
            )
            youtubeLayoutParams.setMargins(ContextUtils.dpToPx(8), 0, 0, 0)
            youtubeImageView.setLayoutParams(youtubeLayoutParams)
            youtubeImageView.setImageResource(R.drawable.icon_youtube)
            binding.llSharedInMedia.addView(youtubeImageView)
            youtubeImageView.setOnClickListener(SettingItemClickListener(this, 14))

            //tiktok
            val tiktokImageView = ImageView(context)
            val tiktokLayoutParams = LinearLayout.LayoutParams(
                ContextUtils.dpToPx(36),
                ContextUtils.dpToPx(36)
            )
            tiktokLayoutParams.setMargins(ContextUtils.dpToPx(8), 0, 0, 0)
            tiktokImageView.setLayoutParams(tiktokLayoutParams)
            tiktokImageView.setImageResource(R.drawable.icon_tiktok)
            binding.llSharedInMedia.addView(tiktokImageView)
            tiktokImageView.setOnClickListener(SettingItemClickListener(this, 15))
        }
        // 登录状态监听
        observeLatestOn(viewModel.stateFlow) { applyUserState(this, it as UserInfoUiState) }
    }

    /**
     * Opens the login sheet with a default LoginParameter under the argument key
     * "ThirdAuthLoginFragmentKey". The login fragment must read its arguments with that same key.
     */
    fun requestLogin() {
        val parameter = LoginParameter()
        val fragment = ThirdAuthLoginFragment()
        val bundle = Bundle()
        bundle.putParcelable("ThirdAuthLoginFragmentKey", parameter)
        fragment.setArguments(bundle)
        // Uses the child fragment manager, so the sheet belongs to this fragment and is removed
        // along with it. The "login" tag identifies it within that manager.
        fragment.show(getChildFragmentManager(), "login")
        // The click and show events are sent right after show is called, whatever the user then
        // does in the sheet.
        CommonHelpers.sendBaseAction(
            "button_login", null,
            GenButtonLogin.Action.CLICK.value,
            "base_action"
        )
        CommonHelpers.sendCustomAction(
            "login_action", null, "",
            GenLoginAction.Action.SHOW.value, "custom_action"
        )
    }

    /**
     * Passes the link's title and URL under the keys "webview_title" and "webview_url", which
     * WebViewFragment must read back.
     */
    fun jumpToLink(type: LinkJumpType) {
        val webViewFragment = WebViewFragment()
        val bundle = Bundle()
        bundle.putString("webview_title", type.title)
        bundle.putString("webview_url", type.url)
        webViewFragment.setArguments(bundle)
        // Throws ClassCastException unless the host is MainActivity, so this page can open links
        // only when MainActivity hosts it.
        val mainActivity = requireActivity() as MainActivity
        mainActivity.replaceFragment(webViewFragment, "webview")
    }

    companion object {
        const val TAG = "settingFragment"

        /**
         * Creates the fragment with no arguments. onViewCreated reads none, so this is enough to
         * show the page.
         */
        @JvmStatic
        fun newInstance(): SettingFragment = SettingFragment()
    }
}
