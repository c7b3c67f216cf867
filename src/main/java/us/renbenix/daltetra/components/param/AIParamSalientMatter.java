/*
 * Holds salient matting settings in one of three modes picked by the config methods, with up to
 * three input images, a network size and a GPU flag.
 */
package us.renbenix.daltetra.components.param;

import us.renbenix.daltetra.DALTETRADefine;
import us.renbenix.daltetra.components.data.AIImage;

public class AIParamSalientMatter
        extends AIParamBase {
    public int action;
    public AIImage img0;
    public AIImage img1;
    public AIImage img2;
    public int netSize;
    public boolean enableGPU;

    public AIParamSalientMatter() {
        super(DALTETRADefine.AILibType.SALIENT_MATTER);
        enableGPU = true;
    }

    public AIParamSalientMatter(DALTETRADefine.AILibType type) {
        super(type);
        enableGPU = true;
    }

    @Override
    public boolean requireModels() {
        return false;
    }

    public void configInteractive(AIImage img0, AIImage img1, AIImage img2, int netSize) {
        // action is 1 for configInteractive, 0 for configMatting and 2 for configTracking; image
        // fields a call does not set keep their earlier values, so configMatting leaves img0 to
        // img2 as they were and configTracking leaves img2.
        this.action = 1;
        this.img0 = img0;
        this.img1 = img1;
        this.img2 = img2;
        this.netSize = netSize;
    }

    public void configMatting(int netSize) {
        this.action = 0;
        this.netSize = netSize;
    }

    public void configTracking(AIImage img0, AIImage img1, int netSize) {
        this.action = 2;
        this.img0 = img0;
        this.img1 = img1;
        this.netSize = netSize;
    }

    @Override
    public void prepareDefault() {
        super.prepareDefault();
        enableGPU = true;
        netSize = 512;
        action = 0;
    }
}
