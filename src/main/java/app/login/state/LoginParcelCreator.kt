/*
 * A single Parcelable creator serves two login parcel types, picking one by the kind fixed at
 * construction.
 */
package app.login.state

import ai.cyvevia.video.login.uistate.LoginParameter
import ai.cyvevia.video.login.uistate.LoginResult
import android.os.Parcel
import android.os.Parcelable

/** Shared creator: kind 0 builds [LoginParameter], any other kind builds [LoginResult]. */
class LoginParcelCreator(val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            // Reads three ints in order, and any nonzero value means true, so the writer must
            // write them in the same order.
            0 -> LoginParameter(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0)
            else -> LoginResult(parcel.readInt() != 0)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (kind) {
            // The array has the real element type, so storing a value of the other kind would
            // throw ArrayStoreException.
            0 -> arrayOfNulls<LoginParameter>(size) as Array<Any?>
            else -> arrayOfNulls<LoginResult>(size) as Array<Any?>
        }
    }
}
