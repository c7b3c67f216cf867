package h1

import ai.cyvevia.video.editor.rsmb.model.FixRollingShutterVideoInfo
import android.os.Parcel
import android.os.Parcelable

class FixRollingShutterVideoInfoCreator : Parcelable.Creator<FixRollingShutterVideoInfo> {
    override fun createFromParcel(parcel: Parcel): FixRollingShutterVideoInfo {
        // The reads must match the write order exactly: three strings, a float, an int, a long,
        // then three ints.
        val orgVideoId = parcel.readString()
        val rsmbVideoId = parcel.readString()
        val id = parcel.readString()
        val fps = parcel.readFloat()
        val boardType = parcel.readInt()
        val durationUs = parcel.readLong()
        val width = parcel.readInt()
        val height = parcel.readInt()
        val transformType = parcel.readInt()
        // Null strings become empty. The named arguments are listed in a different order from the
        // reads.
        return FixRollingShutterVideoInfo(
            id = id ?: "",
            orgVideoId = orgVideoId ?: "",
            rsmbVideoId = rsmbVideoId ?: "",
            fps = fps,
            durationUs = durationUs,
            boardType = boardType,
            width = width,
            height = height,
            transformType = transformType
        )
    }

    override fun newArray(size: Int): Array<FixRollingShutterVideoInfo?> {
        return arrayOfNulls<FixRollingShutterVideoInfo>(size)
    }
}
