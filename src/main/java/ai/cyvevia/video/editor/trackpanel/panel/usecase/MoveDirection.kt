/*
 * Lists four move directions: UP, DOWN, START and END.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

enum class MoveDirection {
    UP, DOWN, START, END
}
