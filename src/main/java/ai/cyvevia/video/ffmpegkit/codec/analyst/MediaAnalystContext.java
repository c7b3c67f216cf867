/*
 * Declares the native analysis entry points and loads the ffmpeg_handle library when the class
 * initializes, so it is loaded before any of these methods can be called.
 */
package ai.cyvevia.video.ffmpegkit.codec.analyst;

public abstract class MediaAnalystContext {
  static {
    System.loadLibrary("ffmpeg_handle");
  }

  public native int nativeVideoFrameInfoCalculate(String filePath, String reportFile, double calculateProgress);

  public native int nativeAudioDBCalculate(String filePath, String reportFile);
}
