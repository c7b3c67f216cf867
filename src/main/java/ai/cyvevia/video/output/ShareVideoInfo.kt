/*
 * Parcelable holding a video's width, height and Uri. writeToParcel writes width, then height,
 * then the Uri with the caller's flags; the CREATOR must read them back in that order.
 */
package ai.cyvevia.video.output

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.share.ui.ShareVideoInfoCreator

data class ShareVideoInfo(
    val videoWidth: Int,
    val videoHeight: Int,
    val videoPath: Uri,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(videoWidth)
        dest.writeInt(videoHeight)
        dest.writeParcelable(videoPath, flags)
    }

    companion object {
        @JvmField
        val CREATOR = ShareVideoInfoCreator()
    }
}
