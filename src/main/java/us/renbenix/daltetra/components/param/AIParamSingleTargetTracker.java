/*
 * Holds single-target tracker settings for two kinds of call: configTrackTarget sets up the target
 * box on an image, and configTracking passes a later image with a box, a smoothing ratio and a
 * network size.
 */
package us.renbenix.daltetra.components.param;

import us.renbenix.daltetra.DALTETRADefine;
import us.renbenix.daltetra.components.data.AIImage;
import us.renbenix.daltetra.components.data.AIRect;

public class AIParamSingleTargetTracker extends AIParamBase {
    public AIImage image;
    public boolean isConfigTracker;
    public AIRect trackRect;
    public float smoothRatio;
    public int netSize;

    public boolean autoReleaseConfigMemory;
    public boolean enableGPU;

    public AIParamSingleTargetTracker() {
        super(DALTETRADefine.AILibType.SINGLE_TARGET_TRACKER);
    }

    public AIParamSingleTargetTracker(DALTETRADefine.AILibType type) {
        super(type);
    }

    public void configTrackTarget(AIImage image, AIRect trackRect, boolean autoReleaseConfigMemory, boolean enableGPU) {
        this.image = image;
        this.trackRect = trackRect;
        this.autoReleaseConfigMemory = autoReleaseConfigMemory;
        this.enableGPU = enableGPU;
        isConfigTracker = true;
        // The setup call always uses a network size of 127 and sets isConfigTracker, overriding
        // any earlier netSize, while smoothRatio stays as it was.
        netSize = 127;
    }

    public void configTracking(AIImage image, AIRect trackRect, float smoothRatio, int netSize) {
        this.image = image;
        this.trackRect = trackRect;
        this.smoothRatio = smoothRatio;
        this.netSize = netSize;
        // autoReleaseConfigMemory and enableGPU keep the values from the setup call or from
        // prepareDefault.
        isConfigTracker = false;
    }

    @Override
    public void prepareDefault() {
        super.prepareDefault();
        netSize = 256;
        enableGPU = true;
        isConfigTracker = false;
        autoReleaseConfigMemory = true;
        smoothRatio = 0.f;
    }
}
