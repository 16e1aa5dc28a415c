/*
 * Stores one merchant installation record as a Room table row, moves it between Android components
 * as a Parcelable, and formats its merchant fields into a bracketed tagged string. Room maps each
 * property to the column named in Keys. writeToParcel and Creator.createFromParcel must handle
 * fields in the same order as the constructor parameters. aditionalParameters is recomputed from
 * the current property values on every read, so changes to the var fields show up in the next
 * string.
 */
package br.com.pridalia.possitefandroid.data.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table and every column take their names from the Keys constants, so changing a constant's
 * value renames the stored column and needs a Room migration.
 */
@Entity(tableName = InstallationTable013.Keys.tableName)
data class InstallationTable013(
    @PrimaryKey(autoGenerate = true)
    override val uid: Int = 0,

    @ColumnInfo(name = Keys.colBitOrigin)
    override var bitOrigin: Int? = null,

    @ColumnInfo(name = Keys.colfantasyName)
    var fantasyName: String? = null,
    @ColumnInfo(name = Keys.colAddress)
    var address: String? = null,
    @ColumnInfo(name = Keys.colCity)
    var city: String? = null,
    @ColumnInfo(name = Keys.colUF)
    var uf: String? = null,
    @ColumnInfo(name = Keys.colCountry)
    var country: String? = null,
    @ColumnInfo(name = Keys.colCEP)
    var cep: String? = null,
    @ColumnInfo(name = Keys.colPhone)
    var phone: String? = null,
    @ColumnInfo(name = Keys.colMerchantCategoryCodeMCC)
    var merchantCategoryCodeMCC: String? = null,
    @ColumnInfo(name = Keys.colCpfCnpj)
    var cpfCnpj: String? = null,
    @ColumnInfo(name = Keys.colSoftwareDescriptor)
    var softwareDescriptor: String? = null,
    @ColumnInfo(name = Keys.colEmail)
    var email: String? = null,
    @ColumnInfo(name = Keys.colHeaderCouponTEFLine1)
    var headerCouponTEFLine1: String? = null,
    @ColumnInfo(name = Keys.colHeaderCouponTEFLine2)
    var headerCouponTEFLine2: String? = null,
    @ColumnInfo(name = Keys.colHeaderCouponTEFLine3)
    var headerCouponTEFLine3: String? = null,
    @ColumnInfo(name = Keys.colIntegratorDocType)
    val integratorDocType: Int? = null
) : BaseInstallation(uid, bitOrigin), Parcelable {
    companion object Keys {
        const val colBitOrigin = "bitOrigin"
        const val tableName = "InstallationTable013"

        const val colfantasyName = "fantasyName"
        const val colAddress = "address"
        const val colCity = "city"
        const val colUF = "uf"
        const val colCountry = "country"
        const val colCEP = "cep"
        const val colPhone = "phone"
        const val colMerchantCategoryCodeMCC = "merchantCategoryCodeMCC"
        const val colCpfCnpj = "cpfCnpj"
        const val colSoftwareDescriptor = "softwareDescriptor"
        const val colHeaderCouponTEFLine1 = "headerCouponTEFLine1"
        const val colHeaderCouponTEFLine2 = "headerCouponTEFLine2"
        const val colHeaderCouponTEFLine3 = "headerCouponTEFLine3"
        const val colEmail = "email"
        const val colIntegratorDocType = "integratorDocType"

        @JvmField
        val CREATOR = Creator()
    }

    // Returning 0 declares that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Builds the string from tags "00" to "10", each written as tag code, two-digit length and
    // value. For example, city = "Rio" yields "0203Rio". A null field adds nothing at all, so its
    // tag code is absent. The coupon header lines and integratorDocType are not part of this
    // string.
    val aditionalParameters: String
        get() {

            val fantasyNameTag = getTagFormated("00", fantasyName)
            val addressTag = getTagFormated("01", address)
            val cityTag = getTagFormated("02", city)
            val ufTag = getTagFormated("03", uf)
            val coutryTag = getTagFormated("04", country)

            val cepTag = getTagFormated("05", cep)
            val mccTag = getTagFormated("06", merchantCategoryCodeMCC)
            val cnpjTag = getTagFormated("07", cpfCnpj)
            val phoneTag = getTagFormated("08", phone)
            val idSDTag = getTagFormated("09", softwareDescriptor)
            val emailTag = getTagFormated("10", email)
            // Both corporateNameTag and merchantIDFacilitatorTag are empty literals, so they add
            // nothing to the result.
            val corporateNameTag = ""
            // 11 digits is a CPF (natural person), 14 digits a CNPJ (company)
            val personTypeTag = when (cpfCnpj?.length) {
                // The letter is appended bare, with no tag code or length prefix. A null cpfCnpj,
                // or one of any other length, adds nothing.
                11 -> "F"
                14 -> "J"
                else -> ""
            }
            val merchantIDFacilitatorTag = ""

            // The concatenation order is the order in which the entries appear. With only cpfCnpj
            // = "12345678901" set, the result is "[DadosSubAdquirencia=071112345678901F]".
            return "[DadosSubAdquirencia=" +
                    fantasyNameTag +
                    addressTag +
                    cityTag +
                    ufTag +
                    coutryTag +
                    cepTag +
                    mccTag +
                    cnpjTag +
                    phoneTag +
                    idSDTag +
                    emailTag +
                    corporateNameTag +
                    personTypeTag +
                    merchantIDFacilitatorTag +
                    "]"

        }

    // Tag + two-digit length + value, or empty when the value is null
    private fun getTagFormated(tag: String, value: String?): String {

        // The inner return exits getTagFormated directly with the formatted tag. padStart only
        // pads short lengths, so a value of 100 or more characters produces a three-digit length,
        // for example "00100..." for a 100-character fantasy name.
        return value?.let {

            return "$tag${
                it.length.toString().padStart(2, '0')
            }$it"

        } ?: ""

    }

    // Nullable Ints are written as a presence flag (0 or 1) followed by the value only when
    // present. The reader depends on this flag to know whether another Int follows.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(uid)
        if (bitOrigin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bitOrigin ?: 1)
        }
        parcel.writeString(fantasyName)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(uf)
        parcel.writeString(country)
        parcel.writeString(cep)
        parcel.writeString(phone)
        parcel.writeString(merchantCategoryCodeMCC)
        parcel.writeString(cpfCnpj)
        parcel.writeString(softwareDescriptor)
        parcel.writeString(email)
        parcel.writeString(headerCouponTEFLine1)
        parcel.writeString(headerCouponTEFLine2)
        parcel.writeString(headerCouponTEFLine3)
        // Uses the same flag-then-value encoding as bitOrigin. It is the last item written,
        // matching the last constructor argument read back.
        if (integratorDocType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(integratorDocType ?: 1)
        }
    }

    class Creator : Parcelable.Creator<InstallationTable013> {

        /**
         * Reads values positionally into the constructor. The fourteen readString calls fill
         * fantasyName through headerCouponTEFLine3 in declaration order, so reordering a
         * constructor parameter or a write call silently shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): InstallationTable013 {
            return InstallationTable013(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),

                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Supplies the null-filled array Android needs when unparcelling arrays of this type.
         */
        override fun newArray(size: Int): Array<InstallationTable013?> {
            return arrayOfNulls(size)
        }

    }

}
