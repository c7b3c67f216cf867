/*
 * Picks which of the selection's two handles, start or end, is meant.
 */
package ai.cyvevia.video.editor.trackpanel2.common

enum class KnobType { START, END }
