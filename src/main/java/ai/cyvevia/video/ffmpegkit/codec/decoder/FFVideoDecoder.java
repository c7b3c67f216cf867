/*
 * Wraps a native decoder that is addressed by a long handle. init stores the handle returned by
 * nativeInit, and every other method passes that handle back to native code along with its own
 * arguments. Callers must call init first, because until then the handle is 0.
 */
package ai.cyvevia.video.ffmpegkit.codec.decoder;

import android.view.Surface;

public class FFVideoDecoder extends VideoDecoderContext {
  /**
   * Every method passes this value to native code, and release leaves it unchanged.
   */
  private long mNativePlayerHandle = 0L;

  public FFVideoDecoder() {
  }

  public void init(String videoPath) {
    long startTimeStamp = System.currentTimeMillis();
    mNativePlayerHandle = this.nativeInit(videoPath);
    long endTimeStamp = System.currentTimeMillis();
  }

  public boolean configureSurface(Surface surface) {
    return nativeConfigureSurface(mNativePlayerHandle, surface);
  }

  public void release() {
    nativeRelease(mNativePlayerHandle);
  }

  public void feedEncodedData() {
    nativeFeedEncodedData(mNativePlayerHandle);
  }

  public Long awaitDecodedData(long timeout) {
    return nativeAwaitDecodedData(mNativePlayerHandle, timeout);
  }

  public void seekToPosition(long ms) {
    nativeSeekToPosition(mNativePlayerHandle, ms);
  }

  public void invalidLastFrameTime() {
    nativeInvalidLastFrameTime(mNativePlayerHandle);
  }

  public long[] getAllFrameList() {
    return nativeGetAllFrameList(mNativePlayerHandle);
  }

  public long[] getIframeList() {
    return nativeGetAllFrameList(mNativePlayerHandle);
  }

  public long getMediaParams(int type) {
    return nativeGetMediaParams(mNativePlayerHandle, type);
  }
}
