/*
 * Parcelable.Creator that rebuilds a ReplaceResultFailedItem from a Parcel and allocates empty
 * arrays of it.
 */
package app.replace

import ai.cyvevia.video.album.model.ReplaceResultFailedItem
import android.os.Parcel
import android.os.Parcelable

class ReplaceResultFailedItemCreator : Parcelable.Creator<ReplaceResultFailedItem> {
    override fun createFromParcel(parcel: Parcel): ReplaceResultFailedItem {
        // Reads three ints in sequence, so the writer must have written exactly three ints in this
        // constructor order.
        return ReplaceResultFailedItem(parcel.readInt(), parcel.readInt(), parcel.readInt())
    }

    override fun newArray(size: Int): Array<ReplaceResultFailedItem?> {
        return arrayOfNulls(size)
    }
}
