/*
 * Runs two media analyses by handing a media file path and a report path straight to native code,
 * returning the native int status unchanged.
 */
package ai.cyvevia.video.ffmpegkit.codec.analyst;

public class FFMediaAnalyst extends MediaAnalystContext {
  public int videoFrameInfoCalculate(String filePath, String reportPath, double calculateProgress) {
    return this.nativeVideoFrameInfoCalculate(filePath, reportPath, calculateProgress);
  }

  public int audioDBCalculate(String filePath, String reportPath) {
    return this.nativeAudioDBCalculate(filePath, reportPath);
  }
}
