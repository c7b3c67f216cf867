/*
 * Stateless EffectPackageUiState shared through its single instance field.
 */
package ai.cyvevia.video.editor;

public final class EffectPackageUiLoading implements EffectPackageUiState {
    public static final EffectPackageUiLoading instance = new EffectPackageUiLoading();
}
