/*
 * Attaches the mask's declare view when enabled is true, and detaches it otherwise.
 */
package ai.cyvevia.video.editor

fun BooleanToggleAction(enabled: Boolean, fragment: EditorFragment) {
    if (enabled) {
        fragment.maskLazy.value.attachDeclareView()
    } else {
        fragment.maskLazy.value.detachDeclareView()
    }
}
