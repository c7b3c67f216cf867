/*
 * Five mark-button states: add or remove a mark or bad frame, or unavailable.
 */
package ai.cyvevia.video.editor.interpolation

enum class MarkButtonState { AddMark, RemoveMark, AddBadFrame, RemoveBadFrame, Unavailable }
