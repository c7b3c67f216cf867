/*
 * The home screen: it wires the header buttons (scan, settings, community link, help, VIP, import,
 * notice), shrinks and fades the header as the app bar collapses, and shows a two-tab pager of
 * local and cloud project lists. It also passes the view model's flows to HomeStateCollector with
 * indices 0 to 8, and collects only while the view is at least STARTED. onCreate registers three
 * view-model helpers with ResourceCleanupManager and onDestroy unregisters them, so the
 * registrations last as long as the fragment, not its view. Screen changes go through
 * openFragment, which acts only when the host activity is a MainActivity.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.base.BaseFragment
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.qrscan.QrScanActivity as CaptureActivity
import ai.cyvevia.video.databinding.FragmentHomeLayoutBinding
import ai.cyvevia.video.editor.utils.ResourceCleanupManager
import ai.cyvevia.video.home.dialog.ProjectShareDialog
import ai.cyvevia.video.home.dialog.ProjectUploadDialog
import ai.cyvevia.video.home.widget.CreationButton
import ai.cyvevia.video.main.MainFragment
import ai.cyvevia.video.settings.SettingFragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.editor.dispatch.SwitchFunction2
import clicks.setDebouncedClickListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import com.renbenix.cyvevia.util.extensions.ContextUtils.isRtl
import com.renbenix.cyvevia.util.extensions.ContextUtils.isSimplifiedChinese
import app.cyvevia.util.CommonUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.cyvevia.action.LoadingDialog
import vip.purchase.VipPageLauncher
import app.util.CommonHelpers
import app.verify.MultiHolder
import app.cyvevia.switchmap.ProjectTracker
import app.ui.dispatch.ActionHandler
import viewbinding.viewBinding

/**
 * Hilt entry point; the layout id passed to the generated base class is what gets inflated, and
 * the binding delegate below binds that inflated view.
 */
@AndroidEntryPoint
class HomeFragment: Hilt_HomeFragment(R.layout.fragment_home_layout) {
    /**
     * SOURCE retention means the compiler discards this annotation, so it has no effect at
     * runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class HomeTabType

    var loadingDialog: LoadingDialog? = null
    var downloadDialog: ProjectShareDialog? = null
    var moreDialog: ProjectUploadDialog? = null
    /** Opens the VIP purchase page (injected by the fragment component). */
    lateinit var gotoVipPage: VipPageLauncher
    /**
     * Binds lazily to the fragment's view, so it is only usable between onViewCreated and the
     * destruction of the view.
     */
    val binding by viewBinding(FragmentHomeLayoutBinding::bind)
    val viewModel: HomeViewModel by viewModels<HomeViewModel>()

    /**
     * Tab titles are resolved once, when the field is initialised, through the application
     * context. The pager's item count is this array's size (two), and createFragment calls each
     * entry's `primary` as a fragment factory.
     */
    val tabs = arrayOf(
        MultiHolder(
            getStringRes(R.string.str_local_project, CommonUtils.getAppInstance()),
            0,
            ::NativeProjectsFragment
        ),
        MultiHolder(
            getStringRes(R.string.str_cloud_project, CommonUtils.getAppInstance()),
            1,
            ::CloudProjectsFragment
        ),
    )

    /**
     * Must be registered as a field initialiser, before the fragment is created; the scan button
     * launches it and HomeResultHandler receives the result.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomeResultHandler(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ProjectTracker.trigger(SwitchFunction2(this, 9))

        val vm = viewModel
        // Registered in onCreate rather than onViewCreated so the registration spans the whole
        // fragment life, matching the unregister calls in onDestroy.
        ResourceCleanupManager.registerCollector(vm.mediaSelection)
        ResourceCleanupManager.registerCollector(vm.cacheHelper)
        ResourceCleanupManager.registerCollector(vm.mediaSource)
    }

    override fun onDestroy() {
        super.onDestroy()

        val vm = viewModel
        // Unregistration goes by object, so the order here need not match the order of
        // registration.
        ResourceCleanupManager.unregisterCollector(vm.mediaSelection)
        ResourceCleanupManager.unregisterCollector(vm.mediaSource)
        ResourceCleanupManager.unregisterCollector(vm.cacheHelper)
    }

    override fun onStop() {
        super.onStop()
        // Both values are in whole seconds by integer division; e.g. a start of 10,000 ms and a
        // current time of 75,500 ms give pageCost "10" and pageDuration "65".
        val pageCost = "${(statStartTimeInPage / 1000).toString()}"
        val pageDuration = "${((System.currentTimeMillis() - statStartTimeInPage) / 1000).toString()}"
        CommonHelpers.sendPageCost("page_home", null,
            pageCost, pageDuration, "page_cost")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The 600 ms debounce keeps a fast double tap from launching the scan activity twice.
        binding.entryButton.setDebouncedClickListener(600L) {
            launcher.launch(Intent(requireContext(), CaptureActivity::class.java))
        }

        // editor
        binding.headerView.setOnLongClickListener {
            // A long press opens the editor with project_id 0.
            openFragment(EditorFragment().apply { arguments = Bundle().apply {
                putLong("project_id", 0L)
            } }, "edit")
            true
        }

        // settings
        binding.settingsButton.setOnClickListener {
            openFragment(SettingFragment.newInstance(), SettingFragment.TAG)
        }

        // The device language decides which community link and icon the button gets.
        if (isSimplifiedChinese(requireContext())) { // switch qq
            binding.communityIcon.setImageResource(R.drawable.icon_qq_sign)
            binding.communityIcon.setOnClickListener {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                val uri = Uri.parse("http://qm.qq.com/cgi-bin/qm/qr?k=YOUR_QQ_GROUP_KEY&authKey=YOUR_QQ_AUTH_KEY&noverify=0&group_code=YOUR_QQ_GROUP_CODE")
                intent.data = uri
                startActivity(intent)
            }
        } else {
            binding.communityIcon.setImageResource(R.drawable.icon_discord_sign)
            binding.communityIcon.setOnClickListener {
                val url = "https://community.example/discord"
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                val uri = Uri.parse(url)
                intent.data = uri
                startActivity(intent)
            }
        }

        // Starting offset of the help button, with its signs mirrored for RTL. The app-bar
        // listener below overwrites translationX whenever it fires, but it never changes
        // translationY.
        if (isRtl(requireContext())) {
            binding.helpButton.translationX = 16.dpToPxFloat()
            binding.helpButton.translationY = 20.dpToPxFloat()
        } else {
            binding.helpButton.translationX = (-16).dpToPxFloat()
            binding.helpButton.translationY = (-20).dpToPxFloat()
        }

        // document
        binding.helpButton.setOnClickListener {
            val url = "https://docs.example/faq-and-how-to-use-guide.html"
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val uri = Uri.parse(url)
            intent.data = uri
            startActivity(intent)
        }

        // The header's VIP banner, import and notice buttons: their handlers are HomeClickListener
        // (0 opens the VIP page, any other action starts the template import) and ActionHandler
        // 23 (the notice sheet).
        binding.vipBt.setOnClickListener(HomeClickListener(this, 0))
        binding.tvImport.setOnClickListener(HomeClickListener(this, 3))
        binding.ivNotice.setDebouncedClickListener(600L) { ActionHandler(this, 23)(it) }

        // With splitting off, a multi-touch gesture goes to only one child of the root, so two
        // header buttons can't be pressed at once.
        binding.rootLayout.isMotionEventSplittingEnabled = false

        var currentOffset = 0

        val cameraBtnWidthPx = 210.dpToPx()
        val cameraBtnHeightPx = 210.dpToPx()
        val cameraBtnMinHeight = 56.dpToPx()
        val horizontalDis = 90.dpToPx()
        val listener =
            AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
                currentOffset = verticalOffset
                // Goes from 0 with the app bar fully expanded to 1 with it fully collapsed.
                val offsetProgress = Math.abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
                // The fade runs three times faster than the scroll; e.g. progress 0.2 gives alpha
                // 0.4, and alpha reaches 0 at progress 1/3.
                val alpha = 1 - offsetProgress * 3
                binding.headerView.alpha = alpha
                binding.helpButton.alpha = alpha
                binding.settingsButton.alpha = alpha
                if (isRtl(requireContext())) {
                    // The help button slides 2 × progress × 90 dp, i.e. 90 dp at half collapse and
                    // 180 dp at full collapse, negated for RTL.
                    binding.helpButton.translationX = (-1 * horizontalDis * (offsetProgress * 2)).toFloat()
                } else {
                    binding.helpButton.translationX = horizontalDis * (offsetProgress * 2)
                }
                // The button shrinks from 210 dp toward 56 dp at four times the scroll rate, and
                // max holds it at 56 dp from progress 0.25 onward. E.g. progress 0.125 gives 210 −
                // 154 × 0.5 = 133 dp, in pixels.
                val cameraBtnSize = max(cameraBtnMinHeight, (cameraBtnWidthPx - (cameraBtnWidthPx - cameraBtnMinHeight) * (offsetProgress * 4)).toInt())
                val cameraBtnHeight = max(cameraBtnMinHeight, (cameraBtnHeightPx - (cameraBtnHeightPx - cameraBtnMinHeight) * (offsetProgress * 4)).toInt())
                binding.entryButton.layoutParams.width = cameraBtnSize
                binding.entryButton.layoutParams.height = cameraBtnHeight
                // Changing layoutParams fields in place does not trigger a layout, so this call is
                // needed for the new size to appear.
                binding.entryButton.requestLayout()
            }
        binding.appBarLayout.addOnOffsetChangedListener(listener)
        // detach the offset listener once the view lifecycle scope ends
        viewLifecycleScope.coroutineContext[Job]?.invokeOnCompletion {
            binding.appBarLayout.removeOnOffsetChangedListener(listener)
        }

        // With `this` as the owner, the page fragments live in this fragment's child fragment
        // manager and follow its lifecycle. createFragment builds a new instance each time it is
        // called.
        binding.viewPager.adapter = object: FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                @Suppress("UNCHECKED_CAST")
                return (tabs[position].primary as () -> Fragment)()
            }

            override fun getItemCount(): Int = tabs.size

        }

        // The booleans are autoRefresh and smoothScroll, and HomeResultHandler also serves as the
        // tab configuration strategy. attach must come after the adapter is set above, since it
        // requires one.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true, true, HomeResultHandler(this)).attach()

        (binding.selectView as CreationButton).onSelectedAction = HomeDialogLauncher(this, 0)

        // Each of the collectors below uses the same pattern. repeatOnLifecycle cancels collection
        // when the view drops below STARTED and starts it again from scratch on the next start.
        // The index tells HomeStateCollector which flow it is handling.
        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.mediaList.collect(HomeStateCollector(this, this@HomeFragment, 0))
                }
            }
        }

        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.loadingUiStateFlow.collect(HomeStateCollector(this, this@HomeFragment, 1))
                }
            }
        }

        (parentFragment as? MainFragment)?.state?.let {
            // This collector, index 2, exists only when the parent is a MainFragment whose state
            // is non-null; otherwise the index is never used.
            viewLifecycleOwner.let { owner ->
                owner.lifecycleScope.launch {
                    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        it.collect(HomeStateCollector(this, this@HomeFragment, 2))
                    }
                }
            }
        }

        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.loadingState.collect(HomeStateCollector(this, this@HomeFragment, 3))
                }
            }
        }

        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.uploadState.collect(HomeStateCollector(this, this@HomeFragment, 4))
                }
            }
        }

        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.shareResultState.collect(HomeStateCollector(this, this@HomeFragment, 5))
                }
            }
        }

        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.errorState.collect(HomeStateCollector(this, this@HomeFragment, 6))
                }
            }
        }

        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.retryState.collect(HomeStateCollector(this, this@HomeFragment, 7))
                }
            }
        }

        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.navigationState.collect(HomeStateCollector(this, this@HomeFragment, 8))
                }
            }
        }

        // It runs in the fragment's lifecycleScope, not the view's, so it is started again each
        // time the view is created and can outlive a destroyed view.
        lifecycleScope.launch { BindAccountPromptJob(this@HomeFragment).invoke() }
    }

    /**
     * 打开新的 fragment
     */
    fun openFragment(fragment: BaseFragment, s: String) {
        (activity as? MainActivity)?.replaceFragment(fragment, s)
    }
}
