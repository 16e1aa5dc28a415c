/*
 * Holds one labelled device setting: its label, an optional value, password and editable flags,
 * and the DatailsResourceId that says which setting it is. It can be printed as text or passed
 * through a Parcel.
 */
package br.com.pridalia.possitefandroid.model.resource

import android.os.Parcel
import android.os.Parcelable

data class DatailsDeviceResource(
        val label: String,
        var value: String?,
        val requirePassword: Boolean,
        val isEditable: Boolean,
        val datailsResourceId: DatailsResourceId) : Parcelable {

    override fun describeContents(): Int = 0

    fun toPrint(): String {
        return "$label \n $value \n"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(value)
        // Booleans are written as 1 or 0 and read back as true for any nonzero int.
        // createFromParcel reads the fields in this same order.
        dest.writeInt(if (requirePassword) 1 else 0)
        dest.writeInt(if (isEditable) 1 else 0)
        dest.writeString(datailsResourceId.name)
    }

    companion object CREATOR : Parcelable.Creator<DatailsDeviceResource> {
        override fun createFromParcel(parcel: Parcel): DatailsDeviceResource {
            // The id is rebuilt from its enum name with valueOf, which throws if no constant has
            // that name.
            return DatailsDeviceResource(
                    label = parcel.readString()!!,
                    value = parcel.readString(),
                    requirePassword = parcel.readInt() != 0,
                    isEditable = parcel.readInt() != 0,
                    datailsResourceId = DatailsResourceId.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<DatailsDeviceResource?> {
            return arrayOfNulls(size)
        }
    }
}
