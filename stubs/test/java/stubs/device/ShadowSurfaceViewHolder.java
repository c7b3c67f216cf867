package stubs.device;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the device's SurfaceView holder. On a device a SurfaceView's holder always holds
 * the view's Surface, which is valid only while the compositor has created it; Robolectric's own
 * holder gives no Surface at all, so code that asks the holder's surface whether it is valid fails
 * there. This holder gives the view's Surface. There is no compositor here: the surface is never
 * created, so it stays invalid, no surfaceCreated is reported and lockCanvas gives no canvas, as on
 * a device before its surface exists. Registered in robolectric.properties.
 */
@Implements(SurfaceView.class)
public class ShadowSurfaceViewHolder extends ShadowSurfaceView {
    private final Holder holder = new Holder();

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    /** Robolectric's holder with the view's (never created) Surface. */
    public static class Holder extends FakeSurfaceHolder {
        private final Surface surface = notCreated();

        @Override
        public Surface getSurface() {
            return surface;
        }

        private static Surface notCreated() {
            Surface surface = new Surface();
            surface.release();
            return surface;
        }
    }
}
