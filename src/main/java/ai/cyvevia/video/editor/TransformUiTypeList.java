package ai.cyvevia.video.editor;

import java.util.List;

public final class TransformUiTypeList {
    public static List defaultTransformTypes() {
        return kotlin.collections.q_2.r(new TransformUiType[]{TransformUiType.POSITION, TransformUiType.SCALE, TransformUiType.ROTATION, TransformUiType.SKEW, TransformUiType.ANCHOR});
    }
}
