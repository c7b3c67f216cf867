/*
 * Routes each value from a flow to one handler, picked by the integer kind given at construction,
 * and casts first and second to whatever objects that handler needs. The handlers cover requeuing
 * cache files after a network response, region setup for an account or device identifier, and UI
 * updates in the album, preset, project list, notice and template query screens. Kinds 12 and 13
 * reshape the flow itself: one numbers values in arrival order, and the other turns a subscription
 * count into a single start command. The only state kept across emissions is the project list
 * scroll listener, plus the counters and flags held in Ref objects passed in as first or second.
 */
package app.sync

import ai.cyvevia.video.App
import ai.cyvevia.video.AppRequestLambda
import ai.cyvevia.video.MainActivityMessage as ImportProjectEvent
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.MainActivityEvent
import ai.cyvevia.video.R
import ai.cyvevia.video.album.AlbumActivity
import ai.cyvevia.video.album.AlbumClickListener
import ai.cyvevia.video.album.AnimatorMarginListener
import ai.cyvevia.video.album.FrameThumbnailLambda
import ai.cyvevia.video.album.view.VideoThumbnailGestureView
import ai.cyvevia.video.album.ResourceReplaceFragment
import ai.cyvevia.video.album.ui.model.GalleryItemType
import ai.cyvevia.video.editor.TransformChangeHandler
import ai.cyvevia.video.editor.interpolation.InterpolationFragment
import ai.cyvevia.video.editor.preset.PresetPanelContainer
import ai.cyvevia.video.editor.preset.PresetPanelCreateFragment
import ai.cyvevia.video.editor.preset.PresetPanelRemoteFragment
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.home.NativeProjectsFragment
import ai.cyvevia.video.home.ProjectListScrollListener
import ai.cyvevia.video.home.notice.NoticeFragment
import ai.cyvevia.video.home.widget.project.ProjectListAdapter
import ai.cyvevia.video.template.CodeFailedReason
import ai.cyvevia.video.template.dialog.query.QueryTemplateDialog
import ai.cyvevia.video.template.dialog.query.QueryTemplateResult
import android.animation.ValueAnimator
import android.provider.Settings
import android.view.View
import app.account.AccountInfo
import app.cyvevia.action.LoadingDialog
import app.cyvevia.convert.loadUriInto
import app.cyvevia.util.CommonUtils
import app.content.util.ProjectContentUtils
import importsetting.ImportSettingDialog as ImportSettingHolder
import app.dispatch2.ViewAction
import app.editor.timeline.PresetItemUIData
import album2.GalleryImageItem
import app.player.ExoVideoPlayer
import app.project.state.ProjectListUiState
import app.region.RegionBackupUrlStrategy
import app.region2.RegionRepository
import app.remap.clicks.ActivityCallback
import app.task.DispatchRunnable
import app.templateimport.IdleUiState
import app.templateimport.ImportErrorUiState
import app.templateimport.ImportUiState
import app.templateimport.LocalTemplateDetail
import util.MemoryProjectLog
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.launch
import retrofit2.CallbackAdapter
import us.renbenix.cyvevia.repository.basic.ImportFailedReason
import us.renbenix.pgcollect.config.NetworkResponse
import us.renbenix.pgcollect.data.Suffix
import us.renbenix.pgcollect.data.renameSuffix
import us.renbenix.pgops.cache.OpsCacheManager
import us.renbenix.pgops.delegate.CategoryGroupCollector
import java.io.File
import java.util.Objects
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Ref

/** Flow collector whose behaviour is selected by [kind]; [first] and [second] are its captured values. */
class DispatchingCollector(val kind: Int, val first: Any?, val second: Any?) : FlowCollector<Any?> {

    /**
     * Set by kind 9 whenever the project list switches to its real adapter. It is kept so that the
     * previous listener can be removed before a new one is added, leaving at most one listener
     * from this collector on the list.
     */
    private var projectScrollListener: ProjectListScrollListener? = null

    /** Emits [SharingCommand.START] once, on the first positive subscription count. */
    suspend fun onSubscriptionCountChanged(count: Int) {
        // Zero or negative counts do nothing. The flag in first is never reset here, so if the
        // count drops to zero and rises again, nothing more is emitted.
        if (count > 0) {
            // first must be a Ref.BooleanRef shared with the caller; any other type throws
            // ClassCastException.
            val started = first as Ref.BooleanRef
            if (!started.element) {
                // The flag is set before the suspending emit, so a call that re-enters during that
                // emit already sees it set and does not send START twice.
                started.element = true
                (second as FlowCollector<SharingCommand>)
                    .emit(SharingCommand.START)
            }
        }
    }

    /**
     * Each branch casts it, first and second to the types its kind expects; a mismatch throws
     * ClassCastException rather than skipping the value.
     */
    override suspend fun emit(it: Any?) {
        when (kind) {
            // Kind 0 runs once per network response. It deletes the file in first, then passes
            // each cache file accepted by PathFilter(0) through renameSuffix from Failed to Ready.
            0 -> {
                Objects.toString((it as NetworkResponse<*>).data)
                (first as File).delete()
                val dir = second as UploadCache
                // listFiles returns null when the directory is missing or unreadable, and the safe
                // call then skips the loop entirely.
                File(dir.cacheDir).listFiles(PathFilter(0))?.forEach { f ->
                    val target = f.renameSuffix(Suffix.Failed, Suffix.Ready)
                    // A null result from renameSuffix leaves that file out of the queue; only
                    // non-null results are offered.
                    target?.let { name ->
                        f.name
                        dir.queue.offer(name)
                    }
                }
            }

            // Kind 1 requires a Pair. ensureActive throws CancellationException once the scope in
            // first is cancelled, so the handler in second is not invoked after that point.
            1 -> {
                val pair = it as Pair<*, *>
                (first as CoroutineScope).ensureActive()
                (second as TransformChangeHandler).invoke(pair.first, pair.second)
            }

            // Kind 2 uses the device's ANDROID_ID as the identifier whenever the account is null
            // or its userId is null or empty.
            2 -> {
                val userInfo = it as AccountInfo?
                val collector = second as RegionBackupUrlStrategy
                val appInstance = first as App
                var userId = userInfo?.data?.userId
                if (userId.isNullOrEmpty()) {
                    userId = Settings.Secure.getString(
                        appInstance.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                }
                // The cached region value is cleared before the API lambda is swapped, so a value
                // obtained under the earlier identifier is not kept next to the new lambda.
                RegionRepository.cachedRegionValue = null
                // The region API is rebound to a lambda that captures the app, the resolved userId
                // and the backup URL strategy from second.
                RegionRepository.regionApi = AppRequestLambda(appInstance, userId, collector)::invoke
                // fetchRegion receives the same userId and strategy that the new lambda captured.
                App.fetchRegion(appInstance, userId!!, collector)
            }

            3 -> {
                // Kind 3 accepts only the import project event. Any other MainActivityEvent throws
                // NoWhenBranchMatchedException, as an exhaustive when would.
                val event = it as MainActivityEvent
                val mainActivity = second as MainActivity
                if (event !is ImportProjectEvent) {
                    throw NoWhenBranchMatchedException()
                }
                // The preference defaults to true, so the import settings dialog appears until the
                // key is stored as false. After that, the resource replace fragment opens directly
                // with the event's message.
                if (AppPreferences.getBoolean("key_import_project_dialog_show", true)) {
                    ImportSettingHolder(
                        mainActivity,
                        ViewAction(12, event, mainActivity)
                    ).show()
                } else {
                    MainActivity.replaceFragment(
                        mainActivity,
                        ResourceReplaceFragment.newInstance(event.message),
                        "resource_replace"
                    )
                }
            }

            4 -> {
                // Kind 4 updates the album preview for the selected gallery item. A null item
                // means nothing is selected and resets the preview to the default logo.
                val item = it as GalleryImageItem?
                if (item != null) {
                    val activity = second as AlbumActivity
                    val gestureView = activity.binding.thumbnailView as VideoThumbnailGestureView
                    val uri = item.uri
                    val duration = activity.viewModel.requestTime
                    val thumbnailState = gestureView.viewModel
                    // Reload thumbnails only once the strip has been measured
                    if (thumbnailState.frameCount != 0) {
                        thumbnailState.videoUri = uri
                        thumbnailState.durationMs = duration
                        // Any thumbnail load still running for the previous item is cancelled
                        // before a new one is launched, so loadJob only ever holds the job for the
                        // latest item.
                        thumbnailState.loadJob?.cancel(null)
                        thumbnailState.loadJob = thumbnailState.scope.launch {
                            FrameThumbnailLambda(thumbnailState).invoke()
                        }
                    }

                    val maxDuration = activity.viewModel.durationLimit
                    gestureView.viewModel.lastUpdateTime = maxDuration
                    // A maxDuration of 0 means no limit. For example, max 15000 and duration 60000
                    // make the strip limited, and the right handle comes from getProgressX().
                    gestureView.limitEnabled = maxDuration != 0L && maxDuration < gestureView.viewModel.durationMs
                    gestureView.viewModel.minPosition = 0f
                    // With a limit, the right bound comes from getProgressX(). Without one, it is
                    // the full width minus the thumbnail padding; for example, width 1080 and
                    // padding 40 give 1040.
                    gestureView.viewModel.maxPosition = if (gestureView.limitEnabled) {
                        gestureView.getProgressX()
                    } else {
                        gestureView.width.toFloat() - gestureView.viewModel.thumbnailPadding
                    }
                    gestureView.viewModel.framePadding = 0f
                    // A redraw is requested so the new bounds and limit flag take effect on
                    // screen.
                    gestureView.invalidate()
                    activity.binding.explainToggleButton.setChecked(false)
                    activity.binding.confirmBt.setVisibility(View.VISIBLE)
                    if (item.type == GalleryItemType.VIDEO) {
                        // The explain view shows for videos unless the activity was opened with
                        // from set to tools. A missing extra counts as import, so the view shows.
                        if (!(activity.intent.getStringExtra("from") ?: "import").equals("tools")) {
                            activity.binding.explain.setVisibility(View.VISIBLE)
                        }
                    } else {
                        activity.binding.explain.setVisibility(View.GONE)
                    }

                } else {
                    val activity = second as AlbumActivity
                    activity.binding.confirmBt.setVisibility(View.GONE)
                    activity.binding.explain.setVisibility(View.GONE)
                }
                // This second check on item handles the preview surfaces and the player,
                // separately from the confirm and explain controls set above.
                if (item == null) {
                    val activity = second as AlbumActivity
                    // collapseBanner runs only when the player view was showing, which happens
                    // after a video preview.
                    if (activity.binding.playerView.getVisibility() == View.VISIBLE) {
                        activity.collapseBanner()
                    }
                    activity.binding.defaultLogoLayout.setVisibility(View.VISIBLE)
                    activity.binding.imageContainer.setVisibility(View.GONE)
                    activity.binding.playerView.setVisibility(View.GONE)
                    activity.binding.thumbnailView.setVisibility(View.GONE)
                    // The player is paused but kept, so a later video selection can still release
                    // it.
                    activity.player?.pause()
                } else {
                    val t = item.type
                    if (t == GalleryItemType.VIDEO) {
                        val activity = second as AlbumActivity
                        // The old player is paused and released before it is replaced, so each
                        // video selection binds a fresh ExoVideoPlayer to the player view.
                        activity.player?.pause()
                        activity.player?.release()
                        activity.player = ExoVideoPlayer(CommonUtils.getAppInstance())
                        activity.player?.setPlayerView(activity.binding.playerView)
                        activity.player?.listener = ActivityCallback(activity, 28)
                        activity.binding.playerView.setOnClickListener(
                            AlbumClickListener(
                                activity,
                                4
                            )
                        )
                        if (activity.binding.playerView.getVisibility() != View.VISIBLE) {
                            val anim = ValueAnimator.ofInt(
                                0,
                                ContextUtils.dpToPx(60)
                            )
                            anim.setDuration(300)
                            anim.addUpdateListener(AnimatorMarginListener(activity, 0))
                            anim.start()
                        }
                        activity.binding.defaultLogoLayout.setVisibility(View.GONE)
                        activity.binding.imageContainer.setVisibility(View.GONE)
                        activity.binding.playerView.setVisibility(View.VISIBLE)
                        activity.binding.thumbnailView.setVisibility(View.VISIBLE)
                        // pause is called just before setMediaUri, and nothing in this branch
                        // starts playback.
                        activity.player?.pause()
                        activity.player?.setMediaUri(item.uri)
                    } else if (t == GalleryItemType.PHOTO) {
                        val activity = second as AlbumActivity
                        // The banner collapses when neither the image nor the default logo is
                        // visible, such as when leaving a video preview.
                        if (activity.binding.imageContainer.getVisibility() != View.VISIBLE && activity.binding.defaultLogoLayout.getVisibility() != View.VISIBLE) {
                            activity.collapseBanner()
                        }
                        activity.binding.defaultLogoLayout.setVisibility(View.GONE)
                        activity.binding.imageContainer.setVisibility(View.VISIBLE)
                        activity.binding.playerView.setVisibility(View.GONE)
                        activity.binding.thumbnailView.setVisibility(View.GONE)
                        // The image is loaded into the container after the other preview surfaces
                        // are hidden, and the player is then paused.
                        loadUriInto(activity.binding.imageContainer, item.uri)
                        activity.player?.pause()
                    }
                }
            }

            5 -> {
                // Kind 5: true dismisses any loading dialog already open before showing a new one,
                // so only one is referenced at a time. false dismisses it and clears the
                // reference.
                val fragment = second as InterpolationFragment
                if (it as Boolean) {
                    fragment.progressDialog?.dismiss()
                    fragment.progressDialog = LoadingDialog(fragment.requireContext())
                    fragment.progressDialog?.show()
                } else {
                    fragment.progressDialog?.dismiss()
                    fragment.progressDialog = null
                }
            }

            6 -> {
                // Kind 6 hides the toolbar when the page is null or differs from
                // key_preset_page_index. A missing arguments bundle also hides it, because the
                // comparison with null fails.
                val page = it as Int?
                val fragment = second as PresetPanelCreateFragment
                if (page != null) {
                    val arguments = fragment.arguments
                    if (page == arguments?.getInt("key_preset_page_index")) {
                        val behavior =
                            (fragment.parentFragment as PresetPanelContainer).bottomSheetBehavior
                        // The toolbar starts offset by (slideOffset - 1) times the sheet's travel,
                        // then fades in from alpha 0. For example, slideOffset 0.5, maxHeight 800
                        // and peekHeight 200 give (0.5 - 1) * 600 = -300.
                        val slideOffset = behavior.calculateSlideOffset()
                        val maxHeight = behavior.maxHeight - behavior.peekHeight
                        fragment.binding.toolbarHolder.translationY = (slideOffset - 1) * maxHeight
                        fragment.binding.toolbarHolder.alpha = 0f
                        fragment.binding.toolbarHolder.animate().alpha(1f).withStartAction(
                            DispatchRunnable(
                                fragment,
                                9
                            )
                        ).start()
                    } else {
                        fragment.binding.toolbarHolder.setVisibility(View.GONE)
                    }
                } else {
                    fragment.binding.toolbarHolder.setVisibility(View.GONE)
                }
            }

            // Kind 7 hands the list to the remote preset adapter unchanged. Its element type is
            // not checked, because the generic cast is erased.
            7 -> (second as PresetPanelRemoteFragment).adapter.refreshData(it as List<PresetItemUIData>)
            // Kind 8 forwards each value to the suspend lambda in second, together with the scope
            // in first, and waits for it to finish before returning.
            8 -> (second as suspend (CoroutineScope, Any?) -> Unit).invoke(first as CoroutineScope, it)
            9 -> {
                val projects = (it as ProjectListUiState).projects
                val fragment = second as NativeProjectsFragment
                // Kind 9 swaps in the empty-state adapter for an empty list. The adapter is
                // assigned only when it differs from the current one, so repeated empty emissions
                // do not rebind the list.
                if (projects.isEmpty()) {
                    val binding = fragment.binding
                    val emptyAdapter = fragment.emptyAdapter
                    if (binding.projectList.adapter != emptyAdapter) {
                        fragment.binding.projectList.adapter = emptyAdapter
                    }
                } else {
                    val binding = fragment.binding
                    val listAdapter = fragment.listAdapterLazy.value
                    // Switching to the list adapter also replaces the scroll listener: the old one
                    // is removed before the new one is attached.
                    if (binding.projectList.adapter != listAdapter) {
                        fragment.binding.projectList.adapter = listAdapter
                        projectScrollListener?.let { fragment.binding.projectList.removeOnScrollListener(it) }
                        projectScrollListener = ProjectListScrollListener().also {
                            fragment.binding.projectList.addOnScrollListener(it)
                        }
                    }
                    MemoryProjectLog.log("Native Projects refreshList count : " + projects.size)
                    val listAdapter2 =
                        fragment.listAdapterLazy.value as ProjectListAdapter
                    // Every non-empty emission submits a fresh mutable copy, even when the adapter
                    // was already set, so the adapter never holds the state's own list object.
                    listAdapter2.submitList(projects.toMutableList())
                }
            }

            // Kind 10 replaces the notice adapter's items wholesale and redraws everything with
            // notifyDataSetChanged. An empty list clears the adapter.
            10 -> {
                val list = it as List<Nothing>
                val adapter = (second as NoticeFragment).adapter
                adapter.items.clear()
                adapter.items.addAll(list)
                adapter.notifyDataSetChanged()
            }

            11 -> {
                // Kind 11 drives the template query dialog. A null state is ignored, a found
                // template stores its result and closes the dialog, an error closes the loading
                // dialog and reports, and an idle state shows the loading dialog.
                val state = it as ImportUiState?
                val dialog = second as QueryTemplateDialog
                if (state != null) {
                    if (state is LocalTemplateDetail) {
                        (dialog.lazyHolder.value as LoadingDialog).dismiss()
                        // The result goes to the view model before dismiss, and a null source is
                        // stored as an empty string.
                        dialog.viewModel.result = QueryTemplateResult.OnQueryResult(
                            state.detail,
                            state.source.orEmpty()
                        )
                        dialog.dismiss()
                    } else if (state is ImportErrorUiState) {
                        (dialog.lazyHolder.value as LoadingDialog).dismiss()
                        val value = state
                        // A type mismatch shows the unsupported dialog, when the dialog is still
                        // attached to an activity, and then closes the query dialog. Every other
                        // error leaves the dialog open and shows a toast instead.
                        if (value.error?.message == CodeFailedReason.TYPE_MISMATCH.msg) {
                            dialog.activity?.let { activity ->
                                ProjectContentUtils.showUnsupportedDialog(activity)
                            }
                            dialog.dismiss()
                        } else {
                            // The message is compared against each known reason's msg in order and
                            // mapped to a string resource. MISSED_CODE and INVALID_CODE share one
                            // text, and a message matching none of them gets the generic
                            // other-error text.
                            var msg = value.error?.message
                            if (msg == ImportFailedReason.PARTICLE_CODE_NOT_SUPPORTED.msg) {
                                msg = dialog.getString(R.string.import_failed_particle_code_not_supported)
                            } else if (msg == ImportFailedReason.PRESET_CODE_NOT_SUPPORTED.msg) {
                                msg = dialog.getString(R.string.import_failed_preset_code_not_supported)
                            } else if (msg == ImportFailedReason.LOW_APP_VERSION.msg) {
                                msg = dialog.getString(R.string.import_failed_low_app_version)
                            } else if (msg == ImportFailedReason.LOW_PROJECT_VERSION.msg) {
                                msg = dialog.getString(R.string.import_failed_low_template_version)
                            } else if (msg == ImportFailedReason.CLOUD_PROJECT_NOT_FOUND.msg) {
                                msg = dialog.getString(R.string.str_import_project_not_exist)
                            } else if (msg == ImportFailedReason.DOWNLOAD_RESOURCE_NOT_FOUND.msg) {
                                msg = dialog.getString(R.string.str_import_failed_invalid_resource)
                            } else if (msg == CodeFailedReason.NETWORK_ERROR.msg) {
                                msg = dialog.getString(R.string.network_error_try_again)
                            } else if (msg == CodeFailedReason.MISSED_CODE.msg) {
                                msg = dialog.getString(R.string.str_import_link_not_exist)
                            } else if (msg == CodeFailedReason.MISSED_PROJECT.msg) {
                                msg = dialog.getString(R.string.code_failed_project_not_exists)
                            } else if (msg == CodeFailedReason.INVALID_CODE.msg) {
                                msg = dialog.getString(R.string.str_import_link_not_exist)
                            } else if (msg == CodeFailedReason.UNKNOWN_ERROR.msg || msg == ImportFailedReason.UNKNOWN.msg) {
                                msg = dialog.getString(R.string.code_failed_unknown_error)
                            } else if (msg == CodeFailedReason.DOWNLOAD_FAILED.msg) {
                                msg = dialog.getString(R.string.code_faild_download_failed)
                            } else {
                                msg = dialog.getString(R.string.import_failed_low_other_error)
                            }
                            ToastUtils.showToast(dialog.requireContext(), msg)
                        }
                    } else {
                        // Any state other than the three handled types throws, as an exhaustive
                        // when would.
                        if (state !is IdleUiState) {
                            throw NoWhenBranchMatchedException()
                        }
                        (dialog.lazyHolder.value as LoadingDialog).show()
                    }
                }
            }

            12 -> {
                // Kind 12 pairs each value with its arrival index, taken from the counter in
                // second and incremented before emitting. For example, a counter at 0 produces
                // IndexedValue(0, a), then IndexedValue(1, b).
                val send = first as FlowCollector<Any?>
                val counter = second as Ref.IntRef
                val index = counter.element
                counter.element = index + 1

                // After the value at index Int.MAX_VALUE, the increment wraps the counter to a
                // negative number, and the next call throws here instead of emitting.
                if (index < 0) throw ArithmeticException("Index overflow has happened")
                send.emit(IndexedValue(index, it))
            }

            // Kind 13 accepts the subscription count as any Number and narrows it to Int before
            // the START check.
            13 -> onSubscriptionCountChanged((it as Number).toInt())

            // The categories of a position's digest (CategoryDigestCollector).
            else -> CategoryGroupCollector((first as CallbackAdapter).target as OpsCacheManager, second as FlowCollector<Any?>).emit(it)
        }
    }
}
