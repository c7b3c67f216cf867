/*
 * Splits attribute names into SPTR entries and Other entries, and each entry resolves its
 * AttributeKey through AttributeNameConvertor. Because the interface is sealed, a when over
 * AttributeType needs only the SPTR and Other branches.
 */
package us.renbenix.cyvevia.repository.preset.convertor

import app.preset.convert.AttributeKey

sealed interface AttributeType {
    val key: AttributeKey

    enum class SPTR : AttributeType {
        POSITION,
        SCALE,
        ROTATION,
        SKEW_ASSEMBLY,
        SKEW,
        SKEW_AXIS,
        ANCHOR,
        BLUR;

        /**
         * Computed again on every read, not cached.
         */
        override val key: AttributeKey
            get() = AttributeNameConvertor.toAttributeNamePair(this)
    }

    enum class Other : AttributeType {
        INPUT_TEX,
        ALPHA,
        MODE,
        MOTION_TILE_MODE,
        MOTION_TILE_OFFSET,
        MOTION_TILE_OFFSET_DIRECTION,
        TEXTURE_SIZE_SCALE;

        override val key: AttributeKey
            get() = AttributeNameConvertor.toAttributeNamePair(this)
    }
}
