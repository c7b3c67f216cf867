package ai.cyvevia.video.gifencoder.burstlinker;

import android.graphics.Bitmap;

/**
 * Stand-in for the BurstLinker GIF encoder, a native library that cannot be had here. It refuses
 * to start: {@link #b} throws, so no GIF is written and the callers go on as they do when the
 * encoder fails to start.
 */
public class BurstLinker {
    /** Starts an encode of width x height frames into path; always refused here. */
    public void b(int width, int height, String path) throws GifEncodeException {
        throw new GifEncodeException("BurstLinker native library is not available");
    }

    /** Adds one frame; with no encode started, refused too. */
    public void addFrame(Bitmap frame) throws GifEncodeException {
        throw new GifEncodeException("BurstLinker not started");
    }

    /** Releases the encoder; nothing was started, so nothing is held. */
    public void c() {
    }
}
