/*
 * Bundles one Layer2 with a track id, a track index and an order value.
 */
package app.editor.history2

import app.timeline2.Layer2

class LayerEntry(
    val layer: Layer2,
    val trackId: String,
    val trackIndex : Int,
    val order: Int
)
