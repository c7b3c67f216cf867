/*
 * Packs many small deferred actions into one Runnable: the constructor fixes kind, target and
 * argument, and run later dispatches on kind to a single action that works on target with
 * argument. The actions cover editor UI (function lists, tool bar items, guide text placement,
 * monitor bounding box, a slide-in editing panel), a login animation, job completion, stream
 * copying, font callbacks, and Media3 network and audio notifications. No state changes between
 * runs, so posting the same runnable twice repeats the same action.
 */
package app.dispatch

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.LayerBoundingBoxUiState
import ai.cyvevia.video.editor.FunctionEntry
import ai.cyvevia.video.editor.LayerFunctionFlag
import ai.cyvevia.video.editor.LayerFunctionItem
import ai.cyvevia.video.editor.LayerFunctionListUiState
import ai.cyvevia.video.editor.LayerFunctionType
import ai.cyvevia.video.editor.main.view.FunctionListView
import ai.cyvevia.video.editor.main.view.LayerToolsBar
import ai.cyvevia.video.editor.monitor.MonitorView
import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.EditableKeyframeLayerDetailedEditingView
import ai.cyvevia.video.login.LoginAnimatorListener
import ai.cyvevia.video.login.ThirdAuthLoginFragment
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.job.JobParameters
import android.app.job.JobService
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import app.editor.support.ViewAnimatorListener
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ViewUtils
import java.io.InputStream
import java.io.OutputStream
import org.apache.tika.embedder.ExternalEmbedder
import track.TrackHelper

/**
 * Runs one of several unrelated tasks, selected by [kind], on [target] and [argument].
 */
class SwitchRunnable(val kind: Int, val target: Any?, val argument: Any?) :
    Runnable {
    /**
     * Every kind casts target and argument to fixed types, so a mismatched pair throws
     * ClassCastException. Kinds without an arm of their own take the else branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            1 -> {
                val view = target as FunctionListView
                val items = argument as List<FunctionEntry>
                // toMutableList hands the view a new list rather than the caller's own one.
                view.setItems(items.toMutableList())
            }
            2 -> {
                val view = target as View
                val anchor = argument as View
                // The !! throws NullPointerException when the view has no guideTextView child.
                val guideTextView: View = view.findViewById<TextView>(R.id.guideTextView)!!
                val location = IntArray(2)
                // location receives the anchor's screen x at index 0 and y at index 1.
                anchor.getLocationOnScreen(location)
                // These sizes come from the last layout pass, so they are zero if the guide text
                // has not been laid out yet.
                val width = guideTextView.width
                val height = guideTextView.height
                val layoutParams = guideTextView.layoutParams as FrameLayout.LayoutParams
                // Puts the guide text's bottom edge at the anchor's top; for example, anchor y 500
                // and text height 60 give topMargin 440.
                layoutParams.topMargin = location[1] - height
                // For example, anchor x 100, anchor width 80, text width 200 and 15dp equal to
                // 45px give 100 + 40 - 200 + 45 = -15.
                layoutParams.leftMargin = ((location[0]
                        + anchor.width / 2) - width + ContextUtils
                    .dpToPx(15))
                // Assigning layoutParams again requests a new layout, which makes the changed
                // margins take effect.
                guideTextView.layoutParams = layoutParams
            }
            3 -> {
                val bar = target as LayerToolsBar
                val state = argument as LayerFunctionListUiState
                val adapter = bar.functionListAdapter
                val functionList: Iterable<LayerFunctionType> = state.functionList
                // Builds one item per function type, keeping the state's order. Each check adds
                // its flag on its own terms: EDIT on a particle layer gets COMING_SOON, CUT_OUT
                // gets VIP, ADD_FRAME gets SVIP, and every other type gets an empty flag list.
                val items = ArrayList<LayerFunctionItem>(functionList.count())
                for (type in functionList) {
                    val flags = ArrayList<LayerFunctionFlag>()
                    if (state.layer.type == LayerType.PARTICLE
                        && type == LayerFunctionType.EDIT
                    ) {
                        flags.add(LayerFunctionFlag.COMING_SOON)
                    }
                    if (type == LayerFunctionType.CUT_OUT) {
                        flags.add(LayerFunctionFlag.VIP)
                    }
                    if (type == LayerFunctionType.ADD_FRAME) {
                        flags.add(LayerFunctionFlag.SVIP)
                    }
                    items.add(LayerFunctionItem(flags, type))
                }
                adapter.submitList(items.toMutableList())
                // Refreshing the decorations and scrolling to the first item are posted, so they
                // run on a later pass of the view's message queue rather than during this call.
                bar.post {
                    bar.invalidateItemDecorations()
                    bar.scrollToPosition(0)
                }
            }
            4 -> {
                val service: JobService = target as JobInfoSchedulerService
                val parameters = argument as JobParameters
                // Passing false tells the scheduler that the finished job does not need
                // rescheduling.
                service.jobFinished(parameters, false)
            }
            8 -> {
                (target as MonitorView).setLayerBoundingBoxUiStateInternal(argument as LayerBoundingBoxUiState)
            }
            9 -> {
                // Tika's external embedder copies the stream through.
                (target as InputStream).copyTo(argument as OutputStream)
            }
            10 -> {
                val animator = target as ObjectAnimator
                val loginFragment = argument as ThirdAuthLoginFragment
                // The animator is set to 100 ms and played alone in a set, so the
                // LoginAnimatorListener built from the fragment and 0 receives the set's start and
                // end events.
                animator.setDuration(100L)
                val set = AnimatorSet()
                set.playTogether(animator)
                set.addListener(LoginAnimatorListener(loginFragment, 0))
                set.start()
            }
            13 -> {
                (target as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            }
            16 -> {
                (argument as NetworkTypeObserver.Listener).onNetworkTypeChanged((target as NetworkTypeObserver).networkType)
            }
            18 -> {
                (target as AudioRendererEventListener.EventDispatcher).decoderReleased(argument as String)
            }
            19 -> {
                (target as AudioSink.Listener).onAudioTrackInitialized(argument as AudioSink.AudioTrackConfig)
            }
            else -> {
                // The else arm covers kinds 0, 5 to 7, 11, 12, 14, 15, 17, anything above 19 and
                // negatives. It slides the editing view from 362dp below to its resting position
                // over the platform's short animation time, then attaches a ViewAnimatorListener
                // carrying the TrackHelper.
                val editableKeyframeLayerDetailedEditing: View =
                    target as EditableKeyframeLayerDetailedEditingView
                val frameFunction = argument as TrackHelper
                // The view is made visible before the animation starts, so the slide shows from
                // its first frame.
                editableKeyframeLayerDetailedEditing.setVisibility(View.VISIBLE)
                with(ViewUtils) {
                    editableKeyframeLayerDetailedEditing.animateTranslationY(
                        ContextUtils.dpToPxFloat(362), 0f,
                        editableKeyframeLayerDetailedEditing.getResources()
                            .getInteger(android.R.integer.config_shortAnimTime).toLong()
                    )
                }.addListener(
                    ViewAnimatorListener(
                        editableKeyframeLayerDetailedEditing, 3, frameFunction
                    )
                )
            }
        }
    }
}
