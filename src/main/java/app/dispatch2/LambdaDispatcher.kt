/*
 * Runs one of many unrelated callback behaviours on a single argument, with the behaviour chosen
 * by the case number fixed at construction. The two captured values are cast afresh on every call
 * to whatever that case expects. Instances act as Kotlin single-argument lambdas and also as the
 * share sheet's listener, whose confirm and hide calls reuse the same captured dialog and
 * callback. No state is kept beyond the three constructor values. An instance built with values of
 * the wrong types for its case fails with ClassCastException only when it is invoked.
 */
package app.dispatch2

import app.cyvevia.action.LoadingDialog
import app.cyvevia.action.UiActionRunnable
import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.album.AlbumActivity
import ai.cyvevia.video.album.AnimatorCancelCallback
import ai.cyvevia.video.album.BottomLayoutAnimatorListener
import ai.cyvevia.video.album.ResourceReplaceFragment
import ai.cyvevia.video.album.view.loading.AlbumLoadingContract
import ai.cyvevia.video.collect.gen.baseaction.GenButtonImport
import ai.cyvevia.video.collect.gen.editpanelaction.GenFxCategoryAction
import ai.cyvevia.video.editor.ColorSelectorCallback
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.EditorFragmentAction
import ai.cyvevia.video.editor.LayerBoundingBoxUiState
import ai.cyvevia.video.editor.setProjectResolution
import ai.cyvevia.video.editor.cutout.CutoutViewModel
import ai.cyvevia.video.editor.effect.EffectCopyListView
import ai.cyvevia.video.editor.effect.EffectFunctionView
import ai.cyvevia.video.editor.effect.adapter.LayerEffectListAdapter
import ai.cyvevia.video.editor.effect.view.EffectPackageListPanel
import ai.cyvevia.video.editor.effect.view.colorview.ColorSelectorView
import ai.cyvevia.video.editor.effect.view.panel.BaseEffectPackageListView
import ai.cyvevia.video.editor.effect.view.panel.EffectPackageListView
import ai.cyvevia.video.editor.effect.view.panel.FilterPackageListView
import ai.cyvevia.video.editor.interpolation.InterpolationFragment
import ai.cyvevia.video.editor.interpolation.NotifyBufferLambda
import ai.cyvevia.video.editor.interpolation.PlayViewModel
import ai.cyvevia.video.editor.keyframe.view.KeyFrameOperateView
import ai.cyvevia.video.editor.keyframe.view.SingleTrackTimelineView
import ai.cyvevia.video.editor.trackpanel.ZoomFrameLayout
import ai.cyvevia.video.editor.text.usecase.ComponentDelegate
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.editor.utils.ViewLifecycleUtils
import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.EditableKeyframeLayerDetailedEditingView
import ai.cyvevia.video.home.CreationButtonOffsetListener
import ai.cyvevia.video.home.HomeFragment
import ai.cyvevia.video.home.dialog.ProjectShareDialog
import ai.cyvevia.video.home.dialog.ShareProjectConfig
import ai.cyvevia.video.login.usecase.ContinuationResumer
import ai.cyvevia.video.template.SourceTemplateType
import ai.cyvevia.video.template.dialog.detail.TemplateDetailDialog
import ai.cyvevia.video.template.dialog.detail.emitProjectCompleted
import ai.cyvevia.video.template.dialog.detail.model.TemplateDetail
import ai.cyvevia.video.unitynativebridge.UnityNativeBridge
import app.collect.EventReporter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.ConditionVariable
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.model.domain.Resolution
import com.renbenix.cyvevia.model.domain.cutout.MaskInfo
import com.renbenix.cyvevia.model.resource.EffectResourceType
import com.renbenix.cyvevia.util.extensions.ToastUtils
import app.gl.EncoderTask
import app.gl.EncodingSession
import importsetting.ImportSettingDialog
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.google.firebase.crashlytics.KeyValueBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONObject
import app.replace.ReplaceResourceUI
import app.replace3.ReplaceMedia
import app.cyvevia.convert.CommonUtils.Companion.appSignatureHash
import us.renbenix.cyvevia.repository.curve.Curve
import us.renbenix.cyvevia.repository.model.ReplaceType
import app.user.AccountSession
import share.ProjectShareListener
import bridge.ActivityCallback
import java.io.File
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared implementation of several single-argument callbacks; [caseIndex] selects the behaviour
 * and the two captured values are interpreted per case.
 */
class LambdaDispatcher(
    @JvmField val caseIndex: Int,
    @JvmField val firstCaptured: Any?,
    @JvmField val secondCaptured: Any?
) : Function1<Any?, Unit>, ProjectShareListener {

    /**
     * Builds a case-20 instance: the result callback becomes the first captured value and the
     * fragment manager the second, and the text delegate is not stored.
     */
    constructor(
        resultCallback: ContinuationResumer,
        textDelegate: ComponentDelegate,
        fragmentManager: FragmentManager
    ) : this(20, resultCallback, fragmentManager)

    /** The share sheet's listener (id 15): a confirm runs [invoke] with the settings; closing dismisses the sheet. */
    override fun onShareConfirmed(config: ShareProjectConfig) {
        // Goes through the same path as any other call, so it only works on an instance whose case
        // is 15; that branch dismisses the dialog before forwarding the settings.
        invoke(config)
    }

    /**
     * Casts the first captured value, so it is valid only on instances whose first value is a
     * share dialog, such as case 15.
     */
    override fun hideSheet() {
        (firstCaptured as ProjectShareDialog).dismiss()
    }

    /**
     * The unchecked generic casts below trust each case to have been built with matching captured
     * types; nothing is checked until a value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // Branches are matched by case number only, and every number without its own branch,
        // negative ones included, falls to the final entry-filter branch. The value a branch
        // evaluates to is discarded because the method returns Unit.
        when (caseIndex) {
            0 -> {
                // Only a view that currently holds a ZoomFrameLayout under its zoom frame id
                // forwards the event; otherwise the safe-call chain skips the callback and the
                // operate view is unused.
                val view = firstCaptured as SingleTrackTimelineView
                val operateView = secondCaptured as KeyFrameOperateView
                val event = p1 as MotionEvent
                // The up-event handling lives in the zoom frame's onActionUpCallback (set in setupLayerInfo).
                (view.getViewById(view.zoomFrameId) as? ZoomFrameLayout)?.onActionUpCallback?.invoke(event)
                Unit
            }

            1 -> {
                // The checker receives the captured tag first and the incoming string second.
                val checker = firstCaptured as Function2<String?, String, Boolean>
                val tag = secondCaptured as String?
                val resultValue = p1 as String
                checker.invoke(tag, resultValue)
            }

            2 -> {
                // Crash report custom keys
                val app = firstCaptured as App
                // The time-zone value comes in captured rather than being computed per call, so
                // every report from this instance carries the same value.
                val tzOffset = secondCaptured as String
                val builder = p1 as KeyValueBuilder
                // Each key call adds one custom key to the crash report; a later key with the same
                // name replaces the earlier one.
                builder.key("sign", appSignatureHash)
                val locale = Locale.getDefault().toString()
                builder.key("local", locale)
                builder.key("path", app.packageResourcePath)
                // Records the moment this builder runs, not when the crash happened.
                val currentTimeMillis = System.currentTimeMillis()
                builder.key("ts", currentTimeMillis)
                builder.key("channel", "huawei")
                builder.key("tza", tzOffset)
                builder.key("model", Build.MODEL)
                Unit
            }

            3 -> {
                // The progress callback may arrive on any thread, so the update is launched on the
                // main dispatcher before touching the loading view; each call starts its own
                // coroutine, so updates run in launch order only as the main queue keeps them.
                val scope = firstCaptured as CoroutineScope
                val contract = secondCaptured as AlbumLoadingContract
                val progress = p1 as Int
                scope.launch(Dispatchers.Main) { contract.setProgress(progress) }
                Unit
            }

            4 -> {
                // Like case 3, the failure may be reported off the main thread, so the toast is
                // launched on the main dispatcher within the captured scope; if that scope is
                // already cancelled, no toast appears.
                val scope = firstCaptured as CoroutineScope
                val activity = secondCaptured as AlbumActivity
                val exception = p1 as Exception
                // The failure is shown to the user as a toast (its text is a choice: the exception's message).
                scope.launch(Dispatchers.Main) { ToastUtils.showToast(activity, exception.message ?: exception.toString()) }
                Unit
            }

            6 -> {
                // The integer argument is only checked by the cast; the branch opens the colour
                // absorber, and each colour picked there is passed to a ColorSelectorCallback
                // bound to the captured selector view.
                val ef = firstCaptured as EditorFragment
                val csv = secondCaptured as ColorSelectorView
                p1 as Int
                ef.showColorAbsorber { ColorSelectorCallback(csv, 0).invoke(it) }
                Unit
            }

            7 -> {
                // Export count hint once the loading dialog closes
                val dialog = firstCaptured as LoadingDialog
                val ef7 = secondCaptured as EditorFragment
                val shouldHint = p1 as Boolean
                // The loading dialog closes first in every case, even when no hint follows.
                dialog.dismiss()
                // Three outcomes when a hint is requested: a non-VIP user with free exports left
                // who has not yet seen the hint gets the free-count hint; anyone with zero or
                // fewer left gets the limit tip; a VIP with exports left sees nothing.
                if (shouldHint) {
                    val freeCount = AccountSession.getAccountCount()
                    if (!AccountSession.isVip() && freeCount > 0
                        && !AppPreferences.getBoolean("key_free_export_count_hint", false)
                    ) {
                        ef7.showFreeExportHint(freeCount)
                    } else if (freeCount <= 0) {
                        val message = ef7.requireContext().getString(R.string.user_free_export_limited)
                        ef7.binding.exportLimitTip.text = message
                        // Starting from alpha 0 and animating to 1 over 200 ms fades the tip in;
                        // for example, with a free count of 0 the tip shows the limit text, and
                        // after 3000 ms the delayed EditorFragmentAction with code 13 runs, tied
                        // to the tip view's lifecycle.
                        ef7.binding.exportLimitTip.alpha = 0.0f
                        ef7.binding.exportLimitTip.visibility = View.VISIBLE
                        ef7.binding.exportLimitTip.animate().alpha(1.0f).setDuration(200L).start()
                        ViewLifecycleUtils.runDelayed(ef7.binding.exportLimitTip, 3000L, EditorFragmentAction(ef7, 13))
                    }
                }
                Unit
            }

            8 -> {
                val fragment = firstCaptured as EditorFragment
                // The callback is called after the bounding box UI state is pushed back to the
                // monitor view, so the box shown matches the view model before the colour is
                // handled.
                val callback = secondCaptured as Function1<Color, Any?>
                val color = p1 as Color
                // Reads the current value of the state flow once; later changes are not followed
                // from here.
                fragment.binding.monitorView.setLayerBoundingBoxUiState(
                    fragment.editorViewModel.layerBoundingBoxUiState.value
                )
                callback.invoke(color)
                Unit
            }

            9 -> {
                // Shows the curves of a category and marks the one at the current keyframe
                val fragment = firstCaptured as EditorFragment
                val curveView: EditableKeyframeLayerDetailedEditingView = secondCaptured as EffectFunctionView
                val category = p1 as Curve.Category
                // An empty list for the category leaves the curve list view untouched.
                val list = fragment.editorViewModel.buildCurveItems(category)
                if (list.isNotEmpty()) {
                    val model = fragment.editorViewModel
                    val layer = model.selectedLayer.value
                    // -1 means no curve is marked; it stays so when no layer is selected, no
                    // property key frames exist, or the curve at the playhead belongs to another
                    // category.
                    var selectedIndex = -1
                    // The key frames of the selected effect's property on the selected parameter row.
                    val keyframes = model.selectedEffectFlow.value?.properties?.getOrNull(model.selectedPropertyIndex.value)?.keyFrames
                    if (layer != null && keyframes != null) {
                        // The playhead is made relative to the layer start; for example, progress
                        // 150 on a layer starting at frame 100 asks for the curve at frame 50.
                        val selection = model.curveIndexAt(model.playProgress.value - layer.startFrame, keyframes)
                        // The result pairs a category with an index; the index is used only when
                        // its category equals the one being shown.
                        if (selection != null && selection.first == category) {
                            selectedIndex = selection.second
                        }
                    }
                    curveView.binding.curveListView.setCurves(list, category, selectedIndex)
                }
                Unit
            }

            10 -> {
                // The argument is an index into the captured resolution list; an index outside the
                // list throws before anything is logged.
                val ef10 = firstCaptured as EditorFragment
                val list10 = secondCaptured as ArrayList<*>
                val index = p1 as Int
                val model = ef10.editorViewModel
                val resolution = list10[index] as Resolution
                // The chosen resolution goes into the crash log as a breadcrumb before the change
                // is started.
                FirebaseCrashlytics.getInstance().log("updateExportResolution $resolution")
                // The change runs on the IO dispatcher inside the view model's scope, so it stops
                // if the view model is cleared.
                model.viewModelScope.launch(Dispatchers.IO) { model.setProjectResolution(resolution) }
                Unit
            }

            11 -> {
                // The argument is an image id used as a key into the current masks map.
                val viewModel = firstCaptured as CutoutViewModel
                val defaultBuf = secondCaptured as ByteBuffer
                val imageId = p1 as Int
                // Takes a snapshot of the masks map; a mask added after this read is not seen by
                // this call.
                val info = viewModel.masksFlow.value[imageId]
                // With a mask entry, its result file under that image's mask directory is decoded
                // and converted to a buffer; without one, the captured default buffer is sent. A
                // file that fails to decode makes the non-null assertion throw. Both paths hand
                // the buffer's backing array to the native bridge, so they need array-backed
                // buffers.
                UnityNativeBridge.onBufferAvailable(
                    (if (info != null)
                        with(CutoutViewModel) { android.graphics.BitmapFactory.decodeFile(viewModel.getMaskDirectory(imageId) + info.resultPath)!!.toByteBuffer() }
                    else defaultBuf).array()
                )
                Unit
            }

            12 -> {
                // Applies a typed slider value if it lies within the slider's range
                val fragment12 = firstCaptured as InterpolationFragment
                // The context is used only for the error message and toast.
                val ctx = secondCaptured as Context
                val input = p1 as String
                // Text that is not a number gives null and takes the error path, as does a number
                // outside the seek bar's range.
                val number = input.toFloatOrNull()
                val min = fragment12.binding.seekBarThreshold.min
                val max = fragment12.binding.seekBarThreshold.max
                // Bounds are inclusive; for example, with range 0 to 100, "100" is accepted and
                // "100.5" rejected.
                if (number != null && number >= min && number <= max) {
                    // The seek bar gets the value truncated toward zero, while the threshold
                    // update receives the full float; typing "42.7" sets progress 42 and threshold
                    // 42.7.
                    fragment12.binding.seekBarThreshold.progress = number.toInt()
                    fragment12.updateThreshold(number)
                    true
                } else {
                    val message = ctx.getString(R.string.str_number_beyond_limits)
                    ToastUtils.showToast(ctx, message)
                    false
                }
            }

            13 -> {
                val pvm13 = firstCaptured as PlayViewModel
                // The set is cast to a set of integers only when handed on; its elements are not
                // checked.
                val set = secondCaptured as HashSet<*>
                val value = p1 as Int
                // Each call launches its own IO coroutine in the play view model's scope, with the
                // NotifyBufferLambda given the shared set, the value and the view model.
                pvm13.viewModelScope.launch(Dispatchers.IO, block = NotifyBufferLambda(set as HashSet<Int>, value, pvm13))
                Unit
            }

            14 -> {
                // Clears the stored handle only while it is still the current one
                val delegate = firstCaptured as ComponentDelegate
                val handle = secondCaptured
                // The delegate's target must be an AtomicReference; the handle is compared by
                // identity, not equality.
                val reference = delegate.target as AtomicReference<Any?>
                // The loop exits as soon as the slot is cleared or holds some other object; it
                // tries again only when the swap failed yet the slot still holds this same handle,
                // so a newer handle stored by someone else is never wiped.
                while (!reference.compareAndSet(handle, null) && reference.get() === handle) {
                }
                Unit
            }

            15 -> {
                val dialog = firstCaptured as ProjectShareDialog
                val callback = secondCaptured as Function1<ShareProjectConfig, Any?>
                val config = p1 as ShareProjectConfig
                // Closing the sheet comes before the callback, so the callback runs with the
                // dialog already dismissed.
                dialog.dismiss()
                callback.invoke(config)
                Unit
            }

            16 -> {
                val fragment = firstCaptured as HomeFragment
                val listener = secondCaptured as CreationButtonOffsetListener
                // The argument is the completion cause of a job, null on normal completion.
                val cause = p1 as Throwable?
                if (cause is CancellationException) {
                    fragment.binding.appBarLayout.removeOnOffsetChangedListener(listener)
                }
                Unit
            }

            17 -> {
                // Sends the signed-in user's info to the web page
                val callbackId = firstCaptured as String?
                val bridge = secondCaptured as ActivityCallback
                // False skips the account lookup and answers the callback id with null, so the
                // page still gets a reply.
                if (p1 as Boolean) {
                    val json = JSONObject()
                    val account = AccountSession.getAccount()
                    // With no signed-in account the object stays empty, and the reply below
                    // becomes null instead of an empty object.
                    if (account != null) {
                        val info = account.data
                        // Each field falls back to an empty string when the account has no data,
                        // so all five keys are present whenever an account exists.
                        json.put("name", if (info != null) info.nickname else "")
                        json.put("userId", if (info != null) info.userId else "")
                        json.put("userToken", if (info != null) info.token else "")
                        json.put("avatar", if (info != null) info.avatar else "")
                        json.put("labels", "")
                    }
                    // Without a callback id there is nobody to reply to, and the built object is
                    // dropped.
                    if (callbackId != null) {
                        bridge.sendResult(callbackId, if (json.length() > 0) json.toString() else null)
                    }
                } else if (callbackId != null) {
                    bridge.sendResult(callbackId, null)
                }
                Unit
            }

            18 -> {
                // Template detail dialog import button click
                val detail = firstCaptured as TemplateDetail
                val dialog = secondCaptured as TemplateDetailDialog
                // The click is reported before the import starts, so it is counted whatever the
                // import does.
                val action = GenButtonImport.Action.CLICK
                val actionValue = action.value
                EventReporter.report("button_import", null, null, actionValue, "base_action")
                val sourceType = detail.type
                val channel = detail.channel
                val source = detail.source
                val sourceId = detail.id
                // Project templates are handled by emitting a completion for the source id; preset
                // templates are imported through the view model. Both get the same id, source and
                // channel.
                when (sourceType) {
                    SourceTemplateType.PROJECT -> {
                        val model = dialog.viewModel
                        model.emitProjectCompleted(sourceId, source, channel)
                    }
                    SourceTemplateType.PRESET -> dialog.viewModel.importTemplate(sourceId, source, channel)
                }
                Unit
            }

            19 -> {
                // Copies a file into the target directory, keeping its path relative to the source root
                val targetDir = firstCaptured as Path
                val sourceRoot = secondCaptured as Path
                val path = p1 as Path
                // An existing file at the destination is replaced. The destination's parent must
                // already exist, or Files.copy throws. A directory path copies as an empty
                // directory, so directories have to arrive before the files inside them.
                Files.copy(path, targetDir.resolve(sourceRoot.relativize(path)), StandardCopyOption.REPLACE_EXISTING)
                Unit
            }

            20 -> {
                // The resumer is called first, so the waiting caller gets the result even if
                // removing the fragment later fails.
                val resumer = firstCaptured as (String?) -> Any?
                val fragmentManager = secondCaptured as FragmentManager
                resumer.invoke(p1 as String?)
                // The tagged proxy fragment is removed only when it is still attached;
                // commitAllowingStateLoss lets the removal go through after the activity state has
                // been saved.
                val fragment = fragmentManager.findFragmentByTag("proxy_auth_result_event_dispatcher")
                if (fragment != null) {
                    fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                }
                Unit
            }

            24 -> {
                // Another thread can block on this condition until results are ready.
                val condition = firstCaptured as ConditionVariable
                val results = secondCaptured as ArrayList<Any?>
                // A null list adds nothing but still opens the condition, so a waiter is released
                // with whatever the results list holds.
                val list = p1 as List<*>?
                if (list != null) {
                    results.addAll(list)
                }
                // Opening happens last, after the results are added, so a waiter woken by it sees
                // the whole list.
                condition.open()
                Unit
            }

            25 -> {
                // Import setting dialog confirm
                val dialog = firstCaptured as ImportSettingDialog
                val onConfirm = secondCaptured as Function0<Any?>
                AppPreferences.putBoolean("key_import_project_setting", dialog.importSetting)
                val binding = dialog.binding
                // The saved flag is the inverse of the checkbox: ticking "don't show again" stores
                // false.
                AppPreferences.putBoolean("key_import_project_dialog_show", !binding.dontShowAgain.isChecked)
                // The confirm action runs with both preferences already saved.
                onConfirm.invoke()
                // View.post runs the UiActionRunnable with code 26 on the UI thread after the
                // current work finishes, not during this call.
                binding.confirmButton.post(UiActionRunnable(dialog, 26))
                Unit
            }

            26 -> {
                val panel = firstCaptured as EffectPackageListPanel
                // The argument is a position in the effect list, turned into a category id before
                // the show event is reported.
                val listView: BaseEffectPackageListView = secondCaptured as EffectPackageListView
                val index = p1 as Int
                panel.reportCategoryAction(EffectResourceType.Effect, listView.getCategoryIdAt(index), GenFxCategoryAction.Action.SHOW)
                Unit
            }

            27 -> {
                val panel = firstCaptured as EffectPackageListPanel
                // Same as case 26, except the list is a filter list and the event is tagged with
                // the Filter resource type.
                val listView: BaseEffectPackageListView = secondCaptured as FilterPackageListView
                val index = p1 as Int
                panel.reportCategoryAction(EffectResourceType.Filter, listView.getCategoryIdAt(index), GenFxCategoryAction.Action.SHOW)
                Unit
            }

            28 -> {
                // Encoder finished: release resources and report the result
                val session = firstCaptured as EncodingSession
                val outputFile = secondCaptured as File
                val success = p1 as Boolean
                // Locking on the session keeps this cleanup from interleaving with other code that
                // locks on the same session object.
                synchronized(session) {
                    FirebaseCrashlytics.getInstance().log("Encoder.prepare.finishedCallback.begin: $success")
                    // Clearing the static bridge fields detaches the native side from this
                    // session's buffers before anything is released.
                    UnityNativeBridge.sBufferCallback = null
                    UnityNativeBridge.sTextureData = null
                    // Without a spec the expected count stays 0, so any frame index counts as
                    // complete.
                    var totalFrames = 0
                    val config = session.spec
                    if (config != null) {
                        totalFrames = config.exportedVideoCount
                    }
                    val handler = session.glHandler
                    // A null token removes every pending callback and message on the GL handler,
                    // so no queued frame work runs after the encoder is gone.
                    handler?.removeCallbacksAndMessages(null)
                    FirebaseCrashlytics.getInstance().log("Encoder.prepare.finishedCallback.impl.release")
                    // Each resource is released and then its field nulled, so a second pass finds
                    // nothing left to release.
                    val frameEncoder = session.encoder
                    frameEncoder?.release()
                    session.encoder = null
                    FirebaseCrashlytics.getInstance().log("Encoder.prepare.finishedCallback.audioInputStream.close")
                    val audioInputStream = session.inputStream
                    audioInputStream?.close()
                    session.inputStream = null
                    FirebaseCrashlytics.getInstance().log("Encoder.prepare.finishedCallback.inputSurface.release")
                    val inputSurface = session.extraConfig
                    inputSurface?.release()
                    session.extraConfig = null
                    session.textureId = -1
                    FirebaseCrashlytics.getInstance().log("Encoder.prepare.finishedCallback.textureByteBuffer.clear")
                    // The EncoderTask with code 2 is queued after the removal above, so it is not
                    // wiped by that removal.
                    session.glHandler?.post(EncoderTask(session, 2))
                    // On success: a cancelled export reports no path, is flagged cancelled and its
                    // file deleted; a finished export, for example frame index 120 with 120
                    // expected, reports the file path; an export that stopped early, say at frame
                    // 90, reports no path and no error.
                    if (success) {
                        if (session.canceled) {
                            session.finishCallback?.invoke(null, true, session.prerenderId, "canceled")
                            outputFile.delete()
                        } else if (session.frameIndex >= totalFrames) {
                            session.finishCallback?.invoke(outputFile.absolutePath, false, session.prerenderId, null)
                        } else {
                            session.finishCallback?.invoke(null, false, session.prerenderId, null)
                        }
                    } else {
                        // A failure bumps the session's failure count, reports no path together
                        // with the stored message, and deletes the partial file.
                        session.failureCount++
                        session.finishCallback?.invoke(
                            null, false, session.prerenderId,
                            "\u5bfc\u51fa\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5"
                        )
                        outputFile.delete()
                    }
                    // The callback is dropped after one report, so a repeated finish call on this
                    // session reports nothing unless a new callback is set.
                    session.finishCallback = null
                }
                Unit
            }

            else -> {
                // Matches entries whose (name, index) key has the given name and, if set, the given index
                val name = firstCaptured as String?
                val index = secondCaptured as Int?
                val entry = p1 as Map.Entry<*, *>
                (entry.key as Pair<*, *>).first == name &&
                    (index == null || ((entry.key as Pair<*, *>).second as Number).toInt() == index)
            }
        }
    }
}
