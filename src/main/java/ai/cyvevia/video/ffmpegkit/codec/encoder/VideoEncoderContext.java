/*
 * Declares the native encoder entry points and loads ffmpeg_handle when the class initializes. It
 * also bridges completion back to Java: onNativeCallback forwards a finish flag to the listener
 * registered through setNativeCallBack. The TYPE, IMAGE_FORMAT and COLOR_RANGE constants name the
 * int codes used by the native calls.
 */
package ai.cyvevia.video.ffmpegkit.codec.encoder;

public abstract class VideoEncoderContext {
  public static final int TYPE_SINGLE_VIDEO = 0;
  public static final int TYPE_AV = 1;
  public static final int IMAGE_FORMAT_RGBA = 1;
  public static final int IMAGE_FORMAT_NV21 = 2;
  public static final int IMAGE_FORMAT_NV12 = 3;
  public static final int IMAGE_FORMAT_I420 = 4;

  public static final int COLOR_RANGE_UNSPECIFIED = 0;
  public static final int COLOR_RANGE_MPEG = 1;
  public static final int COLOR_RANGE_JPEG = 2;

  private VideoEncoderContext.CallbackInterface listener;
  /**
   * No Java code in this class reads or writes this field.
   */
  private long mNativeContextHandle;

  static {
    System.loadLibrary("ffmpeg_handle");
  }

  public native void nativeCreateContext();

  public native void nativeDestroyContext();

  public native int nativePrepare(int type, String path, int width, int height, long bitRates, float fps, int imageFormat);

  public native int nativeInit();

  public native int nativeStart();

  public native void nativeSendVideoEndOfStream();

  public native void nativeSendAudioEndOfStream();

  public native int nativeRelease();

  public native int nativeUnInit();

  public native void nativeOnWriteFrame(int type, int i, byte[] data, int width, int height);

  public native void nativeOnAudioData(byte[] data, int size);

  public void setNativeCallBack(VideoEncoderContext.CallbackInterface listener) {
    this.listener = listener;
  }

  /**
   * If no listener has been set, the flag is dropped without any error.
   */
  public void onNativeCallback(boolean finishType) {
    if (this.listener != null) {
      this.listener.onFinish(finishType);
    }

  }

  public interface CallbackInterface {
    void onFinish(boolean success);
  }
}
