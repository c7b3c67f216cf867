package app.editor.timeline

import app.timeline2.Layer2

/**
 * The layers of one track that a preset's adjust track was applied to: id is that track's offset
 * from the main layer's track, list its layers after the update.
 */
class LayerGroup(val id: Int, val list: List<Layer2>) {
    val layers: List<Layer2> get() = list
}
