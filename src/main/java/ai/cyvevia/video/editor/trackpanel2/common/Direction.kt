/*
 * Gives the four directions used by knob hits, knob moves and edge scrolling.
 */
package ai.cyvevia.video.editor.trackpanel2.common

enum class Direction { START, END, UP, DOWN }
