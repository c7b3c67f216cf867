/*
 * Each keyframe value kind maps to a fixed code from zero through six, in declaration order.
 */
package us.renbenix.cyvevia.repository.preset.convertor

internal enum class V1KeyframeValue {
    INT,
    VALUE,
    VECTOR2,
    VECTOR3,
    VECTOR4,
    STRING,
    COLOR;

    val type: Int get() = when (this) {
        INT -> 0
        VALUE -> 1
        VECTOR2 -> 2
        VECTOR3 -> 3
        VECTOR4 -> 4
        STRING -> 5
        COLOR -> 6
    }
}
