/*
 * Gathers face detection entries, appended in order, onto a result for an image and library type.
 */
package us.renbenix.daltetra.components.data;

import java.util.ArrayList;

import us.renbenix.daltetra.DALTETRADefine;

/**
 * 人脸检测结果: 包含多数人脸结果信息结果集
 */
public class AIResultFaceDetection extends AIResult {

    public ArrayList<AIFaceDetectionInfo> infos = new ArrayList<>();

    public AIResultFaceDetection(AIImage image, DALTETRADefine.AILibType libType) {
        super(image, libType);
    }

    public AIResultFaceDetection(DALTETRADefine.AILibType libType) {
        super(null, libType);
    }

    public void append(AIFaceDetectionInfo info) {
        infos.add(info);
    }

    @Override
    public boolean isValid() {
        // Always valid, even when no face was appended, so an empty outcome shows only through
        // infos being empty.
        return true;
    }
}
