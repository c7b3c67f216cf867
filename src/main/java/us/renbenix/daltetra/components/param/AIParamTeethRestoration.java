/*
 * Holds teeth restoration settings: a strong restore flag, a mouth-open threshold and an optional
 * list of detected faces.
 */
package us.renbenix.daltetra.components.param;

import java.util.ArrayList;

import us.renbenix.daltetra.DALTETRADefine;
import us.renbenix.daltetra.components.data.AIFaceDetectionInfo;

public class AIParamTeethRestoration extends AIParamBase {
    public boolean usingStrongRestore;
    public float mouthOpenThreshod;
    public ArrayList<AIFaceDetectionInfo> infos;
    public AIParamTeethRestoration() {
        super(DALTETRADefine.AILibType.TEETH_RESTORATION);
        infos = null;
    }
    public AIParamTeethRestoration(DALTETRADefine.AILibType type) {
        super(type);
        infos = null;
    }
    @Override
    public void prepareDefault() {
        super.prepareDefault();
        // The defaults turn strong restore on and set mouthOpenThreshod to 0.1; infos stays as the
        // constructor or a caller left it.
        usingStrongRestore = true;
        mouthOpenThreshod = 0.1F;
    }
}
