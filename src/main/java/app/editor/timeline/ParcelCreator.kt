/*
 * Rebuilds one of two preset models from a Parcel, with the type picked by the kind given at
 * construction.
 */
package app.editor.timeline

import ai.cyvevia.video.editor.preset.model.CreatePresetInfo
import ai.cyvevia.video.editor.preset.model.PresetPanelHeightInfo
import android.os.Parcel
import android.os.Parcelable

// kind 0 creates CreatePresetInfo, any other kind creates PresetPanelHeightInfo
class ParcelCreator(val kind: Int) : Parcelable.Creator<Any> {

    /**
     * A Parcel is read in sequence, so these reads must follow the order in which the values were
     * written.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return if (kind == 0) {
            // The last two ints become booleans, where nonzero means true: 1 gives true and 0
            // gives false.
            CreatePresetInfo(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        } else {
            PresetPanelHeightInfo(
                parcel.readInt(),
                parcel.readInt()
            )
        }
    }

    override fun newArray(i: Int): Array<out Any?> {
        // The array type also follows kind, so kind 0 with i = 3 gives three null CreatePresetInfo
        // slots.
        return if (kind == 0) arrayOfNulls<CreatePresetInfo>(i) else arrayOfNulls<PresetPanelHeightInfo>(i)
    }
}
