/*
 * Settings for MOTION_BLUR: a GPU switch, a strength, a network size and the following frame. No
 * external models are needed.
 */
package us.renbenix.daltetra.components.param;

import us.renbenix.daltetra.DALTETRADefine.AILibType;
import us.renbenix.daltetra.components.data.AIImage;

public class AIParamMotionBlur extends AIParamBase {
    public boolean enableGPU;
    public float   strength;
    public int  netSize;
    /**
     * Null until a caller assigns it, so a fresh instance fails isValid.
     */
    public AIImage  nextFrame;

    public AIParamMotionBlur(AILibType type) {
        super(type);
    }

    public AIParamMotionBlur() {
        super(AILibType.MOTION_BLUR);
    }

    @Override
    public boolean isValid() {
        boolean ret = super.isValid();
        // For example, the default netSize of 224 passes the multiple-of-32 test, while 200 fails.
        return  ret && nextFrame != null && nextFrame.isValid() && this.netSize % 32 == 0;
    }

    @Override
    public void prepareDefault() {
        super.prepareDefault();
        enableGPU = true;
        strength = 1.0f;
        netSize = 224;
    }

    @Override
    public boolean requireModels() {
        return false;
    }
}
