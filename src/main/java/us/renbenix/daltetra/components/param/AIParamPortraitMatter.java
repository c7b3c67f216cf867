/*
 * Settings for PORTRAIT_MATTER: a GPU switch, a network size and an action code chosen by the two
 * config methods. No external models are needed.
 */
package us.renbenix.daltetra.components.param;

import us.renbenix.daltetra.DALTETRADefine.AILibType;

public class AIParamPortraitMatter extends AIParamBase {
    public boolean enableGPU;
    public int  netSize;

    public int action; // 0-全身抠图，1-抠头

    public AIParamPortraitMatter(AILibType type) {
        super(type);
    }

    public AIParamPortraitMatter() {
        super(AILibType.PORTRAIT_MATTER);
    }

    /**
     * Sets action 1 and the size, and leaves enableGPU unchanged.
     */
    public void configHeadMatting(int netSizeIn) {
        this.action = 1;
        this.netSize = netSizeIn;
    }

    /**
     * Sets action 0 and the size, and leaves enableGPU unchanged.
     */
    public void configPortraitMatting(int netSizeIn) {
        this.action = 0;
        this.netSize = netSizeIn;
    }

    @Override
    public void prepareDefault() {
        super.prepareDefault();
        enableGPU = true;
        netSize = 512;
        action = 0;
    }

    @Override
    public boolean requireModels() {
        return false;
    }
}
