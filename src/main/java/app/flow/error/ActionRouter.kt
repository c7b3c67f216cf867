/*
 * Implements many unrelated callback interfaces in one class that holds a target object and an
 * integer kind. Each callback casts target to the single type it expects and forwards its
 * arguments there, so a router handed out as a given interface must be built with a matching
 * target, or the cast throws ClassCastException. Only execute, invoke(listener), onComplete,
 * onConfigureTab and then read kind to choose a branch, and every other callback ignores it. Both
 * fields are vals, so a router's routing never changes after construction.
 */
package app.flow.error

import Y0.MultiTypeHandler

import ai.cyvevia.video.album.ui.GalleryView
import ai.cyvevia.video.editor.remap.reversevideo.ProgressListener as TaggedHandler
import ai.cyvevia.video.editor.preset.PresetPanelFragment
import ai.cyvevia.video.editor.preset.PresetPanelViewModel
import ai.cyvevia.video.editor.preset.ImportPresetLambda
import ai.cyvevia.video.editor.remap.reversevideo.ProgressListener
import ai.cyvevia.video.home.CloudProjectsFragment
import ai.cyvevia.video.home.DialogDismissListener as HomeCallbackRouter
import ai.cyvevia.video.home.HomeDispatchFunction
import ai.cyvevia.video.home.widget.cloud.CloudProjectListAdapter
import ai.cyvevia.video.home.widget.project.ProjectListOptionDialog
import ai.cyvevia.video.login.usecase.ContinuationResumer
import ai.cyvevia.video.main.CustomTabView
import ai.cyvevia.video.main.MainFragment
import ai.cyvevia.video.main.MainNavItem as MainTabItem

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.lifecycle.viewModelScope
import androidx.media3.common.FlagSet
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.Tracks
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata

import coroutine.CoroutineLauncher as CoroutineBuilders

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.huawei.hmf.tasks.OnCompleteListener
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.support.account.result.AuthAccount

import album2.AlbumItem as GalleryTab

import java.net.HttpURLConnection


import app.project.rename.ProjectOptionDownload as FirstCloudOption
import app.project.rename.ProjectOption
import app.project.rename.ProjectOptionShare as SecondCloudOption
import app.project.rename.ProjectOptionDelete as ThirdCloudOption


import app.curve.transform.EditorCoordinator as EditorHolder

import app.dispatch2.LambdaDispatcher as TaskSuccessHandler

import project.CloudProjectInfo as StorageProject


/**
 * Shared callback object; [kind] selects which of several targets a call is routed to.
 */
class ActionRouter(val target: Any, val kind: Int) :
    OnFailureListener,
    SynchronizationGuard.CriticalSection<Any?>,
    SuccessContinuation<Any?, Any?>,
    TabLayoutMediator.TabConfigurationStrategy,
    ActivityResultCallback<Any?>,
    CloudProjectListAdapter.OnItemClickListener,
    Interpolator,
    InputConnectionCompat.OnCommitContentListener,
    ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    OnCompleteListener<Void>,
    OnSuccessListener<AuthAccount>,
    ProgressListener,
    AccessibilityViewCommand {

    /**
     * Needs a CloudProjectsFragment target. It builds an option dialog with the three project
     * options in a fixed order, sends option picks to a MultiTypeHandler built with 11, the
     * fragment and the dialog, and sends dismissal to the fragment's dismiss listener with kind 0.
     */
    override fun onItemClick(project: StorageProject) {
        val fragment = target as CloudProjectsFragment
        val context = fragment.requireContext()
        val list = listOf(*arrayOf<ProjectOption>(FirstCloudOption, SecondCloudOption, ThirdCloudOption))
        val dialog = ProjectListOptionDialog(context, list)
        dialog.optionListener = MultiTypeHandler(11, fragment, dialog)
        dialog.setOnDismissListener(HomeCallbackRouter(fragment, 0))
        dialog.project = project
        dialog.show()
    }

    /**
     * Kinds 1 and 2 return the store's result, while every other kind returns null.
     */
    override fun execute(): Any? {
        when (kind) {
            1 -> return (target as ClientHealthMetricsStore).loadClientMetrics()
            2 -> return (target as EventStore).cleanUp()
        }
        return null
    }

    /**
     * The target string is parsed by Easing.getInterpolator as an easing spec on each call. The
     * input is widened to double and the eased value narrowed back to float.
     */
    override fun getInterpolation(input: Float): Float { return Easing.getInterpolator(target as String).get(input.toDouble()).toFloat() }

    /**
     * Acts only on RESULT_OK with a non-null intent that carries both preset extras. In any other
     * case, including one missing extra, the result is dropped without feedback.
     */
    override fun onActivityResult(o1: Any?) {
        val fragment = target as PresetPanelFragment
        val result = o1 as ActivityResult
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                val presetKey = data.getStringExtra("expect_apply_preset_key")
                val sourceKey = data.getStringExtra("expect_apply_preset_source_key")
                if (presetKey != null && sourceKey != null) {
                    val model: PresetPanelViewModel = fragment.viewModel()
                    // The import runs in viewModelScope, so it is cancelled if the view model is
                    // cleared before it finishes.
                    CoroutineBuilders.launch(
                        model.viewModelScope, null, null,
                        { ImportPresetLambda(model, presetKey, sourceKey) }, 3
                    )
                }
            }
        }
    }

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        // The library's receive-content path: the committed content goes to the view as a clip.
        if ((flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            // The read grant must be taken before the view reads the content URI. If the request
            // throws, the content is refused and never reaches the view.
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                return false
            }
        }
        val clip = android.content.ClipData(inputContentInfo.description, android.content.ClipData.Item(inputContentInfo.contentUri))
        val payload = androidx.core.view.ContentInfoCompat.Builder(clip, androidx.core.view.ContentInfoCompat.SOURCE_INPUT_METHOD)
            .setLinkUri(inputContentInfo.linkUri).setExtras(opts).build()
        // performReceiveContent returns whatever part of the payload was not consumed, so this
        // reports true only when the view took all of it.
        return androidx.core.view.ViewCompat.performReceiveContent(target as View, payload) == null
    }

    /**
     * Kind 13 delivers a Tracks change. Every other kind treats target as MediaMetadata.
     */
    override fun invoke(listener: Any) {
        when (kind) {
            13 -> (listener as Player.Listener).onTracksChanged(target as Tracks)
            else -> (listener as Player.Listener).onMediaMetadataChanged(target as MediaMetadata)
        }
    }

    /**
     * The task's success flag is handed to the resumer, so a failed or cancelled task resumes it
     * with false.
     */
    override fun onComplete(task: com.huawei.hmf.tasks.Task<Void>) {
        when (kind) {
            23 -> (target as ContinuationResumer).invoke(task.isSuccessful)
            else -> (target as ContinuationResumer).invoke(task.isSuccessful)
        }
    }

    /**
     * For kind 7 the tab gets only the text of gallery tab i. Other kinds inflate a custom view
     * with the MainFragment tab's title and icon. In both cases i must be a valid index into the
     * owner's tabs.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        when (kind) {
            7 -> tab.setText(((target as GalleryView).tabs[i] as GalleryTab).name)
            else -> {
                val mf = (target as MainFragment)
                val ctx = mf.requireContext()
                val cv = CustomTabView(ctx, null)
                val entry: MainTabItem = mf.tabs[i]
                cv.textView.setText(entry.title)
                cv.icon.setImageResource(entry.iconRes)
                tab.customView = cv
            }
        }
    }

    /**
     * Kind 5 wraps the held result in a task. Other kinds put the installation auth token from result
     * into a request header and complete with null. HttpURLConnection accepts request properties
     * only before it connects, so this must run before the request is sent.
     */
    override fun then(result: Any?): Task<Any?> {
        return when (kind) {
            5 -> com.google.android.gms.tasks.Tasks.forResult(target)
            else -> {
                (target as HttpURLConnection).setRequestProperty(
                    "X-Goog-Firebase-Installations-Auth",
                    (result as com.google.firebase.installations.InstallationTokenResult).token
                )
                com.google.android.gms.tasks.Tasks.forResult(null)
            }
        }
    }

    /**
     * The exception itself is ignored, and every failure triggers the same home dispatch.
     */
    override fun onFailure(e: Exception) { (target as HomeDispatchFunction).invoke() }

    /**
     * When the editor is not a present progress handler, the update is dropped. Otherwise a
     * progress of 1.0 arrives as about 0.4615.
     */
    override fun onProgressChanged(progress: Float) {
        val handler = (target as EditorHolder).editor as TaggedHandler?
        if (handler != null) {
            // Progress is scaled by 6/13 before it is passed on
            handler.setProgress(progress * 0.46153846f)
        }
    }

    /**
     * Builds a random track selection from the definition's group, tracks and type, with a fresh
     * Random on each call.
     */
    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        target as RandomTrackSelection.Factory
        return RandomTrackSelection(definition.group, definition.tracks, definition.type, java.util.Random())
    }

    /**
     * The raw FlagSet is wrapped in Player.Events and delivered together with the target player.
     */
    override fun invoke(listener: Any, set: FlagSet) { (listener as Player.Listener).onEvents(target as SimpleBasePlayer, Player.Events(set)) }

    /**
     * The accessibility action is answered with a click on the drag handle, and its return value
     * is whether performClick found a click listener to run.
     */
    override fun perform(view: View, commandArguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        return (target as BottomSheetDragHandleView).performClick()
    }

    /**
     * Forwards the account's id token, which the handler must accept as possibly null.
     */
    override fun onSuccess(account: AuthAccount) { (target as TaskSuccessHandler).invoke(account.idToken) }

    /**
     * Converts a time in microseconds into a sample number using the target's FLAC stream
     * metadata. It is not an interface override, so callers reach it by name.
     */
    fun timeUsToTargetTime(timeUs: Long): Long {
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }
}
