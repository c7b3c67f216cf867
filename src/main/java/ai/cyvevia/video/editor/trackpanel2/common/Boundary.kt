/*
 * Lists the edges that boundary and long-press gesture callbacks report, with NONE for no edge.
 */
package ai.cyvevia.video.editor.trackpanel2.common

enum class Boundary {
    START,
    END,
    TOP,
    BOTTOM,
    NONE
}
