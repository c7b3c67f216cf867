package com.renbenix.cyvevia.model.domain

enum class PropertyValueType(val type: Int) {
    FLOAT(0),
    DOUBLE(1),
    INT(2),
    BOOL(4),
    VECTOR2(100),
    VECTOR3(101),
    VECTOR4(102),
    COLOR(106),
    STRING(200),
    REMAP(500),
    COLOR_KEY(501),
    ALPHA_KEY(502),
    PARTICLE_LIFE(20000),
    UNKNOWN(999);

    companion object {
        /**
         * Lookup by type code; a code not listed gives null, not UNKNOWN.
         */
        @JvmField
        val map = entries.associateBy(PropertyValueType::type)

        /** The entry of a type code, or null for a code not listed. */
        @JvmStatic
        fun fromValue(type: Int): PropertyValueType? = map[type]

        /** [fromValue] under the name the JSON adapters call. */
        @JvmStatic
        fun fromType(type: Int): PropertyValueType? = fromValue(type)
    }
}
