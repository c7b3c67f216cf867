package app.share.result;

import android.graphics.Bitmap;

/**
 * Subclasses supply every value; this type holds no state and no defaults.
 */
public abstract class ShareContent {

    abstract public String getCode();

    abstract public String getShareUrl();

    abstract public String getLink();

    abstract public Bitmap getQrCode();

    abstract public String getTitle();

    abstract public Bitmap getThumbnail();

    abstract public String getSubtitle();

}
