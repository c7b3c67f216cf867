/*
 * Holds super-resolution settings, a network input size and a four-times scaling flag, which
 * prepareDefault sets to 256 and off.
 */
package us.renbenix.daltetra.components.param;

import us.renbenix.daltetra.DALTETRADefine;

public class AIParamRealWeakSR extends AIParamBase {
    public boolean useFourTimesSR;
    public int netSize;
    public AIParamRealWeakSR() {
        super(DALTETRADefine.AILibType.REAL_WEAKSR);
    }
    public AIParamRealWeakSR(DALTETRADefine.AILibType type) {
        super(type);
    }
    @Override
    public void prepareDefault() {
        super.prepareDefault();
        netSize = 256;
        useFourTimesSR = false;
    }
}
