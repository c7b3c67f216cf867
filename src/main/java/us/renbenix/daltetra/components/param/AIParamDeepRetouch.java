/*
 * Settings for DEEP_RETOUCH, where each config method picks one operation by storing its code in
 * configAction along with the fields that operation reads. The fields are shared across
 * operations, so a config call leaves every field it does not set at its previous value. No
 * external models are needed.
 */
package us.renbenix.daltetra.components.param;

import us.renbenix.daltetra.DALTETRADefine.AILibType;

public class AIParamDeepRetouch extends AIParamBase {
    /**
     * Each constant carries the int that getValue returns, from 0 to 5 in declaration order.
     */
    public enum RetouchWrinkleType
    {
        WRINKLE_JW(0),
        WRINKLE_TTW(1),
        WRINKLE_FLW(2),
        WRINKLE_YZW(3),
        WRINKLE_HYQ(4),     // 鹅眼纹
        WRINKLE_SXB(5);
        RetouchWrinkleType(int value) { this.value = value;}
        private int value;
        public int getValue() { return value;}
    }
    /**
     * The code written by each config method matches the mapping in the comment; for example,
     * configGray stores 8.
     */
    public int configAction;       // 0-configBlemishHeal，1-configGranuleHeal，2-configGrayNeutral，3-configDoubleCurve，4-configFaceEqualize，5-configRemoveWrinkle，6-configRemoveRCW，7-configBlemish，8-configGray
    public int colBlocks;
    public int rowBlocks;
    public float strength;
    /**
     * Set only by configBlemish and configGray, and not reset by prepareDefault, so it keeps
     * whatever value was last assigned.
     */
    public boolean maskOnly;
    public RetouchWrinkleType wrinkle;

    public AIParamDeepRetouch(AILibType type) {
        super(type);
    }

    public AIParamDeepRetouch() {
        super(AILibType.DEEP_RETOUCH);
    }
    
    /**
     * Private, so the public config methods are the only way to change the action code from inside
     * this class.
     */
    private void setConfigAction(int action) {
        configAction = action;
    }

    public void configBlemish(int colBlocks, int rowBlocks, float power, boolean isMask) {
        this.colBlocks = colBlocks;
        this.rowBlocks = rowBlocks;
        this.strength = power;
        this.maskOnly = isMask;
        setConfigAction(7);
    }

    // 淡化驳斑冰冗
    public void configBlemishHeal(int colBlocks, int rowBlocks) {
        this.colBlocks = colBlocks;
        this.rowBlocks = rowBlocks;
        setConfigAction(0);
    }

    public void configDoubleCurve(int colBlocks, int rowBlocks, float strength) {
        this.colBlocks = colBlocks;
        this.rowBlocks = rowBlocks;
        this.strength = strength;
        setConfigAction(3);
    }

    // 面部均衡
    public void configFaceEqualize(float strength) {
        this.strength = strength;
        setConfigAction(4);
    }

    // 淡化颗粒瑕疵
    public void configGranuleHeal(int colBlocks, int rowBlocks) {
        this.colBlocks = colBlocks;
        this.rowBlocks = rowBlocks;
        setConfigAction(1);
    }

    public void configGray(int colBlocks, int rowBlocks, float strength, boolean maskOnly) {
        this.colBlocks = colBlocks;
        this.rowBlocks = rowBlocks;
        this.strength = strength;
        this.maskOnly = maskOnly;
        setConfigAction(8);
    }

    // 均衡灰度调色
    public void configGrayNeutral(int colBlocks, int rowBlocks, float strength) {
        this.colBlocks = colBlocks;
        this.rowBlocks = rowBlocks;
        this.strength = strength;
        setConfigAction(2);
    }

    // 去红眼白眼 / 去卡腮红
    public void configRemoveRCW(int colBlocks, int rowBlocks, float strength) {
        this.colBlocks = colBlocks;
        this.rowBlocks = rowBlocks;
        this.strength = strength;
        setConfigAction(6);
    }

    // 去皱纹
    public void configRemoveWrinkle(RetouchWrinkleType wrinkleType, float strength) {
        this.strength = strength;
        this.wrinkle = wrinkleType;
        setConfigAction(5);
    }

    @Override
    public boolean requireModels() {
        return  false;  // 不需要由外部指定模型
    }

    @Override
    public void prepareDefault() {
        super.prepareDefault();
        configAction = 0;
        colBlocks = 2;
        rowBlocks = 2;
        strength = 1.0f;
        wrinkle = RetouchWrinkleType.WRINKLE_TTW;
    }
}
