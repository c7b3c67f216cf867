/*
 * Finds the CurveSegmentCalculator type whose getCode equals the given code by scanning values in
 * declaration order, so the first match wins. An unmatched code yields BEZIER instead of failing.
 */
package ai.cyvevia.video.curve;

import androidx.annotation.NonNull;

public final class CurveTypeResolver {

    @NonNull
    public static CurveSegmentCalculator.Type fromCode(int code) {
        CurveSegmentCalculator.Type target = null;
        for (CurveSegmentCalculator.Type type : CurveSegmentCalculator.Type.values()) {
            if (type.getCode() == code) {
                target = type;
                break;
            }
        }

        if (target == null) {
            return CurveSegmentCalculator.Type.BEZIER;
        }

        return target;
    }
}
