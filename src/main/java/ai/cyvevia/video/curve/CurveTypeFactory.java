/*
 * Maps a numeric curve code to a CurveSegmentCalculator type using fixed codes and one range, and
 * throws IllegalArgumentException for any other code.
 */
package ai.cyvevia.video.curve;

import org.jetbrains.annotations.NotNull;

public abstract class CurveTypeFactory {

    @NotNull
    public static final CurveSegmentCalculator.Type fromCode(int code) {
        // The range is half-open: codes 100 through 116 give BEZIER, while 117 matches none of the
        // later checks and throws.
        if (100 <= code && code < 117) {
            return CurveSegmentCalculator.Type.BEZIER;
        }
        if (code == 201) {
            return CurveSegmentCalculator.Type.BOUNCE;
        }
        if (code == 202) {
            return CurveSegmentCalculator.Type.ELASTIC;
        }
        if (code != 203) {
            throw new IllegalArgumentException("unknown curve type");
        }
        return CurveSegmentCalculator.Type.CYCLIC;
    }
}
