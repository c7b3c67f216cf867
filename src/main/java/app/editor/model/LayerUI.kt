/*
 * Immutable snapshot of one timeline layer for the editor UI, holding timing, resource, flags and
 * optional domain content. Derived values are recomputed on each read, and the lookup methods map
 * the type, and for some types the content, to a color, an icon or a speed icon. Text layers can
 * be turned into a TextInfo.
 */
package app.editor.model

import app.cyvevia.action.ColorPalette
import app.cyvevia.convert.ColorResolver
import app.cyvevia.convert.CommonUtils
import app.timeline2.CompositionContent
import app.timeline2.TextContent
import app.timeline2.VideoContent
import app.media.speed.ClipTrack
import app.media.speed.LinearSpeedInfo
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeed
import ai.cyvevia.video.R
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import us.renbenix.cyvevia.repository.font.FontIndex

/**
 * Equality and copy cover every constructor field, including content and the selection and enable
 * flags.
 */
data class LayerUI(
        val guid: String,
        val name: String,
        val resourceId: String?,
        val resourceOffset: Int?,
        val resourceFrameRate: Float?,
        val type: LayerType,
        val startFrame: Int,
        val frameCount: Int,
        val effectCount: Int?,
        val selected: Boolean = false,
        val audioInfo: AudioInfo?,
        val enable: Boolean = true,
        val prerenderDecoderAvailable: Boolean = true,
        val enable3D: Boolean = false,
        val needShowVipSign: Boolean = false,
        val content: Content? = null,
        /** The layer is shown on the time remapping track (its key frames are editable there). */
        val evnoLiaEnabled: Boolean = false,
) {
    /**
     * Frame just past the layer, recomputed on each read: startFrame 10 with frameCount 5 gives
     * 15.
     */
    val endFrame
        get() = startFrame + frameCount

    /**
     * Only the two empty media types count here, and plain EMPTY layers do not.
     */
    val isEmptyMedia: Boolean
        get() = type == LayerType.EMPTY_AUDIO || type == LayerType.EMPTY_VIDEO

    /**
     * Gives a color int per type: VIDEO and COMPOSITION yield 0 instead of a palette color, and
     * unlisted types fall through to white.
     */
    fun getTypeColor() = when (type) {
        LayerType.VIDEO -> 0
        LayerType.TEXT -> ColorPalette.blueAccent
        LayerType.ADJUST -> ColorPalette.hexColor("FA4BC0", 1.0f)
        LayerType.EMPTY -> ColorPalette.hexColor("F72A6E", 1.0f)
        LayerType.EMPTY_VIDEO -> ColorPalette.limeAccent
        LayerType.EMPTY_AUDIO -> ColorPalette.offWhite
        LayerType.AUDIO -> ColorResolver.getResourceColor(com.renbenix.cyvevia.uiwidget.R.color.track_audio_bg_color)
        LayerType.VECTORS, LayerType.PHOTO -> ColorPalette.hexColor("31B4F5", 1.0f)
        LayerType.CAMERA -> ColorPalette.hexColor("FAB60A", 1.0f)
        LayerType.PARTICLE -> ColorPalette.hexColor("FF770F", 1.0f)
        LayerType.DYNAMIC_VIDEO, LayerType.DYNAMIC_IMAGE -> ColorPalette.hexColor("22D5E5", 1.0f)
        LayerType.COMPOSITION -> 0
        else -> ColorPalette.white
    }

    /**
     * Gives 0 for any type without its own icon, such as VIDEO, PHOTO and AUDIO.
     */
    fun getTypeIcon(): Int {
        return when (type) {
            LayerType.VECTORS -> R.drawable.icon_shape
            LayerType.TEXT -> R.drawable.icon_edit_font
            LayerType.ADJUST -> R.drawable.icon_editor_effect_layer
            LayerType.EMPTY -> R.drawable.icon_empty_object_layer
            LayerType.EMPTY_VIDEO -> R.drawable.icon_empty_track_add_media
            LayerType.EMPTY_AUDIO -> R.drawable.icon_empty_track_add_music
            LayerType.CAMERA -> R.drawable.icon_camera_layer
            LayerType.PARTICLE -> R.drawable.icon_particle_layer
            LayerType.DYNAMIC_VIDEO, LayerType.DYNAMIC_IMAGE -> R.drawable.icon_edit_track_dynamic_res
            // The icon depends on whether the content already holds a pre-rendered video, and
            // content of another type counts as not pre-rendered.
            LayerType.COMPOSITION -> if ((content as? CompositionContent)?.preRenderVideo != null) {
                R.drawable.ic_layer_prerender_available
            } else {
                R.drawable.icon_editor_composition_white
            }
            else -> 0
        }
    }

    /**
     * Gives null when content is not VideoContent, has no speed control, or holds speed info of
     * none of the three checked kinds.
     */
    fun getSpeedIcon(): Int? {
        (content as? VideoContent)?.speedControl?.let {
            when {
                it.speedInfo is LinearSpeedInfo -> return R.drawable.icon_layer_linear_speed
                it.speedInfo is CurveSpeed -> return R.drawable.icon_layer_curve_speed
                it.speedInfo is ClipTrack -> return R.drawable.icon_layer_remap
                else -> Unit
            }
        }
        return null

    }

    /**
     * Gives null for any layer whose content is not TextContent.
     */
    fun getTextInfo(): TextInfo? {
        val it = content as? TextContent ?: return null
        // The value is cast, so a non-Color value throws ClassCastException, and the channels
        // become one ARGB int through Android's Color.
        val textColor = (it.characterColor.value as Color).let {
            android.graphics.Color
                    .valueOf(it.r, it.g, it.b, it.a).toArgb()
        }
        val textContent = CommonUtils.unescapeUnicode((it.content.value as StringPropertyValue).text)
        val fontId = it.resourceId
        // Maps the stored font id to a local one through the index pairs, and keeps the stored id
        // when no pair matches.
        val localFontId = FontIndex.fontEntries.find { it.first == fontId }?.second ?: fontId
        return TextInfo(textContent, localFontId, textColor)
    }
}
