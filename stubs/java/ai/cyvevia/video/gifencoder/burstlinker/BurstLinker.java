package ai.cyvevia.video.gifencoder.burstlinker;

import android.graphics.Bitmap;

import com.madgag.gif.fmsware.AnimatedGifEncoder;

import java.awt.image.BufferedImage;

/**
 * Stand-in for the BurstLinker GIF encoder, a native library that cannot be had here. It hands the
 * frames to com.madgag:animated-gif-lib's {@link AnimatedGifEncoder}, which writes a real GIF:
 * {@link #b} starts one of the given size at the given path, {@link #addFrame} adds each frame in
 * turn, {@link #c} ends the file. The callers give no delay: each frame lasts {@link #FRAME_DELAY_MS},
 * a frame of the editor's default 30 frames per second, and the GIF loops forever.
 */
public class BurstLinker {
    /** How long each frame shows, in milliseconds (the GIF keeps hundredths of a second). */
    public static final int FRAME_DELAY_MS = 1000 / 30;

    private AnimatedGifEncoder encoder;

    /** Starts an encode of width x height frames into path. */
    public void b(int width, int height, String path) throws GifEncodeException {
        AnimatedGifEncoder gif = new AnimatedGifEncoder();
        gif.setSize(width, height);
        gif.setRepeat(0);
        gif.setDelay(FRAME_DELAY_MS);
        if (!gif.start(path)) {
            throw new GifEncodeException("cannot write " + path);
        }
        encoder = gif;
    }

    /** Adds one frame; the encoder fits a frame of another size to the GIF's. */
    public void addFrame(Bitmap frame) throws GifEncodeException {
        AnimatedGifEncoder gif = encoder;
        if (gif == null) {
            throw new GifEncodeException("BurstLinker not started");
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        if (!gif.addFrame(image)) {
            throw new GifEncodeException("cannot add a frame");
        }
    }

    /** Ends the GIF and releases the encoder. */
    public void c() {
        AnimatedGifEncoder gif = encoder;
        encoder = null;
        if (gif != null) {
            gif.finish();
        }
    }
}
