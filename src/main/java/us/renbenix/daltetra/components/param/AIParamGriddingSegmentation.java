/*
 * Settings for GRIDDING_SEGMENTATION: a GPU switch and a network size that defaults to 512. No
 * external models are needed.
 */
package us.renbenix.daltetra.components.param;

import us.renbenix.daltetra.DALTETRADefine.AILibType;

public class AIParamGriddingSegmentation extends AIParamBase {
    public boolean enableGPU;
    public int  netSize;

    public AIParamGriddingSegmentation(AILibType type) {
        super(type);
    }

    public AIParamGriddingSegmentation() {
        super(AILibType.GRIDDING_SEGMENTATION);
    }

    @Override
    public void prepareDefault() {
        super.prepareDefault();
        enableGPU = true;
        netSize = 512;
    }

    @Override
    public boolean requireModels() {
        return false;
    }
}
