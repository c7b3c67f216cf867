/*
 * Collects detection entries appended one at a time onto a result tied to an image and library
 * type. The result counts as valid only once at least one entry has been appended.
 */
package us.renbenix.daltetra.components.data;

import java.util.ArrayList;

import us.renbenix.daltetra.DALTETRADefine;

/**
 * 图像识别结果：包含图像数据和图像识别列表
 */
public class AIResultDetection extends AIResult {
    public ArrayList<AIDetectionInfo> infos = new ArrayList<>();

    public AIResultDetection(AIImage image, DALTETRADefine.AILibType libType) {
        super(image, libType);
    }

    public AIResultDetection(DALTETRADefine.AILibType libType) {
        super(null, libType);
    }

    public void append(AIDetectionInfo info) {
        infos.add(info);
    }

    @Override
    public boolean isValid() {
        return !infos.isEmpty();
    }
}
