/*
 * Immutable value holder for a video's width, height, frame rate and duration in milliseconds,
 * with equality decided field by field.
 */
package app.videoframe;

public final class VideoInfo {
   public final int width;
   public final int height;
   public final long durationMs;
   public final float fps;

   /**
    * The parameter order is width, height, fps, durationMs, which differs from the order used by
    * equals and toString.
    */
   public VideoInfo(int width, int height, float fps, long durationMs) {
      this.width = width;
      this.height = height;
      this.durationMs = durationMs;
      this.fps = fps;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof VideoInfo)) {
         return false;
      }
      VideoInfo info = (VideoInfo) other;
      if (durationMs != info.durationMs) {
         return false;
      }
      // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, unlike ==.
      if (Float.compare(fps, info.fps) != 0) {
         return false;
      }
      if (width != info.width) {
         return false;
      }
      return height == info.height;
   }

   @Override
   public final int hashCode() {
      // Combines durationMs, fps, width and height in the same order equals compares them, passing
      // the running result and 31 into each helper.
      int result = Long.hashCode(this.durationMs) * 31;
      int withFps = com.huawei.hms.activity.ActivityUtils.hashFloat(this.fps, result, 31);
      int withWidth = com.huawei.hms.activity.ActivityUtils.hashInt(width, withFps, 31);
      return Integer.hashCode(height) + withWidth;
   }

   @Override
   public final String toString() {
      return "VideoInfo(durationMs=" + durationMs + ", fps=" + fps + ", width=" + width + ", height=" + height + ")";
   }
}
