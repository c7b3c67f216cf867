/*
 * Single activity that picks the first screen (the guide or the main screen), pushes further pages
 * onto a back stack with slide animations, and sends shared project links to the main screen.
 * onCreate runs start-up in a fixed order: a delayed action when the app is not approved, layout,
 * Unity player set-up, a Huawei update check, settings and view-model refreshes, cutout and
 * immersive window set-up, the first fragment, the launch intent, then the listeners. Links that
 * arrive later come through onNewIntent and reach the same handleIntent. Values from
 * SharedFlowHolder are collected while the activity exists and handed to a DispatchingCollector
 * together with the activity.
 */
package ai.cyvevia.video

import action.ScaleEndAction
import ai.cyvevia.video.base.BaseFragment
import ai.cyvevia.video.databinding.ActivityMainBinding
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.guide.GuideFragment
import ai.cyvevia.video.main.MainFragment
import ai.cyvevia.video.settings.fetchSettings
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.dispatch.ActionHandler
import com.huawei.hms.jos.JosApps
import app.cyvevia.util.CommonUtils
import app.content.util.ProjectContentUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlin.random.Random
import kotlinx.coroutines.launch
import vip.purchase.VipPageLauncher
import app.sync.DispatchingCollector
import ui.setFullscreenImmersive
import app.huawei.update.HuaweiUpdateCallback
import us.renbenix.unityae.UniversalUnityPlayer

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    val pendingItems = mutableListOf<MainActivityEvent>()

    /**
     * Unsynchronised lazy, which suits a binding that is only touched on the main thread; it is
     * first built by setContentView in onCreate.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityMainBinding.inflate(layoutInflater) }

    val viewModel by viewModels<MainViewModel>()

    /** Opens the VIP purchase page (injected; the guide opens it when it moves on). */
    lateinit var gotoVipPage: VipPageLauncher

    /** Told a pushed page's back stack name when the user comes back from it (see [BackStackListener]). */
    val backFromListeners = mutableListOf<(String) -> Unit>()

    /** Hides the system bars again, as at start (a pushed page may have shown them). */
    fun refreshNavigation() = setFullscreenImmersive()

    /**
     * Entries pushed by replaceFragment are named with their tag, so popping the first entry by
     * name with the inclusive flag empties the whole stack and leaves the screen from
     * showFragment.
     */
    fun clearBackStack(){
        if (supportFragmentManager.backStackEntryCount > 0) {
            val firstEntry = supportFragmentManager.getBackStackEntryAt(0)
            supportFragmentManager.popBackStack(firstEntry.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When the app instance is not approved, ScaleEndAction(1) is posted to the main thread
        // after a random delay of 3000 to 4999 ms (the upper bound is exclusive).
        if (!(CommonUtils.appInstance as App).nsApproved) {
            android.os.Handler(Looper.getMainLooper()).postDelayed(
                ScaleEndAction(1),
                Random(System.currentTimeMillis()).nextLong(3000L, 5000L)
            )
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        UniversalUnityPlayer.init(this, ActionHandler(this, 12))

        //huawei update begin
        val appUpdateClient = JosApps.getAppUpdateClient(applicationContext)
        val updateCallback = HuaweiUpdateCallback(applicationContext)
        appUpdateClient.checkAppUpdate(applicationContext, updateCallback)
        //huawei update end

        lifecycleScope.launch {
            // Launched in lifecycleScope, so it is cancelled if the activity is destroyed before
            // it finishes.
            fetchSettings()
        }
        viewModel.refreshData()

        // Lets the layout reach into a display cutout on the short edges before the system bars
        // are hidden.
        window.attributes = window.attributes.apply {
            this.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        setFullscreenImmersive()


        // Runs only on first creation; after recreation the FragmentManager restores the fragments
        // that were showing.
        if (savedInstanceState == null) {
            // Once the guide flag is set, the main screen opens with key_first_entry false;
            // otherwise the guide is shown.
            if (AppPreferences.getBoolean("key_guide_page",false)){
                val mainFragment = MainFragment()
                mainFragment.arguments = Bundle().apply {
                    putBoolean("key_first_entry", false)
                }
                showFragment(mainFragment)
            }else{
                showFragment(GuideFragment())
            }
        }

        // The launch intent goes through the same link handling as later intents from onNewIntent.
        handleIntent(intent)
        supportFragmentManager.addOnBackStackChangedListener(BackStackListener(this))
        initObserver()
    }

    private fun initObserver() {
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and is cancelled when it is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                SharedFlowHolder.sharedFlow.collect(DispatchingCollector(3, this, this@MainActivity))
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    fun handleIntent(intent: Intent){
        val data = intent.data
        // Only links whose host is shareLink and whose type query is project are handled; all
        // others are ignored.
        if (data?.host == "shareLink" && data?.getQueryParameter("type") == "project") {
            // showFragment commits asynchronously, so pending transactions are run first so that
            // the fragment from onCreate can be found.
            supportFragmentManager.executePendingTransactions()
            val fragment = supportFragmentManager.findFragmentById(R.id.main_fragment_container)
            // A project opens only when the main screen is showing with nothing pushed over it;
            // otherwise the unsupported dialog appears. For example, type=project&sourceID=42
            // leads to loadTemplate("42").
            if (fragment is MainFragment && supportFragmentManager.backStackEntryCount == 0) {
                fragment.observeTemplateJson = false
                val paramsType = data?.getQueryParameter("type")
                val sourceIDString = data?.getQueryParameter("sourceID")
                if (paramsType == "project" && sourceIDString != null) {
                    // Runs in the fragment's scope, so loading stops if that fragment is
                    // destroyed; a link with no sourceID does nothing.
                    fragment.lifecycleScope.launch {
                        fragment.loadTemplate(sourceIDString)
                    }
                }
            } else {
                ProjectContentUtils.showUnsupportedDialog(this)
            }
        }
    }

    /**
     * Swaps the root screen without adding to the back stack, so back does not return to the
     * previous root.
     */
    fun showFragment(fragment: BaseFragment){
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.main_fragment_container,
                fragment
            )
            .commitAllowingStateLoss()
    }


    /** Pushes [fragment] over the current screen under [tag] (see the companion's replaceFragment). */
    fun replaceFragment(fragment: BaseFragment, tag: String) = replaceFragment(this, fragment, tag)

    companion object {
        const val DEFAULT_FLAG = 0
        // Unlike showFragment, this uses fragmentContainerView and adds a back stack entry named
        // by tag, which BackStackListener and clearBackStack rely on.
        fun replaceFragment(activity: MainActivity, fragment: BaseFragment, tag: String) {
            val animOpen = R.anim.slide_right_in    // 第一个Fragment进入时的动画
            val animExit = R.anim.slide_left_out    // 第一个Fragment退出时的动画
            val animDestroy = R.anim.slide_left_in  // 分两种情况分别做讨论。情况1: 如果单纯是back,则第二个Fragment就会执行destroy的动画。如果是home按钮,则执行的是exit动画
            val animHide = R.anim.slide_right_out   // 跳转到第二个Fragment之后，Fragment隐藏时执行的动画

            val fragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.setReorderingAllowed(true)

            // Android takes these in the order enter, exit, popEnter, popExit.
            transaction.setCustomAnimations(animOpen, animExit, animDestroy, animHide)
            transaction.replace(R.id.fragmentContainerView, fragment, tag)
            transaction.addToBackStack(tag)
            transaction.commitAllowingStateLoss()
        }
    }
}
