package editing

/**
 * The editor's view state (SwitchingProvider id 23), which TrackUseCases takes as its composition
 * use cases: the tree's CompositionUseCases under the name the provider imports.
 */
typealias EditorViewState = app.editor.support2.CompositionUseCases
