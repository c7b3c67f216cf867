/*
 * Holds raw pixel bytes together with width, height and a color format tag. It is built either
 * from an Android Bitmap, whose pixels are copied into a heap array, or from a byte array the
 * caller supplies. The bitmap route first maps the bitmap config to a format, then relabels every
 * non-gray result as RGBA. isValid reports whether the byte array and both dimensions are
 * non-empty.
 */
package us.renbenix.daltetra.components.data;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import us.renbenix.daltetra.DALTETRADefine;

/**
 * 数据容器：构建AIImage组成部分
 */
public class AIData {

    public byte[] bytes;
    public int width;
    public int height;
    public DALTETRADefine.AIColorFormat format = DALTETRADefine.AIColorFormat.COL_UNSUPPORTED;

    public AIData(Bitmap bitmap) {
        format = DALTETRADefine.AIColorFormat.COL_RGBA;
        // A null or recycled bitmap leaves bytes null and width and height at zero, with the
        // format set to RGBA, so isValid returns false.
        if (bitmap != null && !bitmap.isRecycled()) {
            format = getBitmapConfigToColorFormat(bitmap);
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
            // The buffer is sized from getByteCount, which covers every row including any row
            // padding, so bytes.length can exceed width times height times channels.
            ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(byteBuffer);
            bytes = byteBuffer.array();
            // copied multi-channel pixel bytes are stored in RGBA order
            if (format != DALTETRADefine.AIColorFormat.COL_GRAY) {
                // Any config other than ALPHA_8 ends up tagged COL_RGBA here, including configs
                // the mapper returned as COL_UNSUPPORTED.
                format = DALTETRADefine.AIColorFormat.COL_RGBA;
            }
        }
    }

    /**
     * 将Bitmap Config转化为位图格式
     *
     * @param bitmap the bitmap
     * @return 位图格式
     */
    private DALTETRADefine.AIColorFormat getBitmapConfigToColorFormat(Bitmap bitmap) {
        DALTETRADefine.AIColorFormat type = DALTETRADefine.AIColorFormat.COL_UNSUPPORTED;
        // Only ALPHA_8 and ARGB_8888 are recognized; every other config keeps COL_UNSUPPORTED.
        switch (bitmap.getConfig()) {
            case ALPHA_8:
                type = DALTETRADefine.AIColorFormat.COL_GRAY;
                break;
            case ARGB_8888:
                type = DALTETRADefine.AIColorFormat.COL_ARGB;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * 判断数据是否有效，
     *
     * @return 是否有效
     */
    public boolean isValid() {
        return bytes != null
                && bytes.length > 0
                && width > 0
                && height > 0;
    }

    /**
     * The array reference is stored as given, with no check, so the caller keeps width, height and
     * format consistent with the bytes.
     */
    public AIData(byte[] bytes, int width, int height, DALTETRADefine.AIColorFormat format) {
        this.width = width;
        this.height = height;
        this.bytes = bytes;
        this.format = format;
    }
}
