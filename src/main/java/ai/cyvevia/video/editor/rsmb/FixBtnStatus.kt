/*
 * Enumerates three button states: UNAVAILABLE, FIX and UNDO, in that ordinal order.
 */
package ai.cyvevia.video.editor.rsmb

enum class FixBtnStatus {
    UNAVAILABLE, FIX, UNDO
}
