package ai.cyvevia.video.vip.state

import ai.cyvevia.video.user.model.VipGrade
import ai.cyvevia.video.user.model.VipStatus

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

class ParamsCreator : Parcelable.Creator<VipStateActivity.Params> {
    override fun createFromParcel(parcel: Parcel): VipStateActivity.Params {
        // Fields are read in the order status, date, grade, so the writer must use the same order.
        // A null status or grade string throws at the `!!`, a null date at the cast.
        return VipStateActivity.Params(
            VipStatus.valueOf(parcel.readString()!!), parcel.readSerializable() as Date,
            VipGrade.valueOf(parcel.readString()!!)
        )
    }

    override fun newArray(size: Int): Array<out VipStateActivity.Params?> {
        return arrayOfNulls(size)
    }
}
