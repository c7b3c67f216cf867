/*
 * Groups the enums handed to the native AI managers. Each constant carries a fixed int code
 * returned by getValue, and these codes, not the ordinals, are what the declarations set.
 * AIImageOrientation can also build itself from the EXIF orientation tag of an ExifInterface.
 */
package us.renbenix.daltetra;

import android.media.ExifInterface;

public class DALTETRADefine {
    // 输入图像方向
    public enum AIImageOrientation {
        /**
         * Codes 1 to 8 follow a different order from the EXIF numbers in the trailing comments;
         * getOrientationFrom translates, so EXIF 6 (rotate 90 clockwise) gives RIGHT with code 4.
         */
        UP(1),            //   1. Normal
        DOWN(2),        //   3. Turn Upside Down
        LEFT(3),        //   8. Rotate 90 CCW
        RIGHT(4),        //   6. Rotate 90 CW
        UP_MIRRORED(5),  //   2. X-Axis Mirrored
        DOWN_MIRRORED(6),//   4. Y-Axis Mirrored
        LEFT_MIRRORED(7),//   5. X-Axis Mirrored, then Rotate 90 CW
        RIGHT_MIRRORED(8);//   7. X-Axis Mirrored, then Rotate 90 CCW

        private int value;

        AIImageOrientation(int i) {
            this.value = i;
        }

        public static AIImageOrientation getOrientationFrom(ExifInterface exifInterface){
            switch(exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_UNDEFINED)){
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    return UP_MIRRORED;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return DOWN;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    return DOWN_MIRRORED;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    return LEFT_MIRRORED;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return RIGHT;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    return RIGHT_MIRRORED;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return LEFT;
                default:
                    break;
            }
            // Reached for NORMAL, UNDEFINED, a missing tag and any value outside the switch, so an
            // image without orientation data counts as upright.
            return UP;
        }

        public int getValue() {
            return value;
        }

    }

    // 图像模型类型
    public enum AILibType{
        /**
         * Codes are not contiguous: 19 and 29 to 37 have no constant and NORM_DETECT_YP is 38, so
         * always use getValue, never the ordinal.
         */
        UNKNOWN(0),				    // 未定义
        MASKING(1),				    // 掩模
        DETECTION(2),			    // 侦测
        ENTITY_RECOGNIZE(3),	    // 识别
        STYLIZER(4),				// 风格化
        MONO_DEPTH(5),			    // 深度图
        SKY_SEGMENTATION(6),	    // 蓝天分割
        FACE_DETECT(7),			    // 人脸检测
        FACE_RESTORATION(8),	    // 人脸美化
        IMAGE_RESTORATION(9),	    // 镜头画面景物修复
        RESTORATION(10),			// 镜头画面景物修复
        INPAINT(11),				// 智能擦除
        DEEP_RETOUCH(12),		    // 全能美化
        MOTION_BLUR(13),			// 运动模糊
        MAKE_FRAME(14),			    // 插帧算法
        SALIENT_MATTER(15),
        CARTOON_SR(16),			    // SR算法
        PRIMARY_COLOR_WHEELS(17), 	// 取色轮
        PORTRAIT_MATTER(18),			// 人像抠图
        REAL_WEAKSR(20),			// weaksr算法
        GRIDDING_SEGMENTATION(21),	// 九宫格分割
        NORM_DETECT(22),             //  通用性主体检测
        QUICK_FACE_SEG(23),
        TEETH_RESTORATION(24),       //美牙
        FACE_LIQUIFY(25),           //人脸微调
        AUTO_ADJUST(26),            //自动调色
        SINGLE_TARGET_TRACKER(27),   //单目标追踪
        TRANSITION_DETECT(28),        //转场检测
        NORM_DETECT_YP(38);

        private int value;

        AILibType(int i) {
            this.value = i;
        }

        public int getValue() {
            return value;
        }
    }

    // 缩放类型
    public enum AIScaleMode {
        /**
         * Codes start at 1 and run to 3, so they differ from the ordinals by one.
         */
        LETTERBOX(1), // 等比缩放，少边补齐
        UNIFORMED(2), // 等比缩放，少边裁剪
        FORCE(3); // 大边适配，少边延展
        private int value;
        AIScaleMode(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    // 图像格式定义
    public enum AIColorFormat {
        /**
         * COL_UNSUPPORTED is -1 and the YUV formats jump to 11 to 13, so the codes cannot be used
         * as array indexes.
         */
        COL_UNSUPPORTED(-1),// 不支持,反馈用
        COL_ARGB(0), // mac平台图像数据格式
        COL_RGB(1),	// 24bit RGB
        COL_BGR(2),	// 24bit BGR
        COL_GRAY(3),	// Gray image   8bit
        COL_RGBA(4),	// 32bit RGBA
        COL_BGRA(5),	// 32bit BGRA
        COL_YUVNV21(11), // 12bit android
        COL_YUVNV12(12), // 12bit iOS
        COL_YUV420(13);//  12bit android video
        private int value;
        AIColorFormat(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }
    //精准人脸查询返回的lands。
    public enum AIPreciseLandsFormat{
        /**
         * Codes 0 and 1 select the landmark layout; the number in each name is the landmark count
         * its trailing comment gives.
         */
        FACEPP_106(0),               //faceplusplus SDK返回的排布
        CAMERA360_98(1);               //自主标定98个lands
        private int value;

        AIPreciseLandsFormat(int i) {
            this.value = i;
        }

        public int getValue() {
            return value;
        }
    }
    //精准人脸查询人图像头部像素方向。
    public enum AIImageHeadClock{
        /**
         * HEAD_NONE is -1; codes 0 to 3 go around the clock face a quarter turn at a time, as the
         * axis comments show.
         */
        HEAD_NONE(-1),               //未知方向
        HEAD_12_O_CLOCK(0),          //X轴正方向指向人脸的右方，Y轴正方向指向人脸的下方
        HEAD_3_O_CLOCK(1),           //X轴正方向指向人脸的上方，Y轴正方向指向人脸的右方
        HEAD_6_O_CLOCK(2),           //X轴正方向指向人脸的左方，Y轴正方向指向人脸的上方
        HEAD_9_O_CLOCK(3);           //X轴正方向指向人脸的下方，Y轴正方向指向人脸的左方
        private int value;

        AIImageHeadClock(int i) {
            this.value = i;
        }

        public int getValue() {
            return value;
        }
    }
}
