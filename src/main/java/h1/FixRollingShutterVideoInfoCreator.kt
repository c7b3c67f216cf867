package h1

import ai.cyvevia.video.editor.rsmb.model.FixRollingShutterVideoInfo
import android.os.Parcel
import android.os.Parcelable

class FixRollingShutterVideoInfoCreator : Parcelable.Creator<FixRollingShutterVideoInfo> {
    override fun createFromParcel(parcel: Parcel): FixRollingShutterVideoInfo {
        // The reads follow the write order exactly: three strings, a float, a long, then four
        // ints.
        val orgVideoId = parcel.readString()
        val rsmbVideoId = parcel.readString()
        val audioId = parcel.readString()
        val fps = parcel.readFloat()
        val durationUs = parcel.readLong()
        val videoOffset = parcel.readInt()
        val videoWidth = parcel.readInt()
        val videoHeight = parcel.readInt()
        val totalFrameCount = parcel.readInt()
        // Null video ids become empty; the audio id stays null when there is none.
        return FixRollingShutterVideoInfo(
            audioId = audioId,
            orgVideoId = orgVideoId ?: "",
            rsmbVideoId = rsmbVideoId ?: "",
            fps = fps,
            durationUs = durationUs,
            videoOffset = videoOffset,
            videoWidth = videoWidth,
            videoHeight = videoHeight,
            totalFrameCount = totalFrameCount
        )
    }

    override fun newArray(size: Int): Array<FixRollingShutterVideoInfo?> {
        return arrayOfNulls<FixRollingShutterVideoInfo>(size)
    }
}
