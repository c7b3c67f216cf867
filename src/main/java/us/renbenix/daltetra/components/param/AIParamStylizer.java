/*
 * Holds stylizer settings: a square letter style flag and the inherited fill mode.
 */
package us.renbenix.daltetra.components.param;

import us.renbenix.daltetra.DALTETRADefine;

public class AIParamStylizer extends AIParamBase {
    public boolean usingSquareLetterStyle;
    public AIParamStylizer() {
        super(DALTETRADefine.AILibType.STYLIZER);
    }
    public AIParamStylizer(DALTETRADefine.AILibType type) {
        super(type);
    }
    @Override
    public void prepareDefault() {
        super.prepareDefault();
        // Applied after the parent's defaults, so LETTERBOX replaces the inherited scale mode.
        fillMode = DALTETRADefine.AIScaleMode.LETTERBOX;
        usingSquareLetterStyle = false;
    }
}
