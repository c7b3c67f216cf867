package stubs.device;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the device's SurfaceView holder and its window system. On a device a SurfaceView's
 * holder always holds the view's Surface, which is valid only while the compositor has created it;
 * Robolectric's own holder gives no Surface at all, and no surface is ever created for the view.
 * Here, as the window system does, the view's Surface is created once the view is attached and laid
 * out at a non-empty size (callbacks get surfaceCreated, then surfaceChanged with the size, again
 * on each new size), and destroyed when the view leaves the window (surfaceDestroyed, then the
 * Surface is released). Before that the Surface is invalid and lockCanvas gives no canvas. The
 * Surface has no consumer: what is drawn on it is dropped, as by a screen nobody looks at. Under
 * native graphics a Surface is valid only with a buffer queue behind it: there it is an ImageReader's,
 * whose frames are taken and dropped as they are posted.
 * Registered in robolectric.properties.
 */
@Implements(SurfaceView.class)
public class ShadowSurfaceViewHolder extends ShadowSurfaceView {
    @RealObject private SurfaceView view;
    private final Holder holder = new Holder();
    private int width;
    private int height;

    private final ViewTreeObserver.OnGlobalLayoutListener laidOut = this::laidOut;

    private final View.OnAttachStateChangeListener leaves = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(laidOut);
            destroy();
        }
    };

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    @Override
    @Implementation
    protected void onAttachedToWindow() {
        view.removeOnAttachStateChangeListener(leaves);
        view.addOnAttachStateChangeListener(leaves);
        view.getViewTreeObserver().removeOnGlobalLayoutListener(laidOut);
        view.getViewTreeObserver().addOnGlobalLayoutListener(laidOut);
    }

    private void laidOut() {
        int w = view.getWidth();
        int h = view.getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        if (!holder.surface.isValid()) {
            holder.surface = new Surface();
            if (!holder.surface.isValid()) {
                holder.reader = ImageReader.newInstance(w, h, PixelFormat.RGBA_8888, 1);
                holder.surface = holder.reader.getSurface();
            }
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        }
        if (w != width || h != height) {
            width = w;
            height = h;
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceChanged(holder, holder.getRequestedFormat(), w, h);
            }
        }
    }

    private void destroy() {
        width = 0;
        height = 0;
        if (!holder.surface.isValid()) {
            return;
        }
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceDestroyed(holder);
        }
        holder.surface.release();
        if (holder.reader != null) {
            holder.reader.close();
            holder.reader = null;
        }
    }

    /** Robolectric's holder with the view's Surface (not created until the view is laid out). */
    public static class Holder extends FakeSurfaceHolder {
        private Surface surface = notCreated();
        private ImageReader reader;

        @Override
        public Surface getSurface() {
            return surface;
        }

        /** A created Surface gives its canvas, as on a device; before that there is none. */
        @Override
        public Canvas lockCanvas() {
            return surface.isValid() ? surface.lockCanvas(null) : null;
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            surface.unlockCanvasAndPost(canvas);
            Image posted = reader == null ? null : reader.acquireNextImage();
            if (posted != null) {
                posted.close();
            }
        }

        private static Surface notCreated() {
            Surface surface = new Surface();
            surface.release();
            return surface;
        }
    }
}
