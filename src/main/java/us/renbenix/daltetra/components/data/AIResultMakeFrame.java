package us.renbenix.daltetra.components.data;

import java.util.ArrayList;

import us.renbenix.daltetra.DALTETRADefine;

/**
 * 帧制作结果：保存生成的帧图像
 */
public class AIResultMakeFrame extends AIResult {

    public ArrayList<AIImage> frames = new ArrayList<>();

    /**
     * Instantiates a new Ai result make frame.
     *
     * @param image   the image
     * @param libType the lib type
     */
    public AIResultMakeFrame(AIImage image, DALTETRADefine.AILibType libType) {
        super(image, libType);
    }

    public AIResultMakeFrame(DALTETRADefine.AILibType libType) {
        super(null, libType);
    }

    /**
     * 添加图像到数组缓存中
     *
     * @param image the image
     */
    public void append(AIImage image) {
        // The first appended frame also becomes the base image when none was set. Later frames
        // only go into the list.
        if (this.image == null) {
            this.image = image;
        }
        frames.add(image);
    }
}
