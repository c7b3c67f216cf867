/*
 * Lists the four playback states an audio player can report.
 */
package ai.cyvevia.video.editor.material.manager

enum class AudioPlayState {


    UNINITIALIZED,


    PLAYING,


    PAUSED,
    COMPLETED
}
