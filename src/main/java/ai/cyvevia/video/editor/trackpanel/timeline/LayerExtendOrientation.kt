/*
 * Names the two sides, left or right, toward which a layer extends.
 */
package ai.cyvevia.video.editor.trackpanel.timeline

enum class LayerExtendOrientation {
    Left, Right
}
