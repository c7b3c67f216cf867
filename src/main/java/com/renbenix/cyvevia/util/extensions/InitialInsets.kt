package com.renbenix.cyvevia.util.extensions

/** The padding that a view had before any window insets were applied to it. */
data class InitialPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)

/** The margins that a view had before any window insets were applied to it. */
data class InitialMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)
