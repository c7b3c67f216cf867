/*
 * Drives a native encoder through its lifecycle. The constructor creates and initializes the
 * native context, and prepare sets the output path, size, bit rate, frame rate and image format.
 * After start, video frames and audio bytes are pushed through onWriteFrame and onAudioData, and
 * end-of-stream and release close the session. unInit tears down the native state and also runs
 * from finalize, while completion comes back through the callback registered with setCallback.
 */
package ai.cyvevia.video.ffmpegkit.codec.encoder;

public class FFVideoEncoder extends VideoEncoderContext {
  private static final String TAG = "FFMediaPacker";


  public FFVideoEncoder() {
    // The context is created before nativeInit runs, the reverse of unInit, which uninitializes
    // before it destroys the context.
    this.nativeCreateContext();
    this.nativeInit();
  }

  public void setCallback(VideoEncoderContext.CallbackInterface callback) {
    this.setNativeCallBack(callback);
  }

  /**
   * All arguments reach nativePrepare unchanged, with the last one as its imageFormat, and the int
   * status it returns is discarded.
   */
  public void prepare(int packType, String path, int width, int height, long bps, float fps, int imageFormat_I420) {
    StringBuilder builder = new StringBuilder();
    builder = builder.append("prepare() called with: Type = [").append(packType).append("], outUrl = [").append(path).append("], frameWidth = [");
    builder.append(width).append("], frameHeight = [").append(height).append("], videoBitRate = [");
    builder = builder.append(bps).append("], fps = [");
    builder = builder.append(fps).append("]");
    this.nativePrepare(packType, path, width, height, bps, fps, imageFormat_I420);
  }

  public void start() {
    this.nativeStart();
  }

  public void sendAudioEndOfStream() {
    this.nativeSendAudioEndOfStream();
  }

  public void sendVideoEndOfStream() {
    this.nativeSendVideoEndOfStream();
  }

  public void release() {
    this.nativeRelease();
  }

  public void cancel() {
  }

  @Override
  public void finalize() throws Throwable {
    super.finalize();
    this.unInit();
  }

  public void onWriteFrame(int type, int i, byte[] data, int stride, int imageLength) {
    StringBuilder builder = new StringBuilder();
    builder = builder.append("onWriteFrame() called with: data = [").append(data).append("], width = [");
    builder.append(stride).append("], height = [").append(imageLength).append("]");
    this.nativeOnWriteFrame(type, i, data, stride, imageLength);
  }

  public void onAudioData(byte[] data, int size) {
    StringBuilder builder = new StringBuilder();
    builder = builder.append("onAudioData() called with: data = [").append(data).append("], size = [");
    builder.append(size).append("]");
    this.nativeOnAudioData(data, size);
  }

  /**
   * Undoes the constructor in reverse order: it uninitializes first and then destroys the native
   * context.
   */
  public void unInit() {
    this.nativeUnInit();
    this.nativeDestroyContext();
  }
}
