/*
 * Packs many unrelated one-argument callbacks into a single class. Each instance captures a
 * receiver in target and an integer kind, and invoke casts both target and the argument p0 to the
 * types that kind expects before acting. Most branches forward to a listener, update a view or
 * dialog, or start coroutine work on an IO, main, view-lifecycle or ViewModel scope, and then
 * return Unit. Kinds 7, 10, 11 and 22 return a built value the caller can use. Nothing checks kind
 * against how target was built, so a mismatched target or argument fails at its cast with
 * ClassCastException.
 */
package app.ui.dispatch

import app.flow.error.HuaweiPayClient
import app.editor.ui.LayerRenameHolder
import app.editor.layer.LayerFrameRenderer
import ai.cyvevia.video.App
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.PlayerAttachCoroutine
import ai.cyvevia.video.R
import ai.cyvevia.video.album.PickedUriResolver
import ai.cyvevia.video.album.ResourcePickerFragment
import ai.cyvevia.video.collect.gen.customaction.GenRsmbAction
import ai.cyvevia.video.collect.gen.customaction.GenToolUseAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenTimeRemappingAction
import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.editor.CameraListItemEntity
import ai.cyvevia.video.editor.FunctionEntry
import ai.cyvevia.video.editor.camera.view.CameraListView
import ai.cyvevia.video.editor.effect.EffectCopyListView
import ai.cyvevia.video.editor.main.view.FunctionListView
import ai.cyvevia.video.editor.remap.view.TimeRemappingView
import ai.cyvevia.video.editor.rsmb.DoBlurRenderLambda
import ai.cyvevia.video.editor.rsmb.FixRollingShutterEffectFragment
import ai.cyvevia.video.editor.rsmb.FrameSelectHandler
import ai.cyvevia.video.editor.rsmb.ReelSmartMotionBlurCallback
import ai.cyvevia.video.editor.rsmb.ReelSmartMotionBlurFragment
import ai.cyvevia.video.editor.speed.view.BuildInCurvePointsList
import ai.cyvevia.video.editor.superresolution.SuperResolutionFrameCoroutine
import ai.cyvevia.video.editor.superresolution.SuperVideoResolutionFragment
import ai.cyvevia.video.editor.superresolution.SuperVideoResolutionProvider
import ai.cyvevia.video.editor.transform.BlurDegreeUiType
import ai.cyvevia.video.editor.transform.TransformFunctionView
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.editor.utils.DialogFragmentPresenter
import ai.cyvevia.video.editor.view.dialog.SVipPurchasePromptDialog
import ai.cyvevia.video.home.DialogDismissListener
import ai.cyvevia.video.home.HomeFragment
import ai.cyvevia.video.home.dialog.CopyrightItemHolder
import ai.cyvevia.video.home.dialog.CopyRightNoticeCallback as CopyrightNoticeCallback
import ai.cyvevia.video.home.dialog.ExpandCloudSpaceDialog
import ai.cyvevia.video.home.notice.NoticeFragment
import ai.cyvevia.video.vip.VipPurchaseActivity
import ai.cyvevia.video.vip.dialog.PurchaseDetainmentDialogFragment
import ai.cyvevia.video.vip.dialog.StatusEmitLambda
import ai.cyvevia.video.vip.state.VipPurchasePageType
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.card.MaterialCardView
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.Vector3
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton
import com.renbenix.cyvevia.uiwidgetModule.SingleOperationDialogFragment
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import app.cyvevia.convert.CommonUtils
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.VideoContent
import app.timeline2.EffectProperty
import app.util.PixelScaleUtil
import log.AppLogger
import app.collect.EventReporter
import app.cyvevia.action.ValueHolder
import media.cache.LoadContentLambda
import media.cache.MediaTagCache
import app.evnolia.PendingMediaLoader
import svip.SVipShowListener
import app.user.AccountSession
import us.renbenix.unityae.UniversalUnityPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import ai.cyvevia.video.editor.prerender.DialogRenderLoading

// Single callback whose behaviour is chosen by [kind]; [target] is the captured receiver.
class ActionHandler(val target: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * Shorthand for a kind 3 unlock callback on the given mutex; owner is accepted but is not
     * passed on, so invoke unlocks with a null owner.
     */
    constructor(mutex: Mutex, owner: Any?) : this(target = mutex, kind = 3)

    /**
     * Most branches use let, which returns its lambda's last expression, so the trailing Unit in
     * those branches is the result the caller sees.
     */
    override fun invoke(p0: Any?): Any? = when (kind) {
        // Kind 0 ignores p0 and only dismisses the captured dialog.
        0 -> (target as Dialog).dismiss()
        1 -> (target as FunctionListView).let { view ->
            view.onFunctionClickListener?.invoke(p0 as FunctionEntry)
            Unit
        }
        2 -> (target as LayerRenameHolder).let { holder ->
            if (p0 as Boolean) {
                holder.pending = true
            } else if (holder.pending) {
                holder.commit()
            }
            Unit
        }
        3 -> (target as Mutex).let { mutex ->
            val th = p0 as Throwable?
            mutex.unlock(null)
            Unit
        }
        4 -> (target as LayerFrameRenderer).let { renderer ->
            val bitmap = p0 as Bitmap?
            if (bitmap != null) {
                // A null bitmap causes no redraw; otherwise the bitmap is prepared for drawing
                // before the parent view is invalidated so the next frame uses it.
                bitmap.prepareToDraw()
                renderer.parentView.invalidate()
            }
            Unit
        }
        5 -> {
            (target as TransformFunctionView).notifyBlurDegreeChanged(p0 as BlurDegreeUiType)
            Unit
        }
        6 -> (target as CameraListView).let { view ->
            view.selectCameraListener?.invoke(p0 as CameraListItemEntity)
            Unit
        }
        // Kind 7 builds a new pay client from the captured Context on every call and ignores p0.
        7 -> HuaweiPayClient(target as Context)
        8 -> (target as MediaTagCache).let { cache ->
            val layer = p0 as Layer2
            // Only composition layers whose guid is not already a key in entries start a load. The
            // load runs on IO in a fresh scope that is tied to no lifecycle.
            if (layer is CompositionLayer && !cache.entries.containsKey(layer.guid)) {
                CoroutineScope(Dispatchers.IO).launch { LoadContentLambda(layer, cache).invoke() }
            }
            Unit
        }
        9 -> (target as EffectProperty).let { property ->
            (p0 as PropertyValue).setRange(
                Pair(property.shaderMin, property.shaderMax),
                Pair(property.uiMinValue, property.uiMaxValue)
            )
        }
        // Kind 10 delegates to a wrapped handler, which must return a PropertyValue or the cast
        // fails.
        10 -> (target as ActionHandler)(p0 as PropertyValue) as PropertyValue
        // Kind 11 converts a normalized vector into pixel space. For example, a 1920x1080 size and
        // v = (0.5, 0.25, z) give x = 960 and y = 270. z becomes depthScale(1080) times -z, which
        // flips its sign.
        11 -> (target as Size).let { size ->
            val v = p0 as Vector3
            Vector3(
                x = v.x * size.width,
                y = v.y * size.height,
                z = PixelScaleUtil.depthScale(size.height) * -v.z
            )
        }
        12 -> (target as MainActivity).let { activity ->
            MainScope().launch { PlayerAttachCoroutine(p0 as UniversalUnityPlayer, activity).attach() }
            Unit
        }
        13 -> (target as ResourcePickerFragment).let { fragment ->
            val uri = p0 as Uri
            AppLogger.getInstance().log("resource picker uri is $uri")
            // viewLifecycleOwner throws if the fragment has no view, and the resolve job is
            // cancelled when the view is destroyed.
            val scope = fragment.viewLifecycleOwner.lifecycleScope
            scope.launch(Dispatchers.IO) { PickedUriResolver(fragment, uri).resolve(this) }
            Unit
        }
        14 -> {
            // Kind 14 accepts a null target and then does nothing; otherwise it calls the function
            // with the index and always false.
            val function = target as Function2<Int, Boolean, Any?>?
            val index = p0 as Int
            function?.invoke(index, false)
            Unit
        }
        15 -> (target as LinkedHashSet<String>).let { names ->
            val layer = p0 as Layer2
            // Kind 15 records the names of video layers only. The LinkedHashSet keeps first-seen
            // order and stores a repeated name once. A null content or name returns early without
            // adding anything.
            if (layer.type == LayerType.VIDEO) {
                val name = layer.content?.name ?: return@let
                names.add(name)
            }
            Unit
        }
        16 -> (target as DialogRenderLoading).let { dialog ->
            val progress = p0 as Int
            // Kind 16 passes p0 straight through as the loading dialog's progress.
            dialog.updateProgress(progress)
            Unit
        }
        18 -> (target as FixRollingShutterEffectFragment).let { fragment ->
            val button = p0 as CyveviaButton?
            EventReporter.report("rsmb_action", null, null, GenRsmbAction.Action.SAVE.value, "custom_action")
            // Non-VIP users either go straight to a purchase page, when the stored preference says
            // not to show the prompt, or see the SVIP prompt dialog.
            if (!AccountSession.isVip()) {
                val page = source_page.source_page_popup_tool_rsmb
                if (AppPreferences.getBoolean("key_is_dont_show_svip_purchase_prompt_dialog", false)) {
                    val activity = fragment.requireActivity()
                    if (!AccountSession.isVip()) {
                        // An active plain VIP membership opens the upgrade page; otherwise the
                        // SVIP-only purchase page opens. Both carry the rsmb popup source page.
                        if (AccountSession.isVipActive()) {
                            VipPurchaseActivity.start(activity, VipPurchasePageType.UpgradeSVIP, page)
                        } else {
                            VipPurchaseActivity.start(activity, VipPurchasePageType.Purchase.PurchaseOnlySVIP, page)
                        }
                    }
                } else {
                    val context = fragment.requireActivity()
                    val childFragmentManager = fragment.childFragmentManager
                    val text = fragment.requireContext()
                        .getString(R.string.cyvevia_rsmb)
                    val dialogFragment = SVipPurchasePromptDialog()
                    dialogFragment.show(childFragmentManager, "SVipPurchasePromptDialog")
                    dialogFragment.setOnShowListener(
                        SVipShowListener(
                            dialogFragment,
                            text,
                            context,
                            page
                        )
                    )
                    // The dismiss listener is built with the dialog and the value 2.
                    dialogFragment.setOnDismissListener(DialogDismissListener(dialogFragment, 2))
                }
            } else {
                EventReporter.report(
                    "tool_use_action",
                    GenToolUseAction.SubElementId.RSMB.value,
                    GenToolUseAction.ContentId.SVIP.value,
                    GenToolUseAction.Action.SUCCESS.value,
                    "custom_action"
                )
                // Playback is paused first, and a scroller still flagged as playing is
                // force-finished so the timeline position stops moving during the save.
                fragment.viewModel.pausePlayback()
                if (fragment.viewModel.settings.playingFlow.value == true) {
                    fragment.binding.timeline.scrollView.scroller.forceFinished(true)
                }
                // The export size is the source video's own width and height.
                fragment.viewModel.setExportSize(Size(fragment.videoInfo.videoWidth, fragment.videoInfo.videoHeight))
                val hashSet = fragment.fixViewModel.badFrameSetFlow.value
                // With no bad frames, the result is built from the source directly and no export
                // runs.
                if (hashSet.isEmpty()) {
                    fragment.finishWith(fragment.fixViewModel.createResult(fragment.videoInfo.source))
                } else {
                    fragment.showSavingDialog()
                    val viewModel = fragment.viewModel
                    val fp = fragment.videoInfo.fps
                    // Locking the ViewModel makes setting isExporting and starting the export one
                    // step for any code that also locks it. A null sourceInfo throws before
                    // isExporting is set.
                    synchronized(viewModel) {
                        val source = viewModel.sourceInfo ?: throw IllegalArgumentException("videoSpecification must NOT be null")
                        viewModel.isExporting = true
                        viewModel.exportVideo(null,
                           false, false,
                            FrameSelectHandler(viewModel, fp, hashSet, 0))
                    }
                }
            }
            Unit
        }
        19 -> (target as ReelSmartMotionBlurFragment).let { fragment ->
            val position = p0 as Int
            val view = fragment.view
            var owner: LifecycleOwner? = null
            // When the fragment has no view, or the view has no lifecycle owner, kind 19 cancels
            // the export instead of rendering.
            if (view != null) {
                owner = view.findViewTreeLifecycleOwner()
            }
            if (owner == null) {
                fragment.viewModel.cancelExport()
            } else {
                // Waits, without blocking, until the view's lifecycle reaches RESUMED.
                owner.lifecycleScope.launchWhenResumed {
                val viewModel = fragment.motionViewModel
                val frameCount = fragment.videoInfo.totalFrameCount
                val videoWidth = fragment.videoInfo.videoWidth
                val videoHeight = fragment.videoInfo.videoHeight
                // This bound reference captures the current fragment.viewModel as its receiver.
                val reader = fragment.viewModel::getNextPreviewRecordingTime
                val callbackf =
                    ReelSmartMotionBlurCallback(
                        fragment,
                        1
                    )
                val scope = viewModel.viewModelScope
                // Rendering starts at frame position p0 on IO in the motion ViewModel's scope, so
                // it outlives the view and is cancelled only with that ViewModel.
                scope.launch(Dispatchers.IO) {
                    DoBlurRenderLambda(
                        frameCount,
                        position,
                        reader,
                        viewModel,
                        { callbackf.invoke() },
                        videoWidth,
                        videoHeight
                    ).run()
                }
                }
            }
            Unit
        }
        20 -> (target as BuildInCurvePointsList).let { list ->
            list.onBuildInCurvePointClick?.invoke(p0 as Int)
            Unit
        }
        21 -> (target as SuperVideoResolutionFragment).let { fragment ->
            val endTime = p0 as Int
            val vvm = fragment.getViewModel()
            val videoWidth = fragment.videoInfo.videoWidth
            val videoHeight = fragment.videoInfo.videoHeight
            val reader = fragment.getPlayerViewModel()::getRecordingTime
            val m = SuperVideoResolutionProvider(fragment, 5)
            val scope = vvm.viewModelScope
            // The coroutine runs on IO in the resolution ViewModel's scope, and reads recording
            // times from the player ViewModel.
            scope.launch(
                    Dispatchers.IO,
                    block = SuperResolutionFrameCoroutine(
                        reader,
                        endTime,
                        m,
                        vvm,
                        videoWidth,
                        videoHeight
                    )
                )
            Unit
        }
        22 -> (target as Layer2).let { layer ->
            val n = p0 as Layer2
            (n.bind == layer.guid) as Any
        }
        23 -> (target as HomeFragment).let { fragment ->
            val imageView = p0 as ImageView?
            val noticeFragment = NoticeFragment()
            val fragmentManager = fragment.childFragmentManager
            noticeFragment.show(fragmentManager, null)
            Unit
        }
        24 -> (target as ExpandCloudSpaceDialog).let { dialog ->
            val textView = p0 as AppCompatTextView
            val result = dialog.callback
            // The callback runs before the dismiss; a null callback goes straight to dismissing.
            result?.invoke()
            dialog.dismiss()
        }
        25 -> (target as CopyrightItemHolder).let { holder ->
            val view = p0 as AppCompatTextView
            val activityRef = holder.activityRef
            // The activity is held through a reference that may return null, and in that case the
            // click does nothing.
            val resultActivity = activityRef.get()
            if (resultActivity != null) {
                val title = getStringRes(R.string.str_copyright_notice, App.instance)
                val content = getStringRes(R.string.str_copyright_notice_content, App.instance)
                val knowText = getStringRes(R.string.str_known, App.instance)
                val dialogInfo = DialogInfo2(title, content, 8388611, true, knowText)
                val dialogFragmentd = SingleOperationDialogFragment().apply {
                    arguments = bundleOf("p_dialog_info" to dialogInfo)
                }
                val dialogPresenter = DialogFragmentPresenter(resultActivity)
                dialogFragmentd.callback = CopyrightNoticeCallback(holder, dialogPresenter)
                // The presenter observes the activity lifecycle before showDialog is called, and
                // the dialog's callback receives both the holder and the presenter.
                resultActivity.lifecycle.addObserver(dialogPresenter)
                dialogPresenter.showDialog(dialogFragmentd, "copyright_notice")
            }
            Unit
        }
        26 -> (target as PurchaseDetainmentDialogFragment).let { fragment ->
            val linearLayout = p0 as LinearLayout?
            val viewModel = fragment.viewModel
            val app = App.instance
            // The state value must be a ValueHolder. A null bitmap copies the fixed text to the
            // clipboard; otherwise the bitmap is saved to the gallery, and any failure there is
            // swallowed by runCatching.
            val resource = (viewModel.stateFlow.value as ValueHolder).value as Bitmap?
            if (resource == null) {
                val clipboard = App.instance
                    .getSystemService("clipboard") as ClipboardManager
                val clip = ClipData.newPlainText("email_address", "contact@mail.example")
                clipboard.setPrimaryClip(clip)
            } else {
                val uri = runCatching {
                    CommonUtils.saveBitmapToGallery(
                        App.instance,
                        resource
                    )
                }.getOrNull()
            }
            val content = getStringRes(R.string.str_goto_wechat_add, app)
            // Both paths then emit the same status text on the ViewModel's scope.
            viewModel.viewModelScope.launch { StatusEmitLambda(viewModel, content).invoke() }
            Unit
        }
        27 -> (target as PendingMediaLoader).let { loader ->
            val layer = p0 as Layer2
            val m = layer.content
            // Kind 27 records only video content that has a non-blank reversed resource id, keyed
            // by layer guid; a later call for the same guid replaces the earlier entry.
            val uri = if (m is VideoContent) m.reversedResourceId else null
            if (!uri.isNullOrBlank()) {
                loader.pendingLayers[layer.guid] = uri
            }
            Unit
        }
        28 -> (target as TimeRemappingView).let { view ->
            val imageView = p0 as ImageView?
            if (view.binding.root.visibility == View.VISIBLE) {
                val callback = view.actionCallback
                callback?.onCurveConfirmed()
                view.reportKeyframeAction(GenTimeRemappingAction.Action.CURVE)
            }
            Unit
        }
        else -> (target as EffectCopyListView).let {
            // Every kind not listed above lands here and toggles selection at index p0.
            it.toggleSelection(p0 as Int)
            Unit
        }
    }
}
