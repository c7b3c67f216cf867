/*
 * Render-thread callback that draws the player's current renderer for one layer index at a stored
 * progress, without uploading new content.
 */
package ai.cyvevia.video.editor;

import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

import app.gl2.MvpRenderer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class PlayerFrameCallback implements Function2 {
    public final int layerIndex;
    public final BasePlayerViewModel playerViewModel;
    public final double progress;

    public PlayerFrameCallback(BasePlayerViewModel playerViewModel, int layerIndex, double progress) {
        this.playerViewModel = playerViewModel;
        this.layerIndex = layerIndex;
        this.progress = progress;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        BasePlayerViewModel basePlayerViewModel = this.playerViewModel;
        // The arguments must be an EGLContext and an EGLDisplay or these casts throw.
        EGLContext ctx = (EGLContext) obj;
        EGLDisplay dis = (EGLDisplay) obj2;
        MvpRenderer mvpRenderer = basePlayerViewModel.track;
        // With no renderer attached this call does nothing and still returns
        // Unit.INSTANCE.
        if (mvpRenderer != null) {
            // The double progress is narrowed to float. transformMatrix is read now, so the draw
            // uses the view model's matrix at call time.
            mvpRenderer.drawFrame((float) this.progress, basePlayerViewModel.transformMatrix, this.layerIndex);
        }
        return Unit.INSTANCE;
    }
}
