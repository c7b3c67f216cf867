/*
 * Parcelable holder for a video's id, optional audio id, timing, and current and original
 * dimensions. writeToParcel defines the byte sequence, and the CREATOR's reader has to consume the
 * fields in that same sequence.
 */
package ai.cyvevia.video.editor.rsmb.model

import android.os.Parcel
import android.os.Parcelable
import h1.RsmbVideoInfoCreator

data class RsmbVideoInfo(
    val audioId: String?,
    val videoId: String,
    val fps: Float,
    val durationUs: Long,
    val videoOffset: Int,
    val videoWidth: Int,
    val videoHeight: Int,
    val videoOriginWidth: Int,
    val videoOriginHeight: Int,
    val totalFrameCount: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Unlike FixRollingShutterVideoInfo, the nullable audioId comes first here, matching the
        // constructor order, so the two readers are not interchangeable.
        parcel.writeString(audioId)
        parcel.writeString(videoId)
        parcel.writeFloat(fps)
        parcel.writeLong(durationUs)
        parcel.writeInt(videoOffset)
        parcel.writeInt(videoWidth)
        parcel.writeInt(videoHeight)
        parcel.writeInt(videoOriginWidth)
        parcel.writeInt(videoOriginHeight)
        parcel.writeInt(totalFrameCount)
    }

    companion object {
        @JvmField
        val CREATOR = RsmbVideoInfoCreator()
    }
}
