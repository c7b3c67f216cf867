/*
 * Holds one of two statuses, WORKING or READY, as one value.
 */
package ai.cyvevia.video.editor.audio

enum class MixState {
    WORKING,
    READY
}
