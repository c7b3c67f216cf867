/*
 * Adapts one object to many callback interfaces from Media3, Play services tasks, Firebase
 * components, datatransport, AndroidX activity results, window insets and ConstraintLayout
 * interpolation. Each interface method works on its own, and only getInterpolation and apply
 * branch on kind. The event transform turns an event into UTF-8 JSON bytes, using encoders read
 * from the SharedHolder at b_2.a. The component factory pairs the container's Entry instances with
 * one SharedHolder that is created lazily and shared. The other methods forward to library calls:
 * padding from cutout insets, Bundle conversions of Media3 types, or a first-frame notice to a
 * player listener.
 */
package app.dispatch

import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.DebugViewProvider
import androidx.media3.common.Format
import androidx.media3.common.Label
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.StreamKey
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.text.Cue
import androidx.media3.common.util.ListenerSet
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.j_2
import com.google.common.base.Function
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.internal.model.serialization.b_2
import container.FontLoader
import events.EncodableEvent
import json.EncoderConfig
import json.JsonEventWriter
import java.io.IOException
import java.io.StringWriter
import java.nio.charset.Charset
import registry.Entry
import registry.EntrySetHolder
import registry.SharedHolder
import startup.StartupHooks
import tasks.TaskSuccessHandler

/**
 * Implements several unrelated callbacks; [kind] selects the behaviour where an interface is shared.
 */
class SwitchHandler(val kind: Int) :
    Transformer<EncodableEvent, Any>,
    ComponentFactory<Any>,
    SuccessContinuation<TaskSuccessHandler?, Any?>,
    OnCompleteListener<Any?>,
    ActivityResultCallback<ActivityResult>,
    OnApplyWindowInsetsListener,
    Interpolator,
    DebugViewProvider,
    Function<Any?, Any?>,
    ListenerSet.Event<Player.Listener> {
    /**
     * Builds a JsonEventWriter over a StringWriter from the config's encoders, value encoders,
     * fallback encoder and null-skipping flag, writes the event, then returns the collected text
     * encoded as UTF-8 bytes.
     */
    override fun a(o: EncodableEvent): Any {
        val sink: SharedHolder = b_2.a
        // The cast throws if the holder's config is null or is not an EncoderConfig; this happens
        // before the try, so the IOException catch does not cover it.
        val config = sink.config as EncoderConfig
        val writer = StringWriter()
        try {
            val jsonWriter = JsonEventWriter(
                writer,
                config.encoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNulls
            )
            jsonWriter.write(o)
            // finish and flush both run before toString, so any output the writer still holds
            // reaches the StringWriter first.
            jsonWriter.finish()
            jsonWriter.output.flush()
        } catch (e: IOException) {
            // write errors are ignored; whatever was written is returned
        }
        return writer.toString().toByteArray(Charset.forName("UTF-8"))
    }
    /**
     * Used as a continuation that discards the previous task's value.
     */
    override fun c(o: TaskSuccessHandler?): j_2<Any?> {
        // The input is ignored and the result is always com.google.android.gms.tasks.Tasks.forResult(null).
        return com.google.android.gms.tasks.Tasks.forResult(null)
    }
    override fun e(container: FontLoader): Any {
        val entries = container.instancesOf(Entry::class.java)
        // The first check takes no lock. The second, inside synchronized on the SharedHolder
        // class, stops two callers that both saw null from each creating an instance, so later
        // calls reuse the same SharedHolder(0).
        val instance = SharedHolder.instance ?: synchronized(SharedHolder::class.java) {
            SharedHolder.instance ?: SharedHolder(0).also { SharedHolder.instance = it }
        }
        return EntrySetHolder(entries, instance)
    }
    override fun getDebugPreviewSurfaceView(width: Int, height: Int): SurfaceView? {
        return DebugViewProvider.b(width, height)
    }
    /**
     * Kinds 6 to 11 each pick their own Transition function, and any other kind falls back to
     * Transition.b; the input fraction is passed through unchanged.
     */
    override fun getInterpolation(input: Float): Float {
        return when (kind) {
            6 -> Transition.a(input)
            7 -> Transition.h(input)
            8 -> Transition.f(input)
            9 -> Transition.e(input)
            10 -> Transition.c(input)
            11 -> Transition.g(input)
            else -> Transition.b(input)
        }
    }
    /**
     * As a ListenerSet event, this runs once for each registered Player.Listener and delivers
     * onRenderedFirstFrame to it.
     */
    override fun invoke(p1: Player.Listener) {
        p1.onRenderedFirstFrame()
    }
    override fun onActivityResult(p1: ActivityResult) {
        // the result is not used
    }
    /**
     * Pads the view by the display cutout insets on each side, replacing any padding it had; for
     * example, a 90px top cutout gives top padding 90. The insets are read ignoring visibility,
     * and the same insets object is returned unconsumed.
     */
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        v.setPadding(
            insets.getInsetsIgnoringVisibility(
                WindowInsetsCompat.Type.displayCutout()
            ).left,
            insets.getInsetsIgnoringVisibility(
                WindowInsetsCompat.Type.displayCutout()
            ).top,
            insets.getInsetsIgnoringVisibility(
                WindowInsetsCompat.Type.displayCutout()
            ).right,
            insets.getInsetsIgnoringVisibility(
                WindowInsetsCompat.Type.displayCutout()
            ).bottom
        )
        return insets
    }
    /**
     * Runs the startup hooks once the task finishes, whether it succeeded, failed or was
     * cancelled; the task's result is not read.
     */
    override fun onComplete(it: Task<Any?>) {
        StartupHooks.run()
    }
    /**
     * Kinds 14 to 28, except 20, each convert one Media3 type in one direction, to or from a
     * Bundle. Kind 20 and every other value take the else arm, which expects a Cue and returns its
     * binder-based bundle. An input of the wrong type throws ClassCastException.
     */
    override fun apply(our: Any?): Any? {
        return when (kind) {
            14 -> Label.fromBundle(our as Bundle)
            15 -> (our as Label).toBundle()
            16 -> (our as StreamKey).toBundle()
            17 -> (our as MediaItem.SubtitleConfiguration).toBundle()
            18 -> StreamKey.fromBundle(our as Bundle)
            19 -> MediaItem.SubtitleConfiguration.fromBundle(our as Bundle)
            21 -> Timeline.Window.fromBundle(our as Bundle)
            22 -> Timeline.Period.fromBundle(our as Bundle)
            23 -> Format.fromBundle(our as Bundle)
            24 -> (our as TrackSelectionOverride).toBundle()
            25 -> TrackSelectionOverride.fromBundle(our as Bundle)
            26 -> (our as Tracks.Group).toBundle()
            27 -> Tracks.Group.fromBundle(our as Bundle)
            28 -> Cue.fromBundle(our as Bundle)
            else -> (our as Cue).toBinderBasedBundle()
        }
    }
}
