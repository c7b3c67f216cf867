/*
 * Settings for INPAINT: an edge length limit, a rounding size, blending and colour-match switches,
 * FP16 and BF16 precision switches, a mask threshold and the mask image itself. It keeps the
 * inherited models requirement.
 */
package us.renbenix.daltetra.components.param;

import us.renbenix.daltetra.DALTETRADefine.AIColorFormat;
import us.renbenix.daltetra.DALTETRADefine.AILibType;
import us.renbenix.daltetra.components.data.AIImage;

public class AIParamInpaint extends AIParamBase {

    public int         maxEdgeLength;
    public int         roundWH;
    public boolean     blendSoftly;
    public int         blendRadius;
    public boolean     colorMatch;
    public boolean     useFP16Algo;
    public boolean     useFP16Storage;
    public boolean     useBF16Storage;
    public int         maskThreshold;

    /**
     * Not set by prepareDefault, so a new instance fails isValid until a grey mask is assigned.
     */
    public AIImage     imageMask;


    public AIParamInpaint(AILibType type) {
        super(type);
    }

    public AIParamInpaint() {
        super(AILibType.INPAINT);
    }

    @Override
    public boolean isValid() {
        // All four checks must pass; a valid mask in any format other than COL_GRAY is rejected.
        return super.isValid() && imageMask != null && imageMask.isValid() && imageMask.format() == AIColorFormat.COL_GRAY;
    }

    @Override
    public void prepareDefault() {
        super.prepareDefault();
        maxEdgeLength = 1024;
        roundWH = 32;
        blendSoftly = true;
        blendRadius = 4;
        colorMatch = true;
        useFP16Algo = true;
        useFP16Storage = true;
        useBF16Storage = false;

        maskThreshold = 128;
    }
}
