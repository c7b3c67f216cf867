/*
 * Settings for MASKING: LETTERBOX fitting and a matting switch. It keeps the inherited models
 * requirement.
 */
package us.renbenix.daltetra.components.param;

import us.renbenix.daltetra.DALTETRADefine.AILibType;
import us.renbenix.daltetra.DALTETRADefine.AIScaleMode;

public class AIParamMasking extends AIParamBase {
    public boolean enableMatting;	// 开关吸色时候使用

    public AIParamMasking(AILibType type) {
        super(type);
    }

    public AIParamMasking() {
        super(AILibType.MASKING);
    }

    @Override
    public void prepareDefault() {
        super.prepareDefault();
        // Forces LETTERBOX whatever type the constructor received.
        fillMode = AIScaleMode.LETTERBOX;
        enableMatting = true;
    }
}
