package stubs.device;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Stand-in for the device's GPU, in its plainest form, for the one path that moves pictures through
 * GL here: a SurfaceTexture's frame drawn into a texture through a framebuffer and read back
 * (registered in robolectric.properties; Robolectric's ShadowGLES20, which it extends, only hands
 * out names). It keeps the image of each texture that has one: a SurfaceTexture's latched frame
 * ({@link ShadowBufferQueueSurfaceTexture}), stored in GL's row order (bottom row first), as
 * the texture's transform matrix turns the buffer's top row to the top of what is drawn. A draw
 * (glDrawArrays) into a framebuffer with a texture attached fills the viewport with the image of
 * the texture bound on the active unit (external first, else 2D), scaled to the viewport by nearest
 * pixel; glReadPixels (RGBA bytes) reads the attached texture's image. Everything else draws
 * nothing, as before: a draw from a texture with no image, or to the window, changes nothing, and
 * reading where there is no image leaves the caller's buffer as it was. Bindings, the active unit
 * and the viewport belong to the thread (the context current on it); textures are shared.
 */
@Implements(GLES20.class)
public class ShadowGlTextures extends ShadowGLES20 {

    /** An RGBA image of width x height, rows in the order that it was stored. */
    static final class Image {
        final byte[] rgba;
        final int width;
        final int height;
        final long timestampNs;

        Image(byte[] rgba, int width, int height, long timestampNs) {
            this.rgba = rgba;
            this.width = width;
            this.height = height;
            this.timestampNs = timestampNs;
        }
    }

    private static final class State {
        int activeUnit = GLES20.GL_TEXTURE0;
        final Map<Long, Integer> bound = new HashMap<>();
        int framebuffer;
        int viewportWidth;
        int viewportHeight;
    }

    private static final Map<Integer, Image> images = new ConcurrentHashMap<>();
    private static final Map<Integer, Integer> attachments = new ConcurrentHashMap<>();
    private static final ThreadLocal<State> state = ThreadLocal.withInitial(State::new);

    /** The SurfaceTexture of texture name texName latched image (top row first). */
    static void latch(int texName, Image image) {
        int stride = image.width * 4;
        byte[] glRows = new byte[image.rgba.length];
        for (int row = 0; row < image.height; row++) {
            System.arraycopy(image.rgba, row * stride, glRows, (image.height - 1 - row) * stride, stride);
        }
        images.put(texName, new Image(glRows, image.width, image.height, image.timestampNs));
    }

    @Implementation
    protected static void glActiveTexture(int texture) {
        state.get().activeUnit = texture;
    }

    @Implementation
    protected static void glBindTexture(int target, int texture) {
        State s = state.get();
        s.bound.put(key(s.activeUnit, target), texture);
    }

    @Implementation
    protected static void glDeleteTextures(int n, int[] textures, int offset) {
        for (int i = 0; i < n; i++) {
            images.remove(textures[offset + i]);
        }
    }

    @Implementation
    protected static void glBindFramebuffer(int target, int framebuffer) {
        state.get().framebuffer = framebuffer;
    }

    @Implementation
    protected static void glFramebufferTexture2D(int target, int attachment, int textarget, int texture, int level) {
        int framebuffer = state.get().framebuffer;
        if (framebuffer == 0 || attachment != GLES20.GL_COLOR_ATTACHMENT0) {
            return;
        }
        if (texture == 0) {
            attachments.remove(framebuffer);
        } else {
            attachments.put(framebuffer, texture);
        }
    }

    @Implementation
    protected static void glViewport(int x, int y, int width, int height) {
        State s = state.get();
        s.viewportWidth = width;
        s.viewportHeight = height;
    }

    @Implementation
    protected static void glDrawArrays(int mode, int first, int count) {
        State s = state.get();
        Integer target = s.framebuffer == 0 ? null : attachments.get(s.framebuffer);
        Integer source = s.bound.get(key(s.activeUnit, GLES11Ext.GL_TEXTURE_EXTERNAL_OES));
        Image image = source == null ? null : images.get(source);
        if (image == null) {
            source = s.bound.get(key(s.activeUnit, GLES20.GL_TEXTURE_2D));
            image = source == null ? null : images.get(source);
        }
        if (target == null || image == null || s.viewportWidth <= 0 || s.viewportHeight <= 0) {
            return;
        }
        int width = s.viewportWidth;
        int height = s.viewportHeight;
        byte[] out = new byte[width * height * 4];
        for (int y = 0; y < height; y++) {
            int sy = y * image.height / height;
            for (int x = 0; x < width; x++) {
                int sx = x * image.width / width;
                System.arraycopy(image.rgba, (sy * image.width + sx) * 4, out, (y * width + x) * 4, 4);
            }
        }
        images.put(target, new Image(out, width, height, image.timestampNs));
    }

    @Implementation
    protected static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
        State s = state.get();
        Integer texture = s.framebuffer == 0 ? null : attachments.get(s.framebuffer);
        Image image = texture == null ? null : images.get(texture);
        if (image == null || format != GLES20.GL_RGBA || type != GLES20.GL_UNSIGNED_BYTE
                || !(pixels instanceof ByteBuffer)) {
            return;
        }
        ByteBuffer out = ((ByteBuffer) pixels).duplicate();
        for (int row = 0; row < height && y + row < image.height; row++) {
            int columns = Math.min(width, image.width - x);
            if (columns <= 0) {
                break;
            }
            out.position(pixels.position() + row * width * 4);
            out.put(image.rgba, ((y + row) * image.width + x) * 4, columns * 4);
        }
    }

    @Resetter
    public static void reset() {
        images.clear();
        attachments.clear();
    }

    private static long key(int unit, int target) {
        return ((long) unit << 32) | (target & 0xffffffffL);
    }
}
