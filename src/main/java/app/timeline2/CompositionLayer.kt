/*
 * Models a composition layer: a Layer2 that owns nested tracks, whose layers may themselves be
 * compositions. Lookups by guid walk this tree depth-first through the companion's visitLayers.
 * findEffect and findLayer keep their hits in one private cache keyed by guid that lasts for the
 * object's life. The guid-to-owner queries recurse over the same tree on their own and return the
 * guid of the composition that directly holds the match. copy rebuilds the layer and keeps
 * enable3D from the current one.
 */
package app.timeline2

import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TracksContainer

class CompositionLayer(
    guid: String,
    name: String?,
    startFrame: Int = 0,
    frameCount: Int = 0,
    enabled: Boolean = true,
    effects: List<Effect>? = null,
    transform: Transform = Transform(),
    content: CompositionContent = CompositionContent(),
    blend: BlendProperties = BlendProperties(),
    blur: BlurProperties = BlurProperties(),
    val isLocked: Boolean = false,
    bind: String? = null,
    val layers: List<Track>? = null,
    enable3D: Boolean = false
) : Layer2(
    guid,
    LayerType.COMPOSITION,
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
    enable3D
), TracksContainer {
    /** The composition's id: its guid. */
    val id: String get() = guid

    /**
     * Shared by findEffect and findLayer, so a value may be an Effect or a Layer2. Each reader
     * casts with as?, so an entry of the other kind counts as a miss and is overwritten by the
     * next hit.
     */
    private val layerCache = HashMap<String, Any>()

    /**
     * enable3D is not a parameter; the copy always takes this layer's value.
     */
    fun copy(
        guid: String = this.guid,
        name: String? = this.name,
        startFrame: Int = this.startFrame,
        frameCount: Int = this.frameCount,
        enabled: Boolean = this.enabled,
        effects: List<Effect>? = this.effects,
        transform: Transform = this.transform,
        content: Content? = this.content,
        blend: BlendProperties = this.blend,
        blur: BlurProperties = this.blur,
        isLocked: Boolean = this.isLocked,
        bind: String? = this.bind,
        layers: List<Track>? = this.layers
    ): CompositionLayer {
        // Content of another kind is replaced by an empty composition content
        return CompositionLayer(
            guid,
            name,
            startFrame,
            frameCount,
            enabled,
            effects,
            transform,
            content as? CompositionContent ?: CompositionContent(),
            blend,
            blur,
            isLocked,
            bind,
            layers,
            enable3D
        )
    }

    override fun getTracks(): List<Track>? {
        return this.layers
    }

    override fun findEffect(effectGuid: String): Effect? {
        // This layer's own effects are checked first, so they win over a nested effect with the
        // same guid.
        val target = super.findEffect(effectGuid)
        if (target != null) {
            return target
        }
        var found = layerCache[effectGuid] as? Effect
        if (found != null) {
            return found
        }
        // Misses are not cached, so a guid that is never found makes every call walk the whole
        // tree again.
        this.layers?.let { list: List<Track> ->
            visitLayers(
                { layer: Layer2 ->
                    val effect = layer.effects?.firstOrNull { it.guid == effectGuid }
                    if (effect != null) {
                        // Found effect
                        found = effect
                        return@visitLayers false // Stop visiting
                    }
                    return@visitLayers true // Continue visiting
                },
                list
            )
        }
        found?.let { effect ->
            layerCache[effectGuid] = effect
        }
        return found
    }

    /** The effect [effectGuid] (the key-frame coroutines' "track"). */
    fun findTrack(effectGuid: String): Effect? = findEffect(effectGuid)

    fun findLayer(layerGuid: String): Layer2? {
        var found = layerCache[layerGuid] as? Layer2
        if (found != null) {
            return found
        }
        this.layers?.let { list: List<Track> ->
            visitLayers({ layer: Layer2 ->
                // If we found the layer we're looking for, store it and stop visiting
                if (layer.guid == layerGuid) {
                    found = layer
                    return@visitLayers false
                }
                return@visitLayers true // Continue visiting
            }, list)
        }
        found?.let { layer1 ->
            layerCache[layerGuid] = layer1
        }
        return found
    }

    override fun hashCode(): Int {
        // Example: a super hash of 7 with null layers gives 7 * 31 + 0 = 217.
        return super.hashCode() * 31 + (this.layers?.hashCode() ?: 0)
    }

    fun getTrackGuidForEffect(effectId: String?): String? {
        // Flattens the direct layers of every track in order, then checks each one, descending
        // into a nested composition before moving to the next layer.
        val list = ArrayList<Layer2>()
        this.layers?.forEach { item: Track -> list.addAll(item.layerList) }
        for (layer in list) {
            val effect = layer.effects?.find { it.guid == effectId }
            if (effect != null) {
                // Returns this composition's guid, not the layer's or a track's: the guid of the
                // composition whose tracks directly hold the effect.
                return guid
            } else if (layer is CompositionLayer) {
                layer.getTrackGuidForEffect(effectId)?.let {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Example: root R holds composition C, whose track holds layer L; R.getTrackGuidForLayer with
     * L's guid recurses into C and returns C's guid.
     */
    fun getTrackGuidForLayer(layerGuid: String): String? {
        val list = ArrayList<Layer2>()
        this.layers?.forEach { item: Track -> list.addAll(item.layerList) }
        for (layer in list) {
            if (layer.guid == layerGuid) {
                return guid
            } else if (layer is CompositionLayer) {
                layer.getTrackGuidForLayer(layerGuid)?.let {
                    return it
                }
            }
        }
        return null
    }

    fun hasPrerenderedVideo(): Boolean {
        // False when the content is not a CompositionContent, as well as when it has no
        // pre-render.
        return (content as? CompositionContent)?.preRenderVideo != null
    }

    // Visits every nested layer without stopping early
    fun forEachLayer(function: (Layer2) -> Unit) {
        this.layers?.let { list: List<Track> ->
            visitLayers({ layer: Layer2 ->
                function(layer)
                true
            }, list)
        }
    }

    companion object {
        /**
         * Pre-order and depth-first: each layer is passed to function before its nested
         * composition's tracks are walked. A false return ends only the loop of the list at that
         * depth; when a nested call stops, the caller's loop goes on to its next layer.
         */
        fun visitLayers(function: (Layer2) -> Boolean, list: List<Track>) {
            for (track in list) {
                for (layer in track.layerList) {
                    // Visit this layer
                    if (!function(layer)) {
                        return
                    }
                    // Recursively visit nested composition layers
                    (layer as? CompositionLayer)?.layers?.let { nestedLayers: List<Track> ->
                        visitLayers(function, nestedLayers)
                    }
                }
            }
        }

        /**
         * Calls visitor on each track, then walks the nested tracks of that track's composition
         * layers before the next track; as with visitLayers, false ends only the current depth.
         */
        fun visitTracks(list: List<Track>, visitor: (Track) -> Boolean) {
            for (t in list) {
                if (!visitor(t)) {
                    return
                }
                for (l in t.layerList) {
                    if (l is CompositionLayer) {
                        l.layers?.let { visitTracks(it, visitor) }
                    }
                }
            }
        }
    }

    /** Whether the composition is marked for pre-rendering: the flag the project stores as isPreRender (held here as [isLocked]). */
    val needPreRender: Boolean get() = isLocked
}
