package app.cyvevia.convert

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.widget.TextView
import android.util.Log
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import appcontext.AppContext
import app.timeline2.CompositionLayer
import app.timeline2.Track
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudLayerBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudTrackBean
import com.renbenix.cyvevia.util.extensions.FontType
import dagger.hilt.android.flags.FragmentGetContextFix

/**
 * Resolves colour resources against the application context, and answers the Hilt fragments'
 * question whether the fragment context fix is disabled.
 */
object ColorResolver {
    /** The colour of the resource [colorRes] under the application's theme. */
    @JvmStatic
    @ColorInt
    fun getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(AppContext.get(), colorRes)

    @JvmStatic
    @ColorInt
    fun resolveColor(@ColorRes colorRes: Int): Int = getColor(colorRes)

    @JvmStatic
    @ColorInt
    fun resolve(@ColorRes colorRes: Int): Int = getColor(colorRes)

    @JvmStatic
    @ColorInt
    fun getResourceColor(@ColorRes colorRes: Int): Int = getColor(colorRes)

    /**
     * True when the app disabled Hilt's fragment getContext() fix, so the generated fragments keep
     * returning their context after they are detached.
     */
    @JvmStatic
    fun isGetContextFixDisabled(context: Context?): Boolean =
        FragmentGetContextFix.isFragmentGetContextFixDisabled(context)

    @JvmStatic
    fun isContextFixDisabled(context: Context?): Boolean = isGetContextFixDisabled(context)

    @JvmStatic
    fun shouldDisableGetContextFix(context: Context?): Boolean = isGetContextFixDisabled(context)

    @JvmStatic
    fun shouldKeepContext(context: Context?): Boolean = isGetContextFixDisabled(context)

    @JvmStatic
    fun resolveContextFlag(context: Context?): Boolean = isGetContextFixDisabled(context)

    @JvmStatic
    fun allowsDetachedContext(context: Context?): Boolean = isGetContextFixDisabled(context)

    @JvmStatic
    fun needsContextWrapper(context: Context?): Boolean = isGetContextFixDisabled(context)

    @JvmStatic
    fun isContextReady(context: Context?): Boolean = isGetContextFixDisabled(context)

    /** Sets the Montserrat face of [type] on [view]. */
    @JvmStatic
    fun applyFont(view: TextView, type: FontType) {
        view.typeface = view.resources.getFont(type.id)
    }

    /** Sets the Montserrat face of [type], loaded from [resources], on [paint]. */
    @JvmStatic
    fun applyFont(paint: Paint, resources: Resources, type: FontType) {
        paint.typeface = resources.getFont(type.id)
    }

    /** Logs [format] filled with [args] at debug level when [tag] is loggable at that level. */
    @JvmStatic
    fun debug(tag: String, format: String, vararg args: Any?) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, *args))
        }
    }

    /** The ARGB colour [argb] as the model's colour, its components running from 0 to 1. */
    @JvmStatic
    fun fromArgb(argb: Int): com.renbenix.cyvevia.model.domain.Color = com.renbenix.cyvevia.model.domain.Color(
        android.graphics.Color.red(argb) / 255f, android.graphics.Color.green(argb) / 255f,
        android.graphics.Color.blue(argb) / 255f, android.graphics.Color.alpha(argb) / 255f,
    )

    @JvmStatic
    fun toDomainColor(argb: Int): com.renbenix.cyvevia.model.domain.Color = fromArgb(argb)

    @JvmStatic
    fun toColor(argb: Int): com.renbenix.cyvevia.model.domain.Color = fromArgb(argb)

    /** The track of [composition] that directly holds the layer [layerGuid], or null. */
    @JvmStatic
    fun findTrackByLayer(composition: CompositionLayer, layerGuid: String): Track? =
        composition.layers?.firstOrNull { track -> track.layerList.any { it.guid == layerGuid } }

    /** Hands every layer of the cloud [tracks] to [visitor], a composition's own tracks after it. */
    @JvmStatic
    fun resolveTracks(tracks: List<CloudTrackBean?>?, visitor: (CloudLayerBean) -> Any?) {
        tracks?.forEach { track ->
            track?.layers?.forEach { layer ->
                visitor(layer)
                resolveTracks(layer.tracks, visitor)
            }
        }
    }

    /** The index of the track [trackGuid] among [composition]'s tracks, or -1. */
    @JvmStatic
    fun indexOfTrack(composition: CompositionLayer, trackGuid: String): Int =
        composition.layers?.indexOfFirst { it.guid == trackGuid } ?: -1

    /** Reports the super-resolution screen's [action] for its scale [subElementId] (a super_action event). */
    @JvmStatic
    fun sendSubAction(
        subElementId: ai.cyvevia.video.collect.gen.customaction.GenSuperAction.SubElementId,
        action: ai.cyvevia.video.collect.gen.customaction.GenSuperAction.Action,
    ) {
        app.collect.EventReporter.report("super_action", subElementId.value, null, action.value, "custom_action")
    }
}
