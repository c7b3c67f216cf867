/*
 * Declares PanelEvent, a marker interface with no members.
 */
package ai.cyvevia.video.editor.shape

interface PanelEvent
