/*
 * Pairs a composition id with the HistoryManager holding its undo and redo steps.
 */
package app.editor.history

class CompositionHistory(
  val compositionId: String,
  val history: HistoryManager
)
