package us.renbenix.daltetra.components.data;

import java.util.ArrayList;

import us.renbenix.daltetra.DALTETRADefine;

/**
 * 转场检测结果：保存检测置信度列表
 */
public class AIResultTransitionDetect extends AIResult {

    /**
     * Created lazily on the first appendConfidence, so null means nothing has been appended yet.
     */
    public ArrayList<Float> confidences;

    /**
     * Instantiates a new Ai result transition detect.
     *
     * @param image   the image
     * @param libType the lib type
     */
    public AIResultTransitionDetect(AIImage image, DALTETRADefine.AILibType libType) {
        super(image, libType);
    }

    public AIResultTransitionDetect(DALTETRADefine.AILibType libType) {
        super(null, libType);
    }

    /**
     * 添加置信度
     *
     * @param confidence the confidence
     */
    public void appendConfidence(float confidence) {
        if (confidences == null) {
            confidences = new ArrayList<>();
        }
        confidences.add(confidence);
    }

    /**
     * A null list and an empty list both count as invalid.
     */
    @Override
    public boolean isValid() {
        return confidences != null && !confidences.isEmpty();
    }
}
