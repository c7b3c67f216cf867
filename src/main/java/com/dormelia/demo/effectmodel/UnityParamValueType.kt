/*
 * Maps integer type codes to parameter value kinds. fromInt returns null for unlisted codes such
 * as 5.
 */
package com.dormelia.demo.effectmodel

enum class UnityParamValueType(val type:Int) {
    DOUBLE(0),
    INT(1),
    COLOR(2),
    VEC4(3),
    RESOURCE(4),
    RELATED(12),//作为剪切参数时，表示范围
    URL(13);

    companion object{
        @JvmField
        val map = entries.associateBy(UnityParamValueType::type)

        fun fromInt(type: Int) = map[type]
    }
}
