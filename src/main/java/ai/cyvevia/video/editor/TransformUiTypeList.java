/*
 * Returns the five transform types in a fixed order, position first and anchor last.
 */
package ai.cyvevia.video.editor;

import java.util.List;

public final class TransformUiTypeList {
    public static List defaultTransformTypes() {
        return kotlin.collections.CollectionsKt.listOf(new TransformUiType[]{TransformUiType.POSITION, TransformUiType.SCALE, TransformUiType.ROTATION, TransformUiType.SKEW, TransformUiType.ANCHOR});
    }
}
