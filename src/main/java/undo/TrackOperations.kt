package undo

/**
 * The use cases that every undo and redo receives (provider 9; HistoryManager takes it lazily):
 * the tree's TrackUseCases, whose 39 parameters are the ones the provider passes.
 */
typealias TrackOperations = app.editor.history.TrackUseCases
