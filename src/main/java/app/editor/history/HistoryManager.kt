/*
 * Keeps undo and redo stacks of history records and applies them through TrackUseCases. One
 * ProjectMutex serialises every push, undo and redo, and after each change updateFlows refreshes
 * the two StateFlows that tell observers whether undo or redo is possible. A record moves between
 * the stacks only when it reports success.
 */
package app.editor.history

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.ProjectMutex
import app.verify.MultiHolder
import dagger.Lazy
import java.util.concurrent.ConcurrentLinkedDeque
import app.editor.history.util.withHistoryCallbacks
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

class HistoryManager(
  private val historyUseCases: Lazy<TrackUseCases>
) {
  private val deques = MultiHolder(4)
  // MultiHolder.pushRecord puts each new step on primary: primary holds the steps to undo,
  // secondary those that were undone (to redo).

  private val undoAvailable = MutableStateFlow(!(deques.secondary as ConcurrentLinkedDeque<*>).isEmpty())
  val canRedo = undoAvailable.asStateFlow()

  private val redoAvailable = MutableStateFlow(!(deques.primary as ConcurrentLinkedDeque<*>).isEmpty())
  val canUndo = redoAvailable.asStateFlow()

  private val mutex = ProjectMutex()

  suspend fun pushRecord(record: IHistoryRecord) = mutex.withLock {
    deques.pushRecord(record)
    updateFlows()
  }

  /** Pushes [record]; [afterUndo] and [afterRedo] run after its undo and its redo. */
  suspend fun pushRecord(record: IHistoryRecord, afterUndo: suspend () -> Unit, afterRedo: suspend () -> Unit) =
    pushRecordWithLambdas(record, { afterUndo() }, { afterRedo() })

  suspend fun <R : IHistoryRecord> pushRecordWithLambdas(
    record: R,
    block: suspend (R) -> Unit,
    redoBlock: suspend (R) -> Unit
  ) {
    mutex.withLock {
      // The record is wrapped first, so the stored step carries block and redoBlock.
      deques.pushRecord(withHistoryCallbacks(record, block, redoBlock))
      updateFlows()
    }
  }

  @Suppress("UNCHECKED_CAST")
  suspend fun redo(): Boolean {
    mutex.withLock {
      if (canRedo.value.not()) {
        return false
      }
      // Peek, not pop: a failed redo leaves the record on secondary so it can be tried again.
      val action = (deques.secondary as ConcurrentLinkedDeque<*>).peek() as IHistoryRecord? ?: return false
      if (action.redo(historyUseCases.get()).not()) {
        return false
      }
      (deques.primary as ConcurrentLinkedDeque<IHistoryRecord>).push((deques.secondary as ConcurrentLinkedDeque<*>).pop() as IHistoryRecord)
      updateFlows()
      return true
    }
  }

  @Suppress("UNCHECKED_CAST")
  suspend fun undo(): Boolean {
    mutex.withLock {
      if (canUndo.value.not()) {
        return false
      }
      // As in redo, the record stays on primary if its undo fails.
      val action = (deques.primary as ConcurrentLinkedDeque<*>).peek() as IHistoryRecord? ?: return false
      if (action.undo(historyUseCases.get()).not()) {
        return false
      }
      (deques.secondary as ConcurrentLinkedDeque<IHistoryRecord>).push((deques.primary as ConcurrentLinkedDeque<*>).pop() as IHistoryRecord)
      updateFlows()
      return true
    }
  }

  private fun updateFlows() {
    redoAvailable.update { !(deques.primary as ConcurrentLinkedDeque<*>).isEmpty() }
    undoAvailable.update { !(deques.secondary as ConcurrentLinkedDeque<*>).isEmpty() }
  }
}
