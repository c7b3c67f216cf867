/*
 * Holds one immutable timeline layer: its frame range, content, effects, transform, blend, blur
 * and binding, with lookups for effects and cutout data. Layers sort by start frame through
 * compareTo, while equals and hashCode cover every constructor field. Changes are made by building
 * new instances through copy, which keeps an ExtendedLayer an ExtendedLayer and turns any other
 * layer into a plain Layer2.
 */
package app.timeline2

import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.LayerType

open class Layer2(
    @JvmField val guid: String,
    @JvmField val type: LayerType,
    @JvmField val name: String?,
    @JvmField val startFrame: Int,
    @JvmField val frameCount: Int,
    @JvmField val enabled: Boolean,
    @JvmField val content: Content?,
    @JvmField val effects: List<Effect>?,
    @JvmField val transform: Transform,
    @JvmField val blend: BlendProperties,
    @JvmField val blur: BlurProperties,
    @JvmField val bind: String?,
    @JvmField val enable3D: Boolean,
) : Comparable<Layer2> {
    /**
     * The form TextLayerCreator builds a new layer with: frame count as durationFrames, enabled as
     * isEnabled, blend and blur as blends and blursActive, and the content (none for an empty
     * layer) as opticalFlow.
     */
    constructor(
        id: String,
        type: LayerType,
        startFrame: Int,
        durationFrames: Int,
        isEnabled: Boolean,
        name: String?,
        effects: List<Effect>?,
        transform: Transform,
        blends: BlendProperties,
        blursActive: BlurProperties,
        opticalFlow: Content?
    ) : this(id, type, name, startFrame, durationFrames, isEnabled, opticalFlow, effects, transform, blends, blursActive, null, false)

    /**
     * Takes no name, so the layer always gets an empty name; effects default to null, blend and
     * blur to new default objects, bind to null and 3D to off.
     */
    constructor(
        guid: String,
        type: LayerType,
        startFrame: Int,
        frameCount: Int,
        enabled: Boolean,
        content: Content?,
        effects: List<Effect>? = null,
        transform: Transform,
        blend: BlendProperties = BlendProperties(),
        blur: BlurProperties = BlurProperties(),
        bind: String? = null,
        enable3D: Boolean = false
    ) : this(
        guid,
        type,
        "",
        startFrame,
        frameCount,
        enabled,
        content,
        effects,
        transform,
        blend,
        blur,
        bind,
        enable3D,
    )

    /**
     * Keeps the layer's own effect order, not the order of effectGuids, and a guid listed twice
     * does not duplicate a result; a layer with null effects gives an empty list.
     */
    fun filterEffects(effectGuids: List<String>): List<Effect> {
        return effects?.filter { effectGuids.contains(it.guid) } ?: emptyList()
    }

    /**
     * Gives -1 both when no effect has this guid and when the layer has no effect list.
     */
    fun indexOfEffect(effectGuid: String): Int {
        return effects?.indexOfFirst { it.guid == effectGuid } ?: -1

    }

    /**
     * First match by guid, or null when none matches or effects is null; open so subclasses may
     * replace the lookup.
     */
    open fun findEffect(effectGuid: String): Effect? {
        return effects?.find { it.guid == effectGuid }

    }

    /**
     * True only for PHOTO and VIDEO layers whose content is of the matching class with non-null
     * cutoutInfo; a PHOTO layer holding other content gives false, as does every other type.
     */
    fun hasCutoutInfo(): Boolean {
        return when (type) {
            LayerType.PHOTO -> (content as? PhotoContent)?.cutoutInfo != null
            LayerType.VIDEO -> (content as? VideoContent)?.cutoutInfo != null
            else -> false
        }
    }

    /**
     * Orders by start frame alone: a layer at frame 10 against one at 30 gives 10 - 30 = -20, so
     * it sorts first, and two layers on the same frame compare as 0 whatever their other fields.
     */
    final override fun compareTo(other: Layer2): Int {
        return startFrame - other.startFrame;
    }

    fun copy(
        guid: String = this.guid,
        type: LayerType = this.type,
        name: String? = this.name,
        startFrame: Int = this.startFrame,
        frameCount: Int = this.frameCount,
        enabled: Boolean = this.enabled,
        content: Content? = this.content,
        effects: List<Effect>? = this.effects,
        transform: Transform = this.transform,
        blend: BlendProperties = this.blend,
        blur: BlurProperties = this.blur,
        bind: String? = this.bind,
        enable3D: Boolean = this.enable3D,
    ): Layer2 {
        // A copy keeps the subclass; content of another type is replaced by a default one
        if (this is ExtendedLayer) {
            // The type argument is not passed on here, and extraData and extraSettings are always
            // taken from this layer, so copy cannot change them.
            return ExtendedLayer(
                guid,
                name,
                startFrame,
                frameCount,
                enabled,
                effects,
                transform,
                content as? ExtendedLayerContent ?: ExtendedLayerContent(),
                blend,
                blur,
                this.extraData,
                bind,
                this.extraSettings,
                enable3D,
            )
        }
        // Any other layer, including a subclass other than ExtendedLayer, comes back as a plain
        // Layer2.
        return Layer2(
            guid,
            type,
            name,
            startFrame,
            frameCount,
            enabled,
            content,
            effects,
            transform,
            blend,
            blur,
            bind,
            enable3D,
        )
    }

    /**
     * Final and based on is Layer2, so fields that only a subclass declares never affect equality;
     * all thirteen constructor fields must match.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Layer2) return false

        if (guid != other.guid) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (startFrame != other.startFrame) return false
        if (frameCount != other.frameCount) return false
        if (enabled != other.enabled) return false
        if (content != other.content) return false
        if (effects != other.effects) return false
        if (transform != other.transform) return false
        if (blend != other.blend) return false
        if (blur != other.blur) return false
        if (bind != other.bind) return false

        return enable3D == other.enable3D
    }

    /**
     * Combines the same fields as equals with the 31 multiplier, null fields counting as 0, so
     * equal layers hash equally.
     */
    override fun hashCode(): Int {
        var result = guid.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + startFrame
        result = 31 * result + frameCount
        result = 31 * result + enabled.hashCode()
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (effects?.hashCode() ?: 0)
        result = 31 * result + transform.hashCode()
        result = 31 * result + blend.hashCode()
        result = 31 * result + blur.hashCode()
        result = 31 * result + (bind?.hashCode() ?: 0)
        result = 31 * result + enable3D.hashCode()
        return result
    }

    final override fun toString(): String {
        return "Layer(guid='" + guid + "', type=" + type + ", name=" + name +
            ", startFrame=" + startFrame + ", frameCount=" + frameCount +
            ", enable=" + enabled + ", content=" + content + ", effects=" + effects +
            ", transform=" + transform + ", blend=" + blend + ", blur=" + blur +
            ", bind=" + bind + ", enable3D=" + enable3D + ")"
    }

}
