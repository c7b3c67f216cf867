/*
 * Stateless marker for an empty function editing state, shared via INSTANCE.
 */
package ai.cyvevia.video.editor;

public final class FunctionEditingEmptyUiState implements FunctionEditingUiState {
   public static final FunctionEditingEmptyUiState INSTANCE = new FunctionEditingEmptyUiState();
}
