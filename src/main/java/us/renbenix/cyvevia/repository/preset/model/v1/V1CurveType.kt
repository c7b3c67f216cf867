/*
 * Lists twenty curve types with values 0 to 19 and sorts them into a bounce category or a Bezier
 * category. Each type maps to an iOS-side code through one of two functions, and for any given
 * constant exactly one of them returns non-null.
 */
package us.renbenix.cyvevia.repository.preset.model.v1

/**
 * V1 曲线类型，取值 0 ~ 19
 */
@Suppress("unused")
enum class V1CurveType(val value: Int) {

    EASE_IN(0),
    EASE_OUT(1),
    EASE(2),
    SLOW_IN(3),
    SLOW_OUT(4),
    CIRC_IN(5),
    CIRC_OUT(6),
    CIRC(7),
    LINEAR(8),

    QUART(9),
    QUART_IN(10),
    QUART_OUT(11),

    BACK_IN(12),
    BACK_OUT(13),
    BACK(14),

    // 弹跳曲线
    BOUNCE_1(15),
    BOUNCE_2(16),
    BOUNCE_3(17),

    EASE_2(18),
    FAST(19)
    ; // 20 个类型

    companion object

    /** 弹跳曲线归为一类 */
    val category: Category
        get() {
            return when (this) {
                BOUNCE_1, BOUNCE_2, BOUNCE_3 -> Category.BOUNCE
                else -> Category.BEZIER
            }
        }

    enum class Category {
        BEZIER, BOUNCE
    }

    /**
     * 映射为 IOS 侧的贝塞尔曲线标识码，弹跳曲线返回 null
     */
     fun tryMap2IOSBezierCurveCode(): Int? {
        // The codes follow their own order rather than value: QUART (value 9) maps to 13 and
        // EASE_2 (value 18) maps to 4, and the 17 Bezier types cover 0 to 16.
        return when (this) {
            EASE_IN -> 1
            EASE_OUT -> 2
            EASE -> 3
            SLOW_IN -> 6
            SLOW_OUT -> 7
            CIRC_IN -> 8
            CIRC_OUT -> 9
            CIRC -> 10
            LINEAR -> 0
            QUART -> 13
            QUART_IN -> 11
            QUART_OUT -> 12
            BACK_IN -> 14
            BACK_OUT -> 15
            BACK -> 16
            EASE_2 -> 4
            FAST -> 5
            else -> null
        }
    }

    /** 映射为 IOS 侧的弹跳曲线标识码，非弹跳曲线返回 null */
    fun tryMap2IOSBounceCurveCode(): Int? {
        return when(this) {
            BOUNCE_1 -> 100
            BOUNCE_2 -> 101
            BOUNCE_3 -> 102
            else -> null
        }
    }
}
