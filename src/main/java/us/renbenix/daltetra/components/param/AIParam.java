/*
 * Bundles one inference request: the input image, the library type, a list of model names, the
 * expected result format and a type-specific settings object in subParam. The constructor stores
 * the type and the image, then picks the subParam class from the type. That class's own
 * prepareDefault has already applied its defaults, so callers only adjust the fields they need.
 * isValid checks the image first, then asks subParam whether its fields are usable. Only when
 * subParam reports that it needs models must the models list be non-empty.
 */
package us.renbenix.daltetra.components.param;

import java.util.ArrayList;

import us.renbenix.daltetra.DALTETRADefine.AIColorFormat;
import us.renbenix.daltetra.DALTETRADefine.AILibType;
import us.renbenix.daltetra.components.data.AIImage;

public class AIParam {
    public AIImage      image       = null;
    /**
     * Not null after construction, because prepareDefault falls back to a plain AIParamBase for
     * any type that has no case of its own.
     */
    public AIParamBase  subParam    = null;
    public AILibType    libType     = AILibType.UNKNOWN;
    /**
     * Checked only when subParam.requireModels() is true. A FACE_DETECT request passes with an
     * empty list, while a type that reaches the default branch does not, because AIParamBase
     * requires models.
     */
    public ArrayList<String> models = new ArrayList<>();

    // specify result format expected
    public AIColorFormat resultFormatExpected = AIColorFormat.COL_UNSUPPORTED;

    /**
     * libType must be assigned before prepareDefault runs, because the switch reads the field and
     * not the argument.
     */
    public AIParam(AILibType libType, AIImage image) {
        this.image = image;
        this.libType = libType;
        prepareDefault();
    }

    private void  prepareDefault() {
        switch (libType) {
            case MASKING: {
                subParam = new AIParamMasking(libType);
                break;
            }
            case STYLIZER:
                subParam = new AIParamStylizer(libType);
                break;
            case RESTORATION:
                subParam = new AIParamRestoration(libType);
                break;
            case IMAGE_RESTORATION:
                subParam = new AIParamImageRestoration(libType);
                break;
            case FACE_DETECT:
                subParam = new AIParamFaceDetection(libType);
                break;
            case MOTION_BLUR:
                subParam = new AIParamMotionBlur(libType);
                break;
            case MAKE_FRAME:
                subParam = new AIParamMakeFrame(libType);
                break;
            case DEEP_RETOUCH:
                subParam = new AIParamDeepRetouch(libType);
                break;
            case INPAINT:
                subParam = new AIParamInpaint(libType);
                break;
            case CARTOON_SR:
                subParam = new AIParamCartoonSR(libType);
                break;
            case SALIENT_MATTER:
                subParam = new AIParamSalientMatter(libType);
                break;
            case PORTRAIT_MATTER:
                subParam = new AIParamPortraitMatter(libType);
                break;
            case PRIMARY_COLOR_WHEELS:
                subParam = new AIParamPrimaryColorWheels(libType);
                break;
            case REAL_WEAKSR:
                subParam = new AIParamRealWeakSR(libType);
                break;
            case GRIDDING_SEGMENTATION:
                subParam = new AIParamGriddingSegmentation(libType);
                break;
            case TEETH_RESTORATION:
                subParam = new AIParamTeethRestoration(libType);
                break;
            case FACE_LIQUIFY:
                subParam = new AIParamFaceLiquify(libType);
                break;
            case QUICK_FACE_SEG:
                subParam = new AIParamQuickFaceSeg(libType);
                break;
            case NORM_DETECT:
                subParam = new AIParamNormDetect(libType);
                break;
            case AUTO_ADJUST:
                subParam = new AIParamAutoAdjust(libType);
                break;
            case SINGLE_TARGET_TRACKER:
                subParam = new AIParamSingleTargetTracker(libType);
                break;
            case TRANSITION_DETECT:
                subParam = new AIParamTransitionDetect(libType);
                break;
            // Covers UNKNOWN and every type without a case above. The base constructor still sets
            // fillMode for types it knows, such as SKY_SEGMENTATION, which gets UNIFORMED.
            default:
                subParam = new AIParamBase(libType);
                break;
        }
    }

    public boolean isValid() {
        // A null or invalid image fails at once, and subParam is not consulted.
        boolean ret = image != null && image.isValid();
        // If subParam has been nulled from outside, the result rests on the image alone.
        if (ret && subParam != null) {
            ret = subParam.isValid();
            if (ret && subParam.requireModels())
                ret = !models.isEmpty();
        }
        return ret;
    }
}
