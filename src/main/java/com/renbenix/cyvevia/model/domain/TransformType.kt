/*
 * Pairs each transform kind with a string key; the empty companion object gives no lookup from a
 * key back to its constant.
 */
package com.renbenix.cyvevia.model.domain

enum class TransformType(val key: String) {
    TRANSLATE("Translate"),
    SCALE("Scale"),
    ROTATION("Rotation"),
    ANCHOR("Anchor"),
    SKEW("Skew"),
    SKEW_AXIS("SkewAxis"),
    SIZE("Size");

    companion object {
    }
}
