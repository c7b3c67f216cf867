/*
 * Settings for FACE_LIQUIFY: an edge length limit, a strength, an image-changed flag and a list of
 * face detection results. No external models are needed.
 */
package us.renbenix.daltetra.components.param;

import java.util.ArrayList;

import us.renbenix.daltetra.DALTETRADefine.AILibType;
import us.renbenix.daltetra.components.data.AIFaceDetectionInfo;

public class AIParamFaceLiquify extends AIParamBase {
    public int  maxEdgeLength;
    public float strength;
    public boolean imageChanged;
    /**
     * Stays null until a caller assigns it; prepareDefault does not create a list.
     */
    public ArrayList<AIFaceDetectionInfo> infos = null;

    public AIParamFaceLiquify(AILibType type) {
        super(type);
    }

    public AIParamFaceLiquify() {
        super(AILibType.FACE_LIQUIFY);
    }

    @Override
    public void prepareDefault() {
        super.prepareDefault();
        imageChanged = false;
        strength = 1.0f;
        // Only these three fields are reset; infos keeps whatever list was assigned.
        maxEdgeLength = 800;
    }

    @Override
    public boolean requireModels() {
        return false;
    }
}
