/*
 * Two constants, START and END, naming a direction for a layer operation.
 */
package ai.cyvevia.video.editor.trackpanel.timeline

enum class LayerOpDirection {
    START,
    END
}
