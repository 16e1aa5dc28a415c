/*
 * Parcelable holder of a title, a buffer string, an optional field id, minimum and maximum
 * lengths, and an optional Double value. writeToParcel writes the fields in a fixed order, and
 * each nullable field is preceded by an int flag, 0 for null and 1 for present. createFromParcel
 * must read back in exactly that order.
 */
package br.com.pridalia.possitefandroid.model

import android.os.Parcel
import android.os.Parcelable

data class CollectionResource(
    private val title: String,
    val buffer: String,
    val fieldId: Int?,
    val minLength: Int,
    val maxLength: Int,
    val value: Double?
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CollectionResource> {
            // Named arguments are evaluated in the order written, which matches the write order.
            // When a flag is 0, the following value is not read.
            override fun createFromParcel(parcel: Parcel) =
                CollectionResource(
                    title = parcel.readString()!!,
                    buffer = parcel.readString()!!,
                    fieldId = if (parcel.readInt() == 0) null else parcel.readInt(),
                    minLength = parcel.readInt(),
                    maxLength = parcel.readInt(),
                    value = if (parcel.readInt() == 0) null else parcel.readDouble()
                )

            override fun newArray(size: Int) = arrayOfNulls<CollectionResource>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(title)
            writeString(buffer)
            // For example, fieldId 5 writes the ints 1 then 5, while null writes only 0. Writer
            // and reader must stay in step, or every later field shifts.
            fieldId.let {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    writeInt(it)
                }
            }
            writeInt(minLength)
            writeInt(maxLength)
            value.let {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    writeDouble(it)
                }
            }
        }
    }
}
