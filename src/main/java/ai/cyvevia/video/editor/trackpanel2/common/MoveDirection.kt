/*
 * Names the two axes a move can follow: horizontal or vertical.
 */
package ai.cyvevia.video.editor.trackpanel2.common

enum class MoveDirection { Horizontal, Vertical }
