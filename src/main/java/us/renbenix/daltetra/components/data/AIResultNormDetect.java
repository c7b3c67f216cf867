package us.renbenix.daltetra.components.data;

import us.renbenix.daltetra.DALTETRADefine;

/**
 * 正常检测结果
 */
public class AIResultNormDetect extends AIResult {

    /**
     * Scores stay 0 until updateDetectInfo is called.
     */
    public float leftEye;
    public float rightEye;
    public float leftEyebrow;
    public float rightEyebrow;
    public float mouth;

    /**
     * Instantiates a new Ai result norm detect.
     *
     * @param image   the image
     * @param libType the lib type
     */
    public AIResultNormDetect(AIImage image, DALTETRADefine.AILibType libType) {
        super(image, libType);
    }

    /**
     * The base image is null in this form, and only the scores carry the result.
     */
    public AIResultNormDetect(DALTETRADefine.AILibType libType) {
        super(null, libType);
    }

    /**
     * Always valid, even before updateDetectInfo has filled the scores.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * 更新结果参数
     *
     * @param left_eye      the left eye
     * @param right_eye     the right eye
     * @param left_eyebrow  the left eyebrow
     * @param right_eyebrow the right eyebrow
     * @param mouth         the mouth
     */
    public void updateDetectInfo(float left_eye, float right_eye, float left_eyebrow, float right_eyebrow, float mouth) {
        this.leftEye = left_eye;
        this.rightEye = right_eye;
        this.leftEyebrow = left_eyebrow;
        this.rightEyebrow = right_eyebrow;
        this.mouth = mouth;
    }
}
