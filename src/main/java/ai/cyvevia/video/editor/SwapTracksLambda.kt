/*
 * Swaps two tracks in the current composition by their positions, then notifies listeners and
 * records an undoable step. Nothing is notified or recorded when there is no composition or the
 * swap fails.
 */
package ai.cyvevia.video.editor

import app.editor.history2.ChangeTrackOrderRecord
import log.AppLogger
import timelineutil.indexOfTrack

internal suspend fun EditorViewModel.swapTracksLambda(firstTrackId: String, secondTrackId: String) {
    AppLogger.getInstance().log("swapTrack")
    val composition = this.projectEditingRepository.currentComposition() ?: return
    // Both positions are looked up once, and the history callbacks reuse these captured positions.
    val aIndex = composition.indexOfTrack(firstTrackId)
    val bIndex = composition.indexOfTrack(secondTrackId)
    val result = this.trackPanelUseCases.swapLayerOrder.get().execute(composition.id, aIndex, bIndex)

    if (!result) return

    this.onTracksSwapped(composition.id, aIndex, bIndex)
    // Redo sends the swap notification again with the same positions, while undo sends it with
    // them reversed, so a swap of 2 and 5 is undone as 5 and 2.
    this.historyManager().addRecord(
            ChangeTrackOrderRecord(
                    composition.id,
                    aIndex,
                    bIndex
            ),
            redo = {
                onTracksSwapped(
                        composition.id,
                        aIndex,
                        bIndex
                )
            },
            undo = {
                onTracksSwapped(
                        composition.id,
                        bIndex,
                        aIndex
                )
            }
    )
}
