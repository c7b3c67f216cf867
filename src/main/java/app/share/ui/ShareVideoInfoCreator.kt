/*
 * Rebuilds ShareVideoInfo from a Parcel by reading two ints and then a Uri. This order must match
 * the writing side, and a null Uri is replaced.
 */
package app.share.ui

import ai.cyvevia.video.output.ShareVideoInfo
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class ShareVideoInfoCreator : Parcelable.Creator<ShareVideoInfo> {
    override fun createFromParcel(parcel: Parcel): ShareVideoInfo {
        return ShareVideoInfo(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readParcelable<Uri>(Uri::class.java.classLoader) ?: Uri.parse("")
        )
    }

    override fun newArray(size: Int): Array<ShareVideoInfo?> {
        return arrayOfNulls(size)
    }
}
