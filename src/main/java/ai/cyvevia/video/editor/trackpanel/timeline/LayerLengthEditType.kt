/*
 * Lists three layer length edit kinds: CutOff, Head and Tail.
 */
package ai.cyvevia.video.editor.trackpanel.timeline

enum class LayerLengthEditType {
    CutOff, Head, Tail
}
