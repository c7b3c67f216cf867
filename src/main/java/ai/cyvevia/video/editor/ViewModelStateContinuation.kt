/*
 * Calls the view model's preset application with a null argument.
 */
package ai.cyvevia.video.editor

internal suspend fun ViewModelStateContinuation(this_: EditorViewModel) {
    this_.applyPresetToLayer(null)
}
