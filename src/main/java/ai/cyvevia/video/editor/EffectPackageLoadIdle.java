/*
 * Stateless EffectPackageLoadUiState shared through its single instance field.
 */
package ai.cyvevia.video.editor;

public final class EffectPackageLoadIdle implements EffectPackageLoadUiState {
    public static final EffectPackageLoadIdle instance = new EffectPackageLoadIdle();
}
