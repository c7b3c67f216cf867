/*
 * Builds a HistoryUiState that keeps canUndo and canRedo only when allowRedo is false and
 * redoStackSize is nonzero; in every other case both flags are false.
 */
package ai.cyvevia.video.editor

internal class BooleanPairFunction {
    operator fun invoke(
        canUndo: Boolean,
        canRedo: Boolean,
        allowRedo: Boolean,
        redoStackSize: Int
    ): HistoryUiState {
        return if (!allowRedo && redoStackSize != 0) HistoryUiState(canUndo, canRedo) else HistoryUiState(
            false,
            false
        )
    }
}
