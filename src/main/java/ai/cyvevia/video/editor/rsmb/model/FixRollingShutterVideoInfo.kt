/*
 * Parcelable holder for a video pair and its timing and size values. writeToParcel writes the
 * fields in a fixed sequence that differs from the constructor order, so the CREATOR's reader must
 * read them back in exactly the same sequence.
 */
package ai.cyvevia.video.editor.rsmb.model

import android.os.Parcel
import android.os.Parcelable
import h1.FixRollingShutterVideoInfoCreator

data class FixRollingShutterVideoInfo(
    val audioId: String?,
    val orgVideoId: String,
    val rsmbVideoId: String,
    val fps: Float,
    val durationUs: Long,
    val videoOffset: Int,
    val videoWidth: Int,
    val videoHeight: Int,
    val totalFrameCount: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    /** The rendered (motion-blurred) video this screen repairs. */
    val source get() = rsmbVideoId

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The video ids are written before the audio id
        parcel.writeString(orgVideoId)
        parcel.writeString(rsmbVideoId)
        // audioId is nullable, and Parcel.writeString accepts null, so the reader must allow a
        // null here.
        parcel.writeString(audioId)
        parcel.writeFloat(fps)
        parcel.writeLong(durationUs)
        parcel.writeInt(videoOffset)
        parcel.writeInt(videoWidth)
        parcel.writeInt(videoHeight)
        parcel.writeInt(totalFrameCount)
    }

    companion object {
        @JvmField
        val CREATOR = FixRollingShutterVideoInfoCreator()
    }
}
