/*
 * Pairs a frame index with a RemapKeyFrameType. Two instances are equal when their indexes match
 * and their types are the same reference, and a null type is allowed.
 */
package keyframe;

import com.renbenix.cyvevia.model.domain.speedcontrol.RemapKeyFrameType;

public final class KeyframeUi {
   public final int frameIndex;
   public final RemapKeyFrameType type;

   public KeyframeUi(int frameIndex, RemapKeyFrameType type) {
      this.frameIndex = frameIndex;
      this.type = type;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof KeyframeUi)) {
         return false;
      }
      KeyframeUi keyframe = (KeyframeUi) other;
      if (frameIndex != keyframe.frameIndex) {
         return false;
      }
      // == compares references, so two distinct but equivalent type objects would not be equal.
      return type == keyframe.type;
   }

   @Override
   public final int hashCode() {
      int result = Integer.hashCode(frameIndex) * 31;
      RemapKeyFrameType type = this.type;
      // A null type adds 0, so frameIndex 3 with a null type hashes to 3 * 31 = 93.
      return result + (type == null ? 0 : type.hashCode());
   }

   @Override
   public final String toString() {
      return "KeyframeUi(frameIndex=" + frameIndex + ", type=" + type + ")";
   }
}
