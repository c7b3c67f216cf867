/*
 * The two phases, PROCESS and END, passed to OnValueChangeListener.onStatusChanged.
 */
package ai.cyvevia.video.editor.view

enum class RulerStatus {
    PROCESS,
    END
}
