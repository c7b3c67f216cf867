/*
 * Gives the V1 parameter types codes zero to thirteen, so each code equals its ordinal, though the
 * explicit codes stay fixed if entries are reordered.
 */
package us.renbenix.cyvevia.repository.preset.convertor

enum class V1ParamType(val code: Int) {
    V1_DOUBLE(0),
    V1_INT(1),
    V1_COLOR(2),
    V1_VECTOR4(3),
    V1_URL_INPUT(4),
    V1_RETAIN(5),
    V1_CACHE_INPUT(6),
    V1_CACHE_SAVE(7),
    V1_STRING(8),
    V1_MAIN_INPUT(9),
    V1_LAYER_OUTPUT(10),
    V1_AUTO_CREATE_INPUT(11),
    V1_RELATED_PARAMETERS(12),
    V1_URL_DATA(13);

    companion object {
    }
}
