/*
 * Names the two blend settings, each with its string key.
 */
package com.renbenix.cyvevia.model.domain

enum class BlendType(val key: String) {
    OPACITY(key = "Opacity"),
    MODE(key = "BlendMode"),
}
