/*
 * Lists the layer kinds with their integer type codes, which do not follow declaration order, and
 * looks up an entry from its code through a map. The companion also groups entries into sets for
 * content layers, bounding boxes and time remapping, and provides the aliases used by the popup.
 */
package com.renbenix.cyvevia.model.domain

public enum class LayerType constructor(public val type: Int) {
    EMPTY(7),
    PHOTO(1),
    VIDEO(2),
    VECTORS(3),
    GIF(4),
    ADJUST(5),
    TEXT(6),
    CAMERA(8),
    MODEL3D(10),
    VECTOR_LINE(12),
    PARTICLE(106),
    DYNAMIC_VIDEO(800),
    DYNAMIC_IMAGE(801),
    OBSERVATION_CAMERA(9),
    AUDIO(999),
    EMPTY_VIDEO(777),
    EMPTY_AUDIO(888),
    COMPOSITION(0),

    UNKNOWN(-1);

    public companion object {
        /**
         * The codes are distinct, so associateBy loses no entry. UNKNOWN is included, so code -1
         * maps to UNKNOWN, while an unlisted code gives null.
         */
        @JvmField
        public val map: Map<Int, LayerType> = entries.associateBy { it.type }

        /** The entry of a type code, or null for a code not listed. */
        @JvmStatic
        public fun fromValue(type: Int): LayerType? = map[type]

        /** [fromValue] under the name the JSON adapters call. */
        @JvmStatic
        public fun fromType(type: Int): LayerType? = fromValue(type)

        /**
         * Holds Int codes rather than entries, so callers test it with a raw type code.
         */
        @JvmField
        public val contentLayerSet: Set<Int> = setOf(PHOTO.type, VIDEO.type, VECTORS.type, GIF.type, TEXT.type, AUDIO.type, COMPOSITION.type)

        @JvmField
        public val boundingBoxSet: Set<LayerType> = setOf(VIDEO, PHOTO, VECTORS, TEXT, EMPTY, COMPOSITION, DYNAMIC_VIDEO, DYNAMIC_IMAGE)

        // The names the binding popup gives these entries.
        @JvmField public val BACKGROUND_VIDEO: LayerType = DYNAMIC_VIDEO
        /**
         * These aliases are the same enum instances, so == and map lookups treat them exactly like
         * the originals.
         */
        @JvmField public val MEDIA: LayerType = PHOTO
        @JvmField public val PICTURE_GIF: LayerType = GIF
        @JvmField public val PURE_COLOR_BG: LayerType = VECTORS
        @JvmField public val SOUND: LayerType = AUDIO
        @JvmField public val EFFECT: LayerType = ADJUST
        @JvmField public val EMPTY_OBJECT: LayerType = EMPTY

        private val supportTimeRemappingSet: Set<LayerType> = setOf(VIDEO, DYNAMIC_VIDEO)
    }

    /**
     * True only for VIDEO and DYNAMIC_VIDEO.
     */
    public fun isSupportedTimeRemapping(): Boolean = supportTimeRemappingSet.contains(this)
}
