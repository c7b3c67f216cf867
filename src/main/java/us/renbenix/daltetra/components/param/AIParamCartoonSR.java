/*
 * Settings for CARTOON_SR: network size, a four-times switch and an alpha switch.
 */
package us.renbenix.daltetra.components.param;

import us.renbenix.daltetra.DALTETRADefine.AILibType;

public class AIParamCartoonSR extends AIParamBase {
    /**
     * netSize and useFourTimesSR have no initializers, so the values from prepareDefault (256 and
     * false) survive construction.
     */
    public int  netSize;
    public boolean useFourTimesSR;
    /**
     * Not touched by prepareDefault; calling prepareDefault again leaves its current value.
     */
    public boolean keepAlpha = false;

    public AIParamCartoonSR(AILibType type) {
        super(type);
    }

    public AIParamCartoonSR() {
        super(AILibType.CARTOON_SR);
    }

    @Override
    public void prepareDefault() {
        super.prepareDefault();
        netSize = 256;
        useFourTimesSR = false;
    }
}
