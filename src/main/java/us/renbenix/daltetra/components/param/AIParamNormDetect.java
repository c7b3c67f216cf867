/*
 * Settings for NORM_DETECT: an optional face, precision switches and a result operation code. It
 * keeps the inherited models requirement.
 */
package us.renbenix.daltetra.components.param;

import us.renbenix.daltetra.DALTETRADefine.AILibType;
import us.renbenix.daltetra.components.data.AIFaceDetectionInfo;

public class AIParamNormDetect extends AIParamBase {
    /**
     * Stays null unless a caller assigns it; prepareDefault does not touch it.
     */
    public AIFaceDetectionInfo face = null;
    public boolean useFP16Algo;
    public boolean useFP16Storage;
    public boolean useBF16Storage;
    public int     resultOpr;

    public AIParamNormDetect(AILibType type) {
        super(type);
    }

    public AIParamNormDetect() {
        super(AILibType.NORM_DETECT);
    }

    @Override
    public void prepareDefault() {
        super.prepareDefault();
        useFP16Algo = true;
        useFP16Storage = true;
        useBF16Storage = false;
        resultOpr = 0;
    }
}
