/*
 * Base for the per-library settings: it holds the library type and the scale mode used to fit
 * images, and supplies a default validity check and a models-required answer. The constructor
 * calls the overridable prepareDefault, so a subclass's defaults are applied inside super(...),
 * before that subclass's own field initializers run.
 */
package us.renbenix.daltetra.components.param;

import us.renbenix.daltetra.DALTETRADefine.AILibType;
import us.renbenix.daltetra.DALTETRADefine.AIScaleMode;

public class AIParamBase {
    public AILibType libType = AILibType.UNKNOWN;
    public AIScaleMode fillMode = AIScaleMode.LETTERBOX;

    public AIParamBase(AILibType libType) {
        this.libType = libType;
        prepareDefault();
    }

    public boolean isValid() {
        return  true;
    }

    /**
     * Starts from LETTERBOX and changes it only for DETECTION, ENTITY_RECOGNIZE, MONO_DEPTH,
     * RESTORATION and IMAGE_RESTORATION (to FORCE) and SKY_SEGMENTATION (to UNIFORMED). Subclasses
     * call this first and then overwrite.
     */
    public void prepareDefault() {
        fillMode = AIScaleMode.LETTERBOX;
        switch (libType) {
            case MASKING:
                fillMode = AIScaleMode.LETTERBOX;
                break;
            case STYLIZER:
                fillMode = AIScaleMode.LETTERBOX;
                break;
            case FACE_DETECT:
                fillMode = AIScaleMode.LETTERBOX;
                break;
            case DETECTION:
            case ENTITY_RECOGNIZE:
            case MONO_DEPTH:
            case RESTORATION:
            case IMAGE_RESTORATION:
                fillMode = AIScaleMode.FORCE;
                break;
            case SKY_SEGMENTATION:
                fillMode = AIScaleMode.UNIFORMED;
                break;
            default:
                break;
        }
    }
    /**
     * true by default, so AIParam.isValid demands a non-empty model list unless a subclass returns
     * false.
     */
    public boolean requireModels() {return true;}
}
