/*
 * Joins two history records into one step that undo and redo treat as a unit, with equality and
 * hash taken from both parts in order.
 */
package app.editor.history

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils

class CombinedHistoryRecord(
  val prev: IHistoryRecord,
  val next: IHistoryRecord
) : IHistoryRecord {

  override suspend fun redo(scope: TrackUseCases): Boolean {
    // && short-circuits: if prev fails, next is not redone and false is returned.
    return prev.redo(scope) && next.redo(scope)
  }

  override suspend fun undo(scope: TrackUseCases): Boolean {
    // Undo runs in reverse, next before prev, so the later change is taken back first.
    return next.undo(scope) && prev.undo(scope)
  }

  override fun toString(): String {
    return "CombinedHistoryRecord(prev=$prev, next=$next)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is CombinedHistoryRecord) return false
    if (prev != other.prev) return false
    return next == other.next
  }

  override fun hashCode(): Int {
    return 31 * prev.hashCode() + next.hashCode()
  }

  override operator fun plus(record: IHistoryRecord): IHistoryRecord {
    return AppUtils.newHistoryPair(this, record)
  }
}
