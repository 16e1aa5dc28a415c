/*
 * Carries installation data in nullable var fields, plus an optional InstallationTable013 record,
 * and turns it into text for printing or into a Parcel. toPrint builds the main block and
 * getSubadquirenciaDataToPrint builds the optional block for the nested record. Both build each
 * line through getStringOrEmpty, which drops any field that is null or empty. writeToParcel and
 * createFromParcel must keep the same field order. The nullable Booleans and the nested record are
 * each preceded by a presence flag.
 */
package br.com.pridalia.possitefandroid.model.resource

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.data.entity.InstallationTable013
import br.com.pridalia.possitefandroid.utils.DateUtil

import java.util.Date

/**
 * Every field is nullable and defaults to null, so an instance can start empty and be filled in
 * piece by piece. The data class equals and copy cover all seventeen constructor fields.
 */
data class InstallationResource(
        var isLoading: Boolean? = null,
        var isInstallationFinished: Boolean? = null,
        var posModality: String? = null,
        var posAppModalityCode: String? = null,
        var ativationKey: String? = null,
        var date: Date? = null,
        var establishment: String? = null,
        var address: String? = null,
        var state: String? = null,
        var city: String? = null,
        var companyCode: String? = null,
        var sitefTerminal: String? = null,
        var serialNumber: String? = null,
        var menu: String? = null,
        var error_installation_msg: String? = null,
        var msg_footer: String? = null,
        var subadquirenciaResource: InstallationTable013? = null) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Builds the main print block: a dashed rule, then the posModality and ativationKey lines,
     * another rule, then the date, error, address, company, terminal, serial and menu lines, and
     * finally the footer. isLoading, isInstallationFinished and posAppModalityCode are not
     * printed.
     */
    fun toPrint(context: Context): String {
        val title_print_pos_sitef: String = getStringOrEmpty(context.getString(R.string.title_print_pos_sitef), posModality)
        val title_print_dados_da_instalacao: String = getStringOrEmpty(context.getString(R.string.title_print_dados_da_instalacao), ativationKey)
        // The date and time parts are joined with a space, so this text is never empty and
        // getStringOrEmpty never drops the line, whatever DateUtil returns for a null date.
        val title_agt_print_data: String = getStringOrEmpty(context.getString(R.string.title_agt_print_data), DateUtil.parseDate(date, "dd/MM/yyyy") + " " + DateUtil.parseTime(date, "HH:mm"))
        val title_agt_error_installation: String = getStringOrEmpty(context.getString(R.string.title_agt_error_installation), error_installation_msg)
        val title_agt_print_estabelecimento: String = getStringOrEmpty(context.getString(R.string.title_agt_print_estabelecimento), establishment)
        val title_agt_print_endereco: String = getStringOrEmpty(context.getString(R.string.title_agt_print_endereco), address)
        val title_agt_print_estado: String = getStringOrEmpty(context.getString(R.string.title_agt_print_estado), state)
        val title_agt_print_cidade: String = getStringOrEmpty(context.getString(R.string.title_agt_print_cidade), city)
        val title_agt_print_codigo_empresa: String = getStringOrEmpty(context.getString(R.string.title_agt_print_codigo_empresa), companyCode)
        val title_agt_print_terminal_sitef: String = getStringOrEmpty(context.getString(R.string.title_agt_print_terminal_sitef), sitefTerminal)
        val title_agt_print_numero_de_serie: String = getStringOrEmpty(context.getString(R.string.title_agt_print_numero_de_serie), serialNumber)
        val title_agt_print_menu: String = getStringOrEmpty(context.getString(R.string.title_agt_print_menu), menu)

        return "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - \n" +
                title_print_pos_sitef + title_print_dados_da_instalacao +
                "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - \n" +
                title_agt_print_data + title_agt_error_installation + title_agt_print_estabelecimento +
                title_agt_print_endereco + title_agt_print_estado + title_agt_print_cidade +
                title_agt_print_codigo_empresa + title_agt_print_terminal_sitef +
                title_agt_print_numero_de_serie + title_agt_print_menu + getFooter(msg_footer)
    }

    /**
     * For example, titulo "Serial:" and text "123" give "Serial: 123\n", while a null or empty
     * text gives "". Callers can therefore concatenate the results without checks.
     */
    fun getStringOrEmpty(titulo: String, text: String?) : String {
        if(text.isNullOrEmpty()) return ""
        return "$titulo $text\n"
    }

    fun getFooter(msg: String?) : String {
        // Only null suppresses the footer: an empty msg still produces the two dashed rules around
        // an empty line. Unlike the other parts, the footer ends without a trailing newline.
        msg?.let {
            return "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -\n" +
                    msg + "\n" +
                    "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -"
        }
        return ""

    }

    /**
     * Returns null when subadquirenciaResource is absent. A present record whose fields are all
     * empty still yields the rule and the heading, so the caller can tell the two cases apart.
     */
    fun getSubadquirenciaDataToPrint(context: Context) : String? {
        subadquirenciaResource?.let {
            val title_dados_subadquirencia = context.getString(R.string.dados_da_subadquirencia)
            val title_print_fantasy_subadquirencia = getStringOrEmpty(context.getString(R.string.title_agt_print_nome_fantasia), it.fantasyName)
            val title_print_public_place_subadquirencia = getStringOrEmpty(context.getString(R.string.title_agt_print_endereco), it.address)
            val title_print_city_subadquirencia = getStringOrEmpty(context.getString(R.string.title_agt_print_cidade), it.city)
            val title_print_uf_subadquirencia = getStringOrEmpty(context.getString(R.string.title_agt_print_estado), it.uf)
            val title_print_tkt_type_one_subadquirencia = getStringOrEmpty(context.getString(R.string.title_agt_print_cabecalho_um), it.headerCouponTEFLine1)
            val title_print_tkt_type_two_subadquirencia = getStringOrEmpty(context.getString(R.string.title_agt_print_cabecalho_dois), it.headerCouponTEFLine2)
            val title_print_tkt_type_three_subadquirencia = getStringOrEmpty(context.getString(R.string.title_agt_print_cabecalho_tres), it.headerCouponTEFLine3)

            // The heading line is always present. The seven field lines follow in a fixed order,
            // and the block has no closing rule.
            return "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - \n" +
                    title_dados_subadquirencia + "\n" +
                    title_print_fantasy_subadquirencia +
                    title_print_public_place_subadquirencia +
                    title_print_city_subadquirencia + title_print_uf_subadquirencia +
                    title_print_tkt_type_one_subadquirencia + title_print_tkt_type_two_subadquirencia +
                    title_print_tkt_type_three_subadquirencia
        }

        return null
    }

    /**
     * Each nullable Boolean is written as a presence flag, then its value. null writes just 0,
     * false writes 1 then 0, and true writes 1 then 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (isLoading == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isLoading!!) 1 else 0)
        }
        if (isInstallationFinished == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isInstallationFinished!!) 1 else 0)
        }
        dest.writeString(posModality)
        dest.writeString(posAppModalityCode)
        dest.writeString(ativationKey)
        // The Date is sent as a Serializable, which also carries null.
        dest.writeSerializable(date)
        dest.writeString(establishment)
        dest.writeString(address)
        dest.writeString(state)
        dest.writeString(city)
        dest.writeString(companyCode)
        dest.writeString(sitefTerminal)
        dest.writeString(serialNumber)
        dest.writeString(menu)
        dest.writeString(error_installation_msg)
        dest.writeString(msg_footer)
        // The nested record is written inline into this same Parcel after a 1 flag. Its fields
        // must therefore be read back at exactly this point of the sequence.
        if (subadquirenciaResource == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            subadquirenciaResource!!.writeToParcel(dest, flags)
        }
    }


    companion object CREATOR : Parcelable.Creator<InstallationResource> {
        override fun createFromParcel(parcel: Parcel): InstallationResource {
            // Kotlin evaluates named arguments in the order they are written at the call site, so
            // this list must mirror the write order in writeToParcel exactly. Any reordering would
            // misread every field that follows.
            return InstallationResource(
                    isLoading = if (parcel.readInt() == 0) {
                        null
                    } else parcel.readInt() != 0,
                    isInstallationFinished = if (parcel.readInt() == 0) {
                        null
                    } else parcel.readInt() != 0,
                    posModality = parcel.readString(),
                    posAppModalityCode = parcel.readString(),
                    ativationKey = parcel.readString(),
                    date = parcel.readSerializable() as Date?,
                    establishment = parcel.readString(),
                    address = parcel.readString(),
                    state = parcel.readString(),
                    city = parcel.readString(),
                    companyCode = parcel.readString(),
                    sitefTerminal = parcel.readString(),
                    serialNumber = parcel.readString(),
                    menu = parcel.readString(),
                    error_installation_msg = parcel.readString(),
                    msg_footer = parcel.readString(),
                    subadquirenciaResource = if (parcel.readInt() == 0) {
                        null
                    } else InstallationTable013.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Required by Parcelable.Creator; the returned array starts filled with nulls.
         */
        override fun newArray(size: Int): Array<InstallationResource?> {
            return arrayOfNulls(size)
        }
    }
}
