package us.renbenix.daltetra.components.param;

import us.renbenix.daltetra.DALTETRADefine.AILibType;
import us.renbenix.daltetra.DALTETRADefine.AIScaleMode;

/**
 * Inherits requireModels as true, so AIParam needs a non-empty model list.
 */
public class AIParamImageRestoration extends AIParamBase {

    // segment size represents the edge of processing window.
    public int segmentSize;

    // max resolution; less than zero means no limit, otherwise bigger images are scaled to the limit size.
    public int maxResolution;

    public float scaleRatio;

    public AIParamImageRestoration(AILibType type) {
        super(type);
    }

    public AIParamImageRestoration() {
        super(AILibType.IMAGE_RESTORATION);
    }

    @Override
    public void prepareDefault() {
        super.prepareDefault();
        // FORCE is set regardless of libType. A maxResolution of -1 disables the size limit by
        // default.
        fillMode = AIScaleMode.FORCE;
        segmentSize = 256;
        maxResolution = -1;
        scaleRatio = 3.0f;
    }

}
