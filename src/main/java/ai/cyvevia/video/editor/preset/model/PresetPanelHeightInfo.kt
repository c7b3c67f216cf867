/*
 * Carries the panel's peek and maximum heights as a Parcelable, which PresetPanelFragment unpacks
 * to size its bottom sheet.
 */
package ai.cyvevia.video.editor.preset.model

import android.os.Parcel
import android.os.Parcelable
import app.editor.timeline.ParcelCreator

/** The preset panel's heights (passed under "key_panel_height"), read back by ParcelCreator(1). */
data class PresetPanelHeightInfo(val tempHeight: Int, val height: Int) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // tempHeight is written before height, so ParcelCreator(1) must read the two ints back in
        // this same order.
        dest.writeInt(tempHeight)
        dest.writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(1)
    }
}
