/*
 * Marker type for update modes; Continuous supplies END and PROCESS.
 */
package ai.cyvevia.video.editor.transform.panel

interface TransformUpdateMode {
    enum class Continuous : TransformUpdateMode {
        END,
        PROCESS,
    }
}
