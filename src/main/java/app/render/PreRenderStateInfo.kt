package app.render

/**
 * Represents the current state of a pre-render
 */
data class PreRenderStateInfo(val compositionId: String, val specificCode: Int, val frameCount: Int)
