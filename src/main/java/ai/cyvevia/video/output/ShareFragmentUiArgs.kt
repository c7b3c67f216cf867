/*
 * Passes one back-button flag as a Parcelable; writeToParcel writes it as a single boolean, which
 * the CREATOR must read back in the same form.
 */
package ai.cyvevia.video.output

import android.os.Parcel
import android.os.Parcelable
import app.share.ui.ShareFragmentUiArgsCreator

data class ShareFragmentUiArgs(val showBackBtn: Boolean) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBoolean(showBackBtn)
    }

    companion object {
        @JvmField
        val CREATOR = ShareFragmentUiArgsCreator()
    }
}
