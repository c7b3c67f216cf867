/*
 * Settings for the AUTO_ADJUST library: a resize threshold, an automatic colour-level switch, FP16
 * arithmetic and storage switches, and an effect variant. It keeps the models requirement
 * inherited from AIParamBase.
 */
package us.renbenix.daltetra.components.param;

import us.renbenix.daltetra.DALTETRADefine.AILibType;

public class AIParamAutoAdjust extends AIParamBase {
    /**
     * Each constant carries the int that getValue returns: 0, 1 or 2.
     */
    public enum AutoAdjustType
    {
        EFT_NORMAL(0),
        EFT_CONSISTENCY(1),
        EFT_20231127(2);
        AutoAdjustType(int value) {
            this.value = value;
        }

        private int value;
        public int getValue() {return value;}
    }
    /**
     * These initializers run after super(...) has already called prepareDefault, so they must stay
     * equal to the values set there or they silently override them.
     */
    public int  resizeThreshold = 1024;
    public boolean autoColorLevel = true;
    public boolean useFP16Arithmetic = false;
    public boolean useFP16Storage = false;
    public AutoAdjustType eftType = AutoAdjustType.EFT_NORMAL;

    public AIParamAutoAdjust(AILibType type) {
        super(type);
    }

    public AIParamAutoAdjust() {
        super(AILibType.AUTO_ADJUST);
    }

    @Override
    public void prepareDefault() {
        super.prepareDefault();
        resizeThreshold = 1024;
        autoColorLevel = true;
        useFP16Arithmetic = false;
        useFP16Storage = false;
        eftType = AutoAdjustType.EFT_NORMAL;
    }

}
