package ai.cyvevia.video.editor

/**
 * The "create preset" sheet's state (EditorViewModel.editorBase): [Shown] with the preset's info,
 * [Loading] while the preset is being created (CreatePresetFlow); null when closed.
 */
sealed class EditorBase

/** The preset is being created. */
data object Loading : EditorBase()
