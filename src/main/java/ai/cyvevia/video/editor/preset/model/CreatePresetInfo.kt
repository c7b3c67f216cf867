package ai.cyvevia.video.editor.preset.model

import android.os.Parcel
import android.os.Parcelable
import app.editor.timeline.ParcelCreator

/**
 * What the "create preset" sheet works on: the cover and length of the current layer, and (when a
 * preset is edited) its id, name, description and juice amount. Parcel order is the order of the
 * fields, read back by ParcelCreator(0).
 */
data class CreatePresetInfo(
    val coverPath: String?,
    val duration: Int,
    val presetId: String? = null,
    val name: String? = null,
    val desc: String? = null,
    val juiceAmount: Int = 0,
    val isModifyPreset: Boolean = false,
    val isShared: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(coverPath)
        dest.writeInt(duration)
        dest.writeString(presetId)
        dest.writeString(name)
        dest.writeString(desc)
        dest.writeInt(juiceAmount)
        dest.writeInt(if (isModifyPreset) 1 else 0)
        dest.writeInt(if (isShared) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(0)
    }
}
