/*
 * Stateless ImportUiState exposed through one shared INSTANCE value.
 */
package ai.cyvevia.video.template.dialog.detail;

public final class Empty implements ImportUiState {
    public static final Empty INSTANCE = new Empty();
}
