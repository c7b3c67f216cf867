/*
 * Stateless EffectPackageUiState shared through its single instance field.
 */
package ai.cyvevia.video.editor;

public final class EffectPackageUiIdle implements EffectPackageUiState {
    public static final EffectPackageUiIdle instance = new EffectPackageUiIdle();
}
