/*
 * Wraps pixel data with its row stride and orientation, built from a Bitmap, an image file path or
 * an existing AIData. The file route decodes with the requested config, reads the EXIF
 * orientation, then takes the Bitmap route. The Bitmap route swaps RGBA_F16 for an ARGB_8888 copy
 * and records the stride. Every route ends in the AIData init, which stores data, stride and
 * orientation. The accessors read straight through data, so they throw if data is null; isValid
 * checks for null first.
 */
package us.renbenix.daltetra.components.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.IOException;

import us.renbenix.daltetra.DALTETRADefine;

public class AIImage {

    public AIData data;
    /// 每一行字节数
    public int bytesPerRow = 0;
    /// 图像方向
    public DALTETRADefine.AIImageOrientation orientation = DALTETRADefine.AIImageOrientation.UP;
    /// 钟表方向
    public DALTETRADefine.AIImageHeadClock headClock = DALTETRADefine.AIImageHeadClock.HEAD_NONE;

    public int width() {
        return data.width;
    }

    public int height() {
        return data.height;
    }

    public DALTETRADefine.AIColorFormat format() {
        return data.format;
    }

    /// 图像通道数
    public int channels() {
        // Formats that channelFrom does not list count as 4 channels.
        return channelFrom(data.format);
    }

    public int length() {
        // This counts the whole byte array, which for bitmap input includes any row padding.
        return data.bytes.length;
    }

    public boolean isValid() {
        return data != null && data.isValid();
    }

    /// 构造函数
    public AIImage(Bitmap bitmap) {
        this.init(bitmap, DALTETRADefine.AIImageOrientation.UP);
    }

    public AIImage(Bitmap bitmap, DALTETRADefine.AIImageOrientation orientation) {
        this.init(bitmap, orientation);
    }

    public AIImage(String path) {
        init(path, Bitmap.Config.ARGB_8888);
    }

    public AIImage(String path, Bitmap.Config config) {
        init(path, config);
    }

    public AIImage(AIData data) {
        // The default stride assumes tightly packed rows: a 640-wide COL_RGB image gives 640 * 3 =
        // 1920 bytes.
        this.init(data, data.width * channelFrom(data.format), DALTETRADefine.AIImageOrientation.UP);
    }

    public AIImage(AIData data, int bytesPerRow) {
        this.init(data, bytesPerRow, DALTETRADefine.AIImageOrientation.UP);
    }

    public AIImage(AIData data, int bytesPerRow, DALTETRADefine.AIImageOrientation orientation) {
        this.init(data, bytesPerRow, orientation);
    }

    private void init(Bitmap bitmap, DALTETRADefine.AIImageOrientation orientation) {
        // An RGBA_F16 bitmap is copied to ARGB_8888 because AIData only maps ALPHA_8 and ARGB_8888
        // configs. A null bitmap passes through and yields invalid data.
        AIData imgData = new AIData(bitmap != null && bitmap.getConfig() == Bitmap.Config.RGBA_F16 ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : bitmap);
        // The stride is read from the original bitmap, not the copy, which is why it is halved
        // below for RGBA_F16.
        int bp = bitmap != null ? bitmap.getRowBytes() : 0;
        // RGBA_F16 uses 8 bytes per pixel and is copied as ARGB_8888, so halving gives the copy's
        // 4-byte-per-pixel stride, e.g. 100 px wide: 800 becomes 400.
        if (bitmap != null && bitmap.getConfig() == Bitmap.Config.RGBA_F16) {
            bp /= 2;
        }
        this.init(imgData, bp, orientation);
    }

    private void init(String imgFilePath, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        // decodeFile returns null for an unreadable path, which gives an invalid image.
        Bitmap bitmap = BitmapFactory.decodeFile(imgFilePath, options);
        // extractAlpha yields an ALPHA_8 bitmap, which AIData tags COL_GRAY, one channel.
        if (bitmap != null && config == Bitmap.Config.ALPHA_8) {
            // remove the color info
            bitmap = bitmap.extractAlpha();
        }

        DALTETRADefine.AIImageOrientation orientation = DALTETRADefine.AIImageOrientation.UP;
        ExifInterface exifInterface = null;
        // If EXIF cannot be read, the stack trace is printed and the orientation stays UP.
        try {
            exifInterface = new ExifInterface(imgFilePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (exifInterface != null) {
            orientation = DALTETRADefine.AIImageOrientation.getOrientationFrom(exifInterface);
        }
        this.init(bitmap, orientation);
    }

    private void init(AIData imgData, int bytesPerRow, DALTETRADefine.AIImageOrientation orientation) {
        this.data = imgData;
        this.bytesPerRow = bytesPerRow;
        this.orientation = orientation;
    }


    private int channelFrom(DALTETRADefine.AIColorFormat type) {
        // YUV formats count as 1 channel, so the default stride for them equals the width.
        // Anything unlisted, including COL_UNSUPPORTED, falls back to 4.
        int channel = 4;
        if (type == DALTETRADefine.AIColorFormat.COL_ARGB) {
            channel = 4;
        } else if (type == DALTETRADefine.AIColorFormat.COL_RGBA) {
            channel = 4;
        } else if (type == DALTETRADefine.AIColorFormat.COL_RGB) {
            channel = 3;
        } else if (type == DALTETRADefine.AIColorFormat.COL_BGR) {
            channel = 3;
        } else if (type == DALTETRADefine.AIColorFormat.COL_YUV420) {
            channel = 1;
        } else if (type == DALTETRADefine.AIColorFormat.COL_YUVNV12) {
            channel = 1;
        } else if (type == DALTETRADefine.AIColorFormat.COL_YUVNV21) {
            channel = 1;
        } else if (type == DALTETRADefine.AIColorFormat.COL_GRAY) {
            channel = 1;
        }
        return channel;
    }
}
