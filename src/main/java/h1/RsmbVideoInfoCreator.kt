/*
 * Rebuilds RsmbVideoInfo objects from a Parcel for Android's Parcelable machinery, and makes typed
 * arrays through newArray.
 */
package h1

import ai.cyvevia.video.editor.rsmb.model.RsmbVideoInfo
import android.os.Parcel
import android.os.Parcelable

/** Reads an RsmbVideoInfo back in the order writeToParcel wrote it. */
class RsmbVideoInfoCreator : Parcelable.Creator<RsmbVideoInfo> {
    /**
     * A null video id read from the parcel becomes an empty string, while audioId keeps null;
     * reordering these reads would shift every later field.
     */
    override fun createFromParcel(parcel: Parcel): RsmbVideoInfo = RsmbVideoInfo(
        audioId = parcel.readString(),
        videoId = parcel.readString() ?: "",
        fps = parcel.readFloat(),
        durationUs = parcel.readLong(),
        videoOffset = parcel.readInt(),
        videoWidth = parcel.readInt(),
        videoHeight = parcel.readInt(),
        videoOriginWidth = parcel.readInt(),
        videoOriginHeight = parcel.readInt(),
        totalFrameCount = parcel.readInt(),
    )

    override fun newArray(size: Int): Array<RsmbVideoInfo?> = arrayOfNulls(size)
}
