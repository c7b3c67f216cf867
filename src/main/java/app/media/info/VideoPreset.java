/*
 * Fixed-valued preset whose equals and hashCode ignore state, so all instances compare equal.
 */
package app.media.info;

import us.cyvevia.video.preparation.model.MediaPreset;

// Fixed preset: longest side 1920 px, at most 60 fps.
public final class VideoPreset implements MediaPreset {

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoPreset)) return false;
        // Both operands are constants, so this is always true for any VideoPreset.
        return Float.compare(60.0F, 60.0F) == 0;
    }

    @Override
    public int hashCode() {
        // Gives the same result for every instance, matching equals.
        int result = Integer.hashCode(1920);
        result = 31 * result + Float.hashCode(60.0F);
        return result;
    }

    @Override
    public String toString() {
        return "VideoPreset(maxSide=1920, maxFrameRate=60.0)";
    }
}
