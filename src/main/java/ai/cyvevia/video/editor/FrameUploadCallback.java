/*
 * Render-thread callback that uploads one frame's pixel buffer as a texture at a given index and
 * then draws that index at a stored progress through the player's renderer. It is invoked with an
 * EGL context and display, and it reads the view model's track and transform matrix at call time,
 * not at construction.
 */
package ai.cyvevia.video.editor;

import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

import app.gl2.MvpRenderer;

import java.nio.ByteBuffer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class FrameUploadCallback implements Function2 {
    public final RenderContent frame;
    public final int index;
    public final BasePlayerViewModel playerViewModel;
    public final double progress;

    public FrameUploadCallback(BasePlayerViewModel playerViewModel, RenderContent frame, int index, double progress) {
        this.playerViewModel = playerViewModel;
        this.frame = frame;
        this.index = index;
        this.progress = progress;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        BasePlayerViewModel basePlayerViewModel = this.playerViewModel;
        RenderContent renderContent = this.frame;
        EGLContext ctx = (EGLContext) obj;
        EGLDisplay dis = (EGLDisplay) obj2;
        MvpRenderer mvpRenderer = basePlayerViewModel.track;
        if (mvpRenderer != null) {
            ByteBuffer buffer = renderContent.getContentBuffer();
            // The argument order is width, buffer, then height. The static upload runs only when a
            // track exists.
            MvpRenderer.loadTexture(renderContent.getWidth(), buffer, renderContent.getHeight(), this.index);
        }
        MvpRenderer mvpRenderer2 = basePlayerViewModel.track;
        if (mvpRenderer2 != null) {
            mvpRenderer2.drawFrame((float) this.progress, basePlayerViewModel.transformMatrix, this.index);
        }
        return Unit.INSTANCE;
    }
}
