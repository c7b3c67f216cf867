/*
 * Rebuilds ShareFragmentUiArgs from a Parcel by reading its single boolean, which must match the
 * order used when writing.
 */
package app.share.ui

import ai.cyvevia.video.output.ShareFragmentUiArgs
import android.os.Parcel
import android.os.Parcelable

class ShareFragmentUiArgsCreator : Parcelable.Creator<ShareFragmentUiArgs> {
    override fun createFromParcel(parcel: Parcel): ShareFragmentUiArgs {
        // Parcel.readBoolean exists only from API 29, so this path needs Android 10 or later.
        return ShareFragmentUiArgs(
            parcel.readBoolean()
        )
    }

    override fun newArray(size: Int): Array<ShareFragmentUiArgs?> {
        return arrayOfNulls(size)
    }
}
