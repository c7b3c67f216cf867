/*
 * Thresholds for the NORM_DETECT_YP checks on faces and scene: exposure, white balance, focus,
 * open mouth, crying, closed eyes and strabismus. All fields carry initializers, and
 * prepareDefault sets none of them, so their values come only from those initializers, which run
 * after super(...). Calling prepareDefault later does not restore them. The fields have no access
 * modifier, so only code in the same package can read or set them. Models stay required.
 */
package us.renbenix.daltetra.components.param;

import us.renbenix.daltetra.DALTETRADefine.AILibType;

public class AIParamNormDetectYP extends AIParamBase {

    /**
     * Package-private like every field below.
     */
    int    max_detect_faces = 10;                //最大检测人脸数
    int    scale_image_size = 1000;              //图片先缩到最小边长。
    boolean detect_all_problems = true;          //是否查所有问题

    boolean is_need_detect_exposure = true;        //是否检测曝光
    boolean is_need_detect_color_temperature = true; //异常白平衡检测
    boolean is_need_detect_out_of_focus = true;    //检测是否失焦
    boolean is_need_detect_open_mouth_too_wide = true;      //开大嘴
    boolean is_need_detect_mouth_shape_crying = true;       //哭脸
    boolean is_need_detect_close_eyes = true;               //闭眼检测
    boolean is_need_detect_strabismus_of_eyes = true;       // 斜视（翻白眼）
    boolean is_need_return_faces = true;                    // 返回人脸列表
    // 曝光检测
    float exposure_scene_dark_level1 = 0.335f; //场景死黑等级1比例阈值
    /**
     * Within each pair the level 1 ratio is larger than level 2; for example, 0.335 against 0.174
     * here.
     */
    float exposure_scene_dark_level2 = 0.174f; //场景死黑等级2比例阈值
    float exposure_scene_light_level1 = 0.263f; //场景过焦等级1比例阈值
    float exposure_scene_light_level2 = 0.155f; //场景过焦等级2比例阈值

    float exposure_face_front_dark_level1 = 0.026f; //面部正向死黑等级1比例阈值
    float exposure_face_front_dark_level2 = 0.006f; //面部正向死黑等级2比例阈值
    float exposure_face_front_light_level1 = 0.160f; //面部正向过焦等级1比例阈值
    float exposure_face_front_light_level2 = 0.013f; //面部正向过焦等级2比例阈值

    float exposure_face_side_dark_level1 = 0.026f; //面部侧向死黑等级1比例阈值
    float exposure_face_side_dark_level2 = 0.0069f; //面部侧向死黑等级2比例阈值
    float exposure_face_side_light_level1 = 0.160f; //面部侧向过焦等级1比例阈值
    float exposure_face_side_light_level2 = 0.013f; //面部侧向过焦等级2比例阈值

    int exposure_max_faces = 2; //检查最大人脸数

    int exposure_histogram_first_estimate_dark_min = 0; //暗部判断统计起始
    /**
     * Dark counting covers 0 to 20 and light counting covers 240 to 256.
     */
    int exposure_histogram_first_estimate_dark_max = 20; //暗部判断统计结束
    int exposure_histogram_first_estimate_light_min = 240; //亮部判断统计起始
    int exposure_histogram_first_estimate_light_max = 256; //亮部判断统计结束

    int exposure_histogram_second_estimate_dark_more = 30; //二次判断过滤灰度值 （快门）
    int exposure_histogram_second_estimate_light_more = 30; //二次判断过滤灰度值

    float exposure_second_estimate_highlight_threshold = 0.034f; //二次判断 高光区比例
    float exposure_second_estimate_lowlight_threshold = 0.031f; //二次判断 暗部区比例

    float exposure_sky_threshold = 0.5f; //天空区域阈值比例

    // 异常白平衡检测
    int color_temp_scene_min = 120; //场景数统计起始 第几格
    /**
     * The scene and face ranges share the same bounds, 120 to 147.
     */
    int color_temp_scene_max = 147; //场景数统计结束 第几格

    int color_temp_face_min = 120; //面部统计统计起始 第几格
    int color_temp_face_max = 147; //面部数统计结束 第几格

    // 失焦检测
    int   focus_limit = 45; // 失焦判断角度

    // 闭眼检测
    float face_angle_threshold = 0.5f; //人脸倾斜阈值。大于此值不做闭眼检测（没有占比）
    /**
     * The inline note gives a range of 0 to 90 degrees.
     */
    int   close_eyes_angle = 20;        //人脸倾斜角度（0-90）

    // 斜视（翻白眼）检测
    int strabismus_of_eyes_threshold = 90; //符合条件眼睛最大角度阈值（0-90）
    float strabismus_of_eyes_position_threshold = 0.6f; //符合条件眼睛位置阈值，靠内多远为符合条件,单眼宽度比例

    // 开大嘴检测
    float mouth_too_wide_thread1 = 0.4f; //开大嘴检测阈值1，此值以上为开大嘴
    /**
     * Values between this and mouth_too_wide_thread1 (0.1 to 0.4) fall in the middle band the note
     * describes.
     */
    float mouth_too_wide_thread2 = 0.1f; //开大嘴检测阈值2，此值则从排除。与第一个阈值中间为打开状态--检测可能不准
    // 哭脸检测
    float mouth_shape_crying_threshold = 0.5f; //哭脸阈值

    public AIParamNormDetectYP(AILibType type) {
        super(type);
    }

    public AIParamNormDetectYP() {
        super(AILibType.NORM_DETECT_YP);
    }


    @Override
    public void prepareDefault() {
        // Adds nothing to the base defaults; every threshold above keeps its initializer value.
        super.prepareDefault();
    }
}
