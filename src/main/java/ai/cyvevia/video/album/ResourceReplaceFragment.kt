/*
 * Hosts the resource-replacement screen: once media access is granted it sets up the gallery,
 * whose picks go to ResourceReplaceViewModel, and it mirrors the view model's flows into the
 * inline result list, the loading view and the results sheet. Most flows are collected only while
 * the view is at least STARTED; the selected resources are collected from CREATED. When
 * importProjectSetting is true, the gallery, the permission request and the pending, progress,
 * layer and pre-render collectors are all skipped. A replace target from the view model opens a
 * ReplaceResultFragment, whose dismissal clears replaceResultFragment and reloads the first page;
 * a created project opens the editor instead.
 */
package ai.cyvevia.video.album

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.vip.fragment.ClickHandler
import app.timeline2.NativeProject
import ai.cyvevia.video.collect.gen.pagecost.GenPageAlbum
import ai.cyvevia.video.databinding.FragmentResourceReplaceBinding
import app.collect.EventReporter
import app.replace.ReplaceResourceUI
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.renbenix.cyvevia.devicepermissionmanagement.MediaPermissionHandler
import com.renbenix.cyvevia.devicepermissionmanagement.PermissionStatus
import com.renbenix.cyvevia.devicepermissionmanagement.listener.MediaPermissionResultListener
import com.renbenix.cyvevia.util.extensions.ContextUtils
import dagger.hilt.android.AndroidEntryPoint
import app.cyvevia.action.LoadingDialog
import insets.StatusBarInsetsApplier
import insets.applyInsets
import kotlinx.coroutines.launch
import log.AppLogger
import viewbinding.viewBinding

/**
 * 资源替换页面
 *
 * 显示媒体选择器用于替换资源
 */
@AndroidEntryPoint
class ResourceReplaceFragment : Hilt_ResourceReplaceFragment(R.layout.fragment_resource_replace) {

    internal val binding by viewBinding {
        FragmentResourceReplaceBinding.bind(it)
    }
    /**
     * Fragment-scoped view model; ReplaceDismissCallback reads it through this public property to
     * reload the first page.
     */
    val viewModel by viewModels<ResourceReplaceViewModel>()
    /**
     * Built on the first progress emission, with the context available at that moment.
     */
    private val loadingDialog by lazy { LoadingDialog(requireContext()) }
    /**
     * Set when replaceTargetFlow opens the results sheet and cleared by ReplaceDismissCallback;
     * while it is non-null, the layer, pre-render, selection, click and delete paths also push
     * their updates to it.
     */
    var replaceResultFragment: ReplaceResultFragment? = null
    /**
     * Set on each onStart; onStop uses it to report the start and the time on the page in whole
     * seconds.
     */
    private var startTimeMillis = -1L
    /**
     * Built on the first back-home tap, and its confirm action runs exitFragment; the lazy is
     * single-threaded because only the click listener reads it.
     */
    private val exitDialog by lazy(LazyThreadSafetyMode.NONE) {
        ResourceReplaceExitDialog(this) { exitFragment() }
    }
    /**
     * Guards initGallery, so a later grant from Add more does not reconfigure the gallery or load
     * the albums again.
     */
    private var galleryInitialized = false

    // 媒体权限处理器
    private val mediaPermissionHandler = MediaPermissionHandler(fragment = this, listener = object : MediaPermissionResultListener {
        // A grant, from the first request or from Add more, shows loading, sets up the gallery
        // once and checks again whether access is only partial.
        override fun onGranted() {
        viewModel.setLoading(true)
        initGallery()
        updateAddMoreVisibility()
        }
        // A refusal ends the loading shown while the request was pending.
        override fun onDenied() = viewModel.setLoading(false)
        override fun onStatusChanged(status: PermissionStatus) = Unit
    })

    override fun getUnityContainer(): ViewGroup = binding.px1unityContainer

    /**
     * 初始化媒体选择器
     */
    private fun initGallery() {
        if (galleryInitialized) return
        // Albums load asynchronously in the view's scope and are cancelled if the view is
        // destroyed. The settings below apply right away: the load is dispatched, so the albums
        // come after them even when the query ends at once (the gallery needs its fragmentManager).
        viewLifecycleScope.launch(kotlinx.coroutines.Dispatchers.Main) {
            binding.gallery.setAlbumIdList(viewModel.loadAlbums())
        }
        val gallery = binding.gallery
        gallery.fragmentManager = childFragmentManager
        gallery.lifecycle = lifecycle
        binding.gallery.setSelectedCountVisibility(true)
        // For each media the gallery offers, the selection decision comes from
        // viewModel.onMediaSelected.
        binding.gallery.setSelectionStrategy { media -> viewModel.onMediaSelected(media) }
        galleryInitialized = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Outside import mode, the gallery is set up at once when access exists; otherwise loading
        // is shown until the permission result arrives.
        if (!viewModel.importProjectSetting) {
            if (mediaPermissionHandler.hasAccess) {
                initGallery()
            } else {
                viewModel.setLoading(true)
                mediaPermissionHandler.requestPermission()
            }
        }

        // 消费点击事件
        binding.ivClose.setOnClickListener { }
        binding.loadingView.setOnClickListener { }

        // Add more is shown only with partial media access; onGranted runs this check again.
        updateAddMoreVisibility()
        binding.titleBar.applyInsets(StatusBarInsetsApplier())

        // Outside import mode the loading view starts hidden; the loading flow collected below can
        // show it again.
        if (!viewModel.importProjectSetting) {
            binding.loadingView.isVisible = false
        }
        binding.backHome.setOnClickListener { exitDialog.show() }
        // A click in the result list commits that item as the replace target, delete removes it,
        // and cut previews the resource.
        binding.replaceResult.onResourceClick = ::onResultResourceClick
        binding.replaceResult.onDeleteResourceClick = ::onDeleteResultResourceClick
        binding.btReplace.setOnClickListener { doReplace() }
        binding.audioControl.setIconSize(ContextUtils.dpToPx(20))
        binding.audioControl.setToggleCallback(::onAudioToggle)
        binding.replaceResult.onCutClick = ::shot
        // The cut view's close stops its playback (ClickHandler 11) and hides it over the page.
        binding.otherVideoPrev.onVideoInterceptCallBack = {
            ClickHandler(binding.otherVideoPrev, 11).onClick(binding.otherVideoPrev)
            binding.otherVideoPrev.isVisible = false
        }
        // Cancelling only hides the overlay and leaves the view model's loading state unchanged,
        // so a later emission can show it again.
        binding.loadingView.cancelCallback = { binding.loadingView.isVisible = false }
        // Asks for media access again; a grant runs onGranted, where initGallery returns early if
        // the gallery is already set up.
        binding.btAddMore.setOnClickListener {
            mediaPermissionHandler.requestPermission()
        }
        // These four collectors exist only outside import mode, and each restarts whenever the
        // view returns to STARTED.
        if (!viewModel.importProjectSetting) {
            val pendingOwner = viewLifecycleOwner
            pendingOwner.lifecycleScope.launch {
                pendingOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // The replace button is enabled only while the view model reports pending
                    // changes.
                    viewModel.hasPendingChanges.collect { hasChanges ->
                        binding.btReplace.isEnabled = hasChanges
                    }
                }
            }
            val progressOwner = viewLifecycleOwner
            progressOwner.lifecycleScope.launch {
                progressOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.progressFlow.collect { progress ->
                        loadingDialog.updateProgress(progress)
                    }
                }
            }
            val layerOwner = viewLifecycleOwner
            layerOwner.lifecycleScope.launch {
                layerOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // New layers go to both the open results sheet and the inline result list.
                    viewModel.layerFlow.collect { result ->
                        replaceResultFragment?.updateLayers(result)
                        binding.replaceResult.setLayerList(result)
                    }
                }
            }
            val preRenderOwner = viewLifecycleOwner
            preRenderOwner.lifecycleScope.launch {
                preRenderOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.preRenderState.collect { state ->
                        replaceResultFragment?.updatePreRenderState(state)
                        binding.replaceResult.handSetPrepare(state)
                    }
                }
            }
        }
        val selectedOwner = viewLifecycleOwner
        selectedOwner.lifecycleScope.launch {
            // Collected from CREATED, so selection changes still reach the lists while the page is
            // stopped but its view exists.
            selectedOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.selectedResourceFlow.collect { resources ->
                    replaceResultFragment?.updateData(resources)
                    // toMutableList gives the inline list a new mutable copy of the resources.
                    binding.replaceResult.setResourceList(resources.toMutableList())
                }
            }
        }
        val targetOwner = viewLifecycleOwner
        targetOwner.lifecycleScope.launch {
            targetOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emitted project id opens a new results sheet, and the previous reference is
                // overwritten without being dismissed.
                viewModel.replaceTargetFlow.collect { projectId ->
                    replaceResultFragment = ReplaceResultFragment.createInstance(projectId).apply {
                        setOnDismissCallback(
                            ReplaceDismissCallback(
                                this@ResourceReplaceFragment,
                                projectId,
                            ),
                        )
                    }
                    // The results sheet shows the replace's failure cards ("p_dialog_info").
                    replaceResultFragment?.arguments?.putSerializable("p_dialog_info", ArrayList(viewModel.failedItems))
                    // Shown as a child dialog tagged replace_result; dismissing it runs
                    // ReplaceDismissCallback.
                    replaceResultFragment?.show(childFragmentManager, "replace_result")
                }
            }
        }
        // A replace without failures opens its project in the editor in place of this page.
        observeOn(viewModel.projectCreatedFlow) { project -> openEditor(project) }
        // A null or empty name leaves the current title text in place.
        observeOn(viewModel.projectName) { name ->
            name?.takeIf { it.isNotEmpty() }?.let { binding.projectName.setText(it) }
        }
        // The latest loading value drives the overlay; backPressedCallback reads this visibility
        // to ignore back while loading.
        observeLatestOn(viewModel.loading) {
            binding.loadingView.isVisible = it
        }
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    /** Opens [project] in the editor in place of this page, as the replace's state collector does. */
    private fun openEditor(project: NativeProject) {
        val editorFragment = EditorFragment().apply {
            arguments = Bundle().apply { putSerializable("project_config", project.config) }
        }
        (activity as? MainActivity)?.run {
            // Pops the current back-stack entry, then places the editor under the edit tag;
            // nothing happens if the activity is not a MainActivity.
            supportFragmentManager.popBackStack()
            replaceFragment(editorFragment, "edit")
        }
    }

    /** 拍摄裁剪回调 */
    private fun shot(groupIndex: Int, position: Int, resource: ReplaceResourceUI) {
        // Only the resource is used; the group index and position are ignored.
        binding.otherVideoPrev.show(resource)
    }

    /** 音频开关回调 */
    private fun onAudioToggle() {
        viewModel.toggleAudio()
    }

    /** 资源删除回调 */
    private fun onDeleteResultResourceClick(groupIndex: Int, position: Int, item: ReplaceResourceUI) {
        // Deleting clears the current replace target before removing the item, then pushes the
        // returned list to both the sheet and the inline list.
        viewModel.updateReplaceTarget(null, null, null)
        val list = viewModel.deleteSelectedResource(item)
        replaceResultFragment?.updateData(list)
        binding.replaceResult.setResourceList(list.toMutableList())
    }

    /** 资源点击回调 */
    private fun onResultResourceClick(groupIndex: Int, position: Int, item: ReplaceResourceUI) {
        // Commits the item as the replace target; only the sheet is updated here, with doClipSync
        // false, and the inline list is left as it is.
        val list = viewModel.commitReplaceTarget(item)
        replaceResultFragment?.updateData(list, doClipSync = false)
    }

    /** 仅部分媒体权限时显示“添加更多”按钮 */
    private fun updateAddMoreVisibility() {
        binding.btAddMore.isVisible = mediaPermissionHandler.hasPartialAccess
    }

    /** 执行替换 */
    private fun doReplace() {
        // The replace runs in the view model; its results come back through the collected flows.
        viewModel.myReplace(true)
    }

    /** onPause: 暂停拦截浮层与 Unity 播放 */
    override fun onPause() {
        super.onPause()
        binding.otherVideoPrev.pauseIntercept()
        viewModel.unityAeController.pause()
    }

    /** onResume: 恢复拦截视频播放 */
    override fun onResume() {
        super.onResume()
        // Only a preview that was paused restarts: it seeks to startTime, resumes, and schedules
        // stopRunnable and the intercept for e - s ms, so a start of 2000 and an end of 5000 play
        // for 3000 ms.
        if (binding.otherVideoPrev.paused) {
            val s = binding.otherVideoPrev.startTime
            val e = binding.otherVideoPrev.endTime
            // A failed seek is logged, but playback still resumes.
            if (!binding.otherVideoPrev.player.seekTo(s)) {
                AppLogger.getInstance().recordException(Exception("ExoPlayer seek failed, please refer to the log for details"))
            }
            binding.otherVideoPrev.resumeIntercept()
            binding.otherVideoPrev.binding.videoContainer.postDelayed(binding.otherVideoPrev.stopRunnable, e - s)
            binding.otherVideoPrev.startIntercept(e - s)
        }
    }

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // Long division truncates, so a visit of 65,400 ms reports a cost of 65 seconds.
        GenPageAlbum.SubPage.MATERIAL_REPLACE_UGC.value.let {
            EventReporter.report(
                "page_album",
                it,
                (startTimeMillis / 1000).toString(),
                ((System.currentTimeMillis() - startTimeMillis) / 1000).toString(),
                "page_cost",
            )
        }
    }

    /**
     * 系统返回键处理：加载中时忽略，否则退出页面
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (binding.loadingView.visibility == View.VISIBLE) {
                return
            }
            exitFragment()
        }
    }

    companion object {
        const val FRAGMENT_TAG = "resource_replace"
        var isShowing = false
        var isReplacing = false

        /** The screen for the project [projectId], passed as the "project_id" argument that its view model reads. */
        @JvmStatic
        fun newInstance(projectId: String): ResourceReplaceFragment =
            ResourceReplaceFragment().apply { arguments = Bundle().apply { putString("project_id", projectId) } }
    }
}
