/*
 * Shows the user's cloud projects as a paged list inside a parent home fragment. It shares
 * HomeViewModel with that parent and keeps its own CloudProjectsViewModel. onViewCreated sets up
 * the list and buttons, then starts collectors tied to the view lifecycle. Changes to the
 * signed-in state or VIP info reload the list, and a project emitted by selectedProject opens the
 * editor. A success flag from the home model refreshes both the list and the cloud space. Every
 * editor intent goes through the overridden startActivity, which offers it to
 * HomeEditActivity.handle first.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentCloudProjectsBinding
import ai.cyvevia.video.editor.trackpanel.panel.decoration.SimpleSpaceItemDecoration
import ai.cyvevia.video.editor.utils.onEachLaunchAndCollectIn
import ai.cyvevia.video.home.widget.cloud.CloudProjectListAdapter
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.user.AccountSession
import viewbinding.viewBindingOf
import ai.cyvevia.video.home.widget.UpgradeVipView
import app.cyvevia.action.LoadingDialog

@AndroidEntryPoint
class CloudProjectsFragment : Hilt_CloudProjectsFragment(R.layout.fragment_cloud_projects) {

    /**
     * The owner is the parent fragment, so this page and its parent share one HomeViewModel
     * instance. requireParentFragment throws if this fragment is not nested, and that only happens
     * on the first read of homeViewModel.
     */
    val homeViewModelLazy = viewModels<HomeViewModel>(ownerProducer = { requireParentFragment() })
    private val homeViewModel: HomeViewModel get() = homeViewModelLazy.value
    internal val cloudProjectsViewModel: CloudProjectsViewModel by viewModels()

    val cloudSpace by lazy { CloudSpaceController(this) }
    internal val binding by viewBindingOf(FragmentCloudProjectsBinding::bind)
    /**
     * Item taps are passed to the last-edit check use case instead of building an editor intent
     * here.
     */
    internal val adapter = CloudProjectListAdapter { project ->
        cloudProjectsViewModel.checkLastEditStateUseCase.openProject(project)
    }

    /** The cloud projects, page by page (CloudProjectsCollector's name for the page's list). */
    internal val cloudProjectsPager by lazy(LazyThreadSafetyMode.NONE) { cloudProjectsViewModel.flowProjectsPage() }

    /** Shown while the cloud list loads (FragmentLazyProvider 1). */
    internal val cloudSpaceLoadingDialog by lazy(LazyThreadSafetyMode.NONE) { FragmentLazyProvider(this, 1)() as LoadingDialog }

    override fun onResume() {
        super.onResume()
        // Only signed-in users get a refresh on each resume; when signed out, the list is left as
        // it is.
        if (AccountSession.isSignedIn()){
            cloudProjectsViewModel.refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            //创建工程
            createBtn.setOnClickListener {
                startActivity(HomeEditActivity.createNewProjectIntent(it.context))
            }

            // The adapter is a fragment field and outlives each view, which is why it is detached
            // again in the view lifecycle's onDestroy below.
            projectsRv.adapter = this@CloudProjectsFragment.adapter
            projectsRv.layoutManager = LinearLayoutManager(requireContext())

            projectsRv.addItemDecoration(
                SimpleSpaceItemDecoration(
                    bottom = dpToPx(16),
                    spanCount = 0,
                    divide = arrayOf(
                        0, dpToPx(10),
                        0, dpToPx(84),
                    ),
                    orientation = SimpleSpaceItemDecoration.Orientation.VERTICAL,
                )
            )

            // Keep the list scrolled to the top when new items arrive at the head
            val dataObserver = object : RecyclerView.AdapterDataObserver() {
                // Only an insert at position 0 scrolls; a later page appended at, say, position 20
                // leaves the user's scroll position alone.
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    if (positionStart == 0) {
                        binding.projectsRv.scrollToPosition(0)
                    }
                }
            }
            // The observer is unregistered on view destroy, so the fragment-lived adapter stops
            // calling an observer that reads the old view's binding.
            adapter.registerAdapterDataObserver(dataObserver)
            // Captured here so onDestroy can clear this view's RecyclerView without going through
            // binding, which lets the next view take the adapter.
            val listView = projectsRv
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    adapter.unregisterAdapterDataObserver(dataObserver)
                    listView.adapter = null
                }
            })

            //草稿箱
            draftBoxIcon.setOnClickListener {
                // Uses a HomeFragmentDirections action, so this page has to be hosted under the
                // home destination of the nav graph.
                findNavController().navigate(HomeFragmentDirections.actionHomeFragmentToDraftBoxPage())
            }
        }

        // Signed out, the page offers the login (CloudProjectsClickListener 0); the VIP banner leads
        // to the VIP pages (1). The collector shows the login or the cloud info, the space, the
        // empty list, and reloads on sign-in and completed uploads.
        binding.login.setOnClickListener(CloudProjectsClickListener(this, 0))
        binding.upgradeVipView.setOnClickListener(CloudProjectsClickListener(this, 1))
        CloudProjectsCollector(viewLifecycleOwner.lifecycleScope, this).apply {
            startCollectingCloudSpaceInfo()
            observeLoadStates()
        }
        // binding.upgradeVipView is cast to UpgradeVipView to reach setState. The banner is
        // updated only while the view is at least STARTED.
        AccountSession.vipInfo.onEachLaunchAndCollectIn({ old, new -> old == new }, viewLifecycleOwner, Lifecycle.State.STARTED) {
            (binding.upgradeVipView as UpgradeVipView).setState(it)
        }
        // Every share result from the home model is re-emitted into this page's
        // uploadCompleteState. This runs without repeatOnLifecycle, so it lasts until the view
        // lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launch {
            homeViewModel.shareResultState.collect { cloudProjectsViewModel.uploadCompleteState.emit(it) }
        }

        // Each languageAndState emission is mapped to the current signed-in flag, and repeats are
        // dropped, so a language change alone does not reload. For example, mapped values false,
        // false, true reach refreshProjects twice, and only the true one reloads, because
        // refreshProjects ignores signed-out users.
        val loginFlow = (AccountSession.languageAndState.map { AccountSession.isSignedIn() }).distinctUntilChanged()
        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                // CREATED keeps this collector running while the page is stopped, so login changes
                // made on other screens are applied before the page returns.
                owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    loginFlow.collect {
                        refreshProjects()
                    }
                }
            }
        }

        AccountSession.vipInfo.onEachLaunchAndCollectIn(
            { old, new -> old == new },
            viewLifecycleOwner,
            Lifecycle.State.CREATED
        ) {
            // VIP changes also reload the list, under the same signed-in rule that refreshProjects
            // applies.
            refreshProjects()
        }

        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Limited to STARTED, so the editor is started only while this page is
                    // visible.
                    cloudProjectsViewModel.selectedProject.collect { selectedProject ->
                        startActivity(HomeEditActivity.openProjectIntent(requireContext(), selectedProject))
                    }
                }
            }
        }

        val projectsPage = cloudProjectsViewModel.flowProjectsPage()
        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Each return to STARTED makes repeatOnLifecycle collect the pager flow again
                    // and resubmit to the adapter.
                    projectsPage.collect { pagingData ->
                        adapter.submitData(pagingData)
                    }
                }
            }
        }

        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    adapter.onPagesUpdatedFlow.collect {
                        // After every page update the list is shown only for a signed-in user, so
                        // a signed-out user keeps a hidden list even when pages arrive.
                        binding.projectsRv.isVisible = AccountSession.isSignedIn()
                    }
                }
            }
        }

        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    cloudProjectsViewModel.isLoading.collect {
                    }
                }
            }
        }

        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    cloudProjectsViewModel.events.collect {
                        // This error event hides the list. The next page update for a signed-in
                        // user makes it visible again through the onPagesUpdatedFlow collector
                        // above.
                        if (it == CloudProjectsEvent.EliminablePageErrorEvent) {
                            binding.projectsRv.isVisible = false
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    homeViewModel.shareResultState.collect {
                        Log.d(
                            "CloudProjectsFragment",
                            "homeViewModel.shareResultState : collect shareResultState"
                        )
                    }
                }
            }
        }

        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // The flag is reset to false after every emission, true or false, so one
                    // success leads to one refresh of the list and the cloud space. The false
                    // emitted by the reset only resets the flag again.
                    homeViewModel.successState.collect {
                        if (it) {
                            cloudProjectsViewModel.refresh()
                            cloudSpace.refresh()
                        }
                        homeViewModel.changeSuccessState(false)
                    }
                }
            }
        }
    }

    /**
     * Reloads the paged list through the adapter and empties removedProjects. It does nothing at
     * all when the user is signed out.
     */
    fun refreshProjects() {
        if (AccountSession.isSignedIn()) {
            adapter.refresh()
            cloudProjectsViewModel.removedProjects.value = emptyList()
        }
    }

    /** The editor's entries (HomeEditActivity) are carried out on the home page; the selection is then done with. */
    override fun startActivity(intent: Intent) {
        // An intent that handle accepts is not started here, and the selection is set back to
        // null. Any intent that handle rejects starts normally and leaves the selection as it is.
        if (HomeEditActivity.handle(this, intent)) cloudProjectsViewModel.selectProject(null) else super.startActivity(intent)
    }
}
