package ai.cyvevia.video.ffmpegkit.codec.decoder;

import android.view.Surface;

/**
 * The native side of the FFmpeg software decoder. Every call takes the handle that nativeInit
 * returned for one video file.
 */
public abstract class VideoDecoderContext {

  static {
    System.loadLibrary("ffmpeg_handle");
  }

  public native long nativeInit(String videoPath);

  public native boolean nativeConfigureSurface(long handle, Surface surface);

  public native void nativeRelease(long handle);

  public native void nativeFeedEncodedData(long handle);

  public native Long nativeAwaitDecodedData(long handle, long timeout);

  public native void nativeSeekToPosition(long handle, long ms);

  public native void nativeInvalidLastFrameTime(long handle);

  public native long[] nativeGetAllFrameList(long handle);

  public native long nativeGetMediaParams(long handle, int type);
}
