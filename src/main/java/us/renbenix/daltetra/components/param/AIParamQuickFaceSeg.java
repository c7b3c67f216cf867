/*
 * Holds face segmentation settings: an optional list of detected faces plus numeric precision
 * flags.
 */
package us.renbenix.daltetra.components.param;

import java.util.ArrayList;

import us.renbenix.daltetra.DALTETRADefine;
import us.renbenix.daltetra.components.data.AIFaceDetectionInfo;

public class AIParamQuickFaceSeg extends AIParamBase {
    public ArrayList<AIFaceDetectionInfo> infos;
    public boolean useFP16Algo;     // 是否用fp16去做算法
    public boolean useFP16Storage;  // 是否用fp16去存储矩阵
    public boolean useBF16Storage;  // 是否用bf16去存储矩阵
    public AIParamQuickFaceSeg() {
        super(DALTETRADefine.AILibType.QUICK_FACE_SEG);
        // infos starts as null, and prepareDefault does not reset it, so it keeps any list a
        // caller set earlier.
        infos = null;
    }
    public AIParamQuickFaceSeg(DALTETRADefine.AILibType type) {
        super(type);
        infos = null;
    }
    @Override
    public void prepareDefault() {
        super.prepareDefault();
        useFP16Algo = true;
        useFP16Storage = true;
        useBF16Storage = false;
    }
}
