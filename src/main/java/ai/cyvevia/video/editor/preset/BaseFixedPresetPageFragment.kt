package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.editor.preset.view.LoginEntryView
import ai.cyvevia.video.editor.preset.view.PresetDeleteGuideHelper
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.user.AccountSession
import ai.cyvevia.video.login.ThirdAuthLoginFragment
import ai.cyvevia.video.login.uistate.LoginParameter
import app.editor.DispatchLambda
import app.editor.timeline.PresetItemUIData
import app.cyvevia.action.LoadingDialog

abstract class BaseFixedPresetPageFragment : BasePresetPageFragment {

    abstract val mutablePageViewModel: AbstractMutablePresetPageViewModel

    /** The page's own view model, as the Hilt base classes of the fixed pages hand it on as their page view model. */
    val fixedViewModel: AbstractPresetPageViewModel
        get() = mutablePageViewModel

    abstract val loginGroup: Group?

    abstract val loginEntryView: LoginEntryView

    // The lambdas are only invoked once the view exists, so the view lifecycle owner is available then
    internal val deleteGuideHelper = PresetDeleteGuideHelper(
        { requireContext() },
        { mutablePageViewModel.recoverPreset() },
        { viewLifecycleOwner.lifecycleScope }
    )

    /**
     * Deferred so the subclass-supplied viewModel is not read while this base class is still being
     * constructed.
     */
    private val lazyPresetData by lazy {
        mutablePageViewModel.dataList
    }

    /** Shown while a preset is being deleted (ConversionReference kind 0 makes it). */
    val loadingDialog: LoadingDialog by lazy { ConversionReference(this, 0)() as LoadingDialog }

    /** Whether a user is signed in; repeats dropped. */
    val loginState by lazy {
        AccountSession.sharedAccountUseCase
            .map { it.accountInfo?.data?.userId != null }
            .distinctUntilChanged()
    }

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    @CallSuper
    override fun configPresetListView() {
        super.configPresetListView()

        // A long press offers to delete the preset (DispatchLambda kind 4: the delete popup).
        adapter.headerListener = DispatchLambda(target = this, kind = 4)

        // Refreshes the list whenever the presets or the loading state change
        val presetListFlow = combine(mutablePageViewModel.dataList, loadingState) { dataList, loading ->
            updatePresetList(dataList, loading)
        }
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // CREATED keeps updates flowing while the view is stopped, until the view is
            // destroyed.
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // The combine lambda does the update work, so this empty collector only keeps the
                // flow running.
                presetListFlow.collect { }
            }
        }
    }

    override fun observeData() {
        super.observeData()

        val loginStateFlow = loginState
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                loginStateFlow.collect { isLogin ->
                    mutablePageViewModel.onLoginStateChanged(isLogin)
                }
            }
        }

        // The login state shows the sign-in entry or the list, which then loads (PresetStateCollector 0); a
        // removal's state shows its progress and takes the preset off the list (PresetStateCollector 1).
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                loginStateFlow.collect(PresetStateCollector(this, this@BaseFixedPresetPageFragment, 0))
            }
        }
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                mutablePageViewModel.removeStateFlow.collect(PresetStateCollector(this, this@BaseFixedPresetPageFragment, 1))
            }
        }

        val recoverStateFlow = mutablePageViewModel.loadingStateAfterRecoverPreset
        val recoverOwner = viewLifecycleOwner
        recoverOwner.lifecycleScope.launch {
            recoverOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                recoverStateFlow.collect { state ->
                    deleteGuideHelper.showDeleteGuide(state)
                }
            }
        }
    }

    @CallSuper
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        deleteGuideHelper.recyclerView = listView.recyclerView
        // Registered on each new view lifecycle, so a recreated view re-attaches the helper.
        viewLifecycleOwner.lifecycle.addObserver(deleteGuideHelper)

        setupLoginButton()
        initView()
        bindClickListeners()
    }

    /** Page views wired once the view exists (after the login button). */
    open fun initView() {}

    /** Click listeners a page sets on its own views, after [initView]. */
    open fun bindClickListeners() {}

    /** Shows [dataList] in the list; while [loading] the list stays up with the retry hidden. */
    fun updatePresetList(dataList: List<PresetItemUIData>, loading: Boolean) {
        adapter.refreshData(dataList)
        if (loading) listView.updateLoadingState(true, false)
    }

    open fun setupLoginButton() {
        loginEntryView.loginButtonClickListener = {
            // The login dialog with default parameters, as the import page's login prompt shows it.
            ThirdAuthLoginFragment().apply {
                arguments = Bundle().apply { putParcelable("ThirdAuthLoginFragmentKey", LoginParameter()) }
            }.show(childFragmentManager, "login")
        }
    }

    @CallSuper
    override fun onSheetOffset(behavior: BottomSheetBehavior<*>, offset: Float) {
        val behaviorHeight = behavior.run { maxHeight - peekHeight }

        // offset 1 gives 0 and offset 0 gives -height/2. For example, maxHeight 1000 and
        // peekHeight 400 give height 600, so offset 0 moves the view up by 300.
        loginEntryView.translationY = (offset - 1) * behaviorHeight / 2f
    }

    @CallSuper
    final override fun setListState(isLogin: Boolean, isEmpty: Boolean) {
        super.setListState(isLogin, isEmpty)

        loginGroup?.isVisible = isLogin && isEmpty
    }
}
