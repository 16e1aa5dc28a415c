/*
 * Builds framed ISO 8583 (1987) messages for four operations, each in a nested object with its own
 * buildMessage. Every builder takes a fresh message from the shared messageFactory and fills the
 * common header through aplyDefaultMsg. It then packs its own data into field 48 as concatenated
 * strings from Iso8583Util.toTlvFormat, serializes with writeData and prepends a four-digit
 * decimal length. Nothing is kept between calls: the sequence number and identifiers come from the
 * caller, and the clock fields are read at build time.
 */
package br.com.pridalia.possitefandroid.model.agt

import android.util.Log

import br.com.pridalia.possitefandroid.model.CellularCommunicationData
import br.com.pridalia.possitefandroid.utils.Iso8583Util

import com.github.kpavlov.jreactive8583.iso.ISO8583Version
import com.github.kpavlov.jreactive8583.iso.J8583MessageFactory
import com.github.kpavlov.jreactive8583.iso.MessageOrigin
import com.solab.iso8583.IsoMessage
import com.solab.iso8583.IsoType

import java.nio.charset.Charset
import java.util.Date

object AgtIsoMsgs {
    /**
     * Created once and reused by every builder; newMessage takes the message type, 0x0500 or
     * 0x0800 here.
     */
    val messageFactory = J8583MessageFactory(ISO8583Version.V1987, MessageOrigin.OTHER)

    /**
     * Sets the shared header in place on the receiver. Field 3 gets the caller's service value,
     * and fields 7, 12 and 13 are each filled from a separate Date() call.
     */
    private fun IsoMessage.aplyDefaultMsg(
        servico: Long,
        sequencialNumber: Long,
        activationKey: String,
        redeSitefCod: Int
    ) {
        setValue(3, servico, IsoType.NUMERIC, 6)
        setValue(7, Date(), IsoType.DATE10, 10)
        // Zero-padded to six digits, so sequence 42 becomes "000042"; %06d does not truncate, so
        // values above 999999 give more digits.
        setValue(11, String.format("%06d", sequencialNumber), IsoType.TIME, 6)
        setValue(12, Date(), IsoType.TIME, 6)
        setValue(13, Date(), IsoType.DATE4, 4)
        setValue(32, "99999990005", IsoType.LLVAR, 11)
        // Right-padded with spaces to 15, so "ABC123" gains nine spaces; padEnd leaves a longer
        // key unchanged.
        setValue(42, activationKey.padEnd(15), IsoType.ALPHA, 15)
        // Four digits, so code 7 becomes "0007".
        setValue(46, String.format("%04d", redeSitefCod), IsoType.LLLVAR, 4)
        setValue(61, "02.25SE", IsoType.LLLVAR, 7)
    }

    object VERSIONRECORD {
        fun buildMessage(activationKey: String,
                         sequencialNumber: Long,
                         redeSitefCod: Int,
                         serialNumber: String,
                         terManufacturer: String,
                         majorVerApp: String,
                         minorVerApp: String,
                         cliVer: String,
                         emvVer: String,
                         managerAppVer: String,
                         terModel: String,
                         partNumber: String,
                         currentComType: String): ByteArray {
            //Monta a MSG
            val message = messageFactory.newMessage(0x0500)
            message.aplyDefaultMsg(960000, sequencialNumber, activationKey, redeSitefCod)
            // Ten TLV entries, tagged 001 to 010, are concatenated in this fixed order into one
            // field 48 string.
            message.setValue(48,
                Iso8583Util.toTlvFormat("001", 3, 30, serialNumber) + //serialNumber
                        Iso8583Util.toTlvFormat("002", 3, 2, terManufacturer) + //terManufacturer
                        Iso8583Util.toTlvFormat("003", 3, 20, majorVerApp) + //majorVerApp
                        Iso8583Util.toTlvFormat("004", 3, 20, minorVerApp) + //minorVerApp
                        Iso8583Util.toTlvFormat("005", 3, 20, cliVer) + //cliVer
                        Iso8583Util.toTlvFormat("006", 3, 5, emvVer) + //emvVer
                        Iso8583Util.toTlvFormat("007", 3, 40, managerAppVer) + // managerAppVer
                        Iso8583Util.toTlvFormat("008", 3, 12, terModel) + //terModel
                        Iso8583Util.toTlvFormat("009", 3, 15, partNumber) + //partNumber
                        Iso8583Util.toTlvFormat("010", 3, 4, currentComType), //currentComType
                IsoType.LLLVAR, 0);

            val msgIso = message.writeData()

            //Retorna usando o padrão ISOxxxx
            var outtupData = ByteArray(0)
            Log.e("debug", " olha aqui "+String(msgIso))
            // Frame: the byte count of msgIso as four decimal digits, then msgIso itself. A
            // 187-byte body goes out as "0187" followed by the body; a body over 9999 bytes would
            // get five digits.
            outtupData += String.format("%04d", msgIso.size).toByteArray(
                Charset.defaultCharset()
            )

            outtupData += msgIso
            return outtupData
        }
    }

    object VALIDATE_CNPJ {
        fun buildMessage(activationKey: String,
                         cpfCnpj: String,
                         sequencialNumber: Long,
                         redeSitefCod: Int,
                         serialNumber: String,
                         manufacturer: Int): ByteArray {
            //Monta a MSG
            val message = messageFactory.newMessage(0x0500)
            // Same frame as VERSIONRECORD with service 970000; the first tag takes its length from
            // cpfCnpj itself, while manufacturer is passed as an Int.
            message.aplyDefaultMsg(970000, sequencialNumber, activationKey, redeSitefCod)
            message.setValue(48,
                Iso8583Util.toTlvFormat("001", 3, cpfCnpj.length, cpfCnpj) +
                Iso8583Util.toTlvFormat("002", 3, 30, serialNumber) +
                Iso8583Util.toTlvFormat("003", 3, 2, manufacturer),
                IsoType.LLLVAR, 0);

            val msgIso = message.writeData()

            //Retorna usando o padrão ISOxxxx
            var outtupData = ByteArray(0)
            Log.e("debug", " olha aqui CNPJ" + String(msgIso))
            outtupData += String.format("%04d", msgIso.size).toByteArray(
                Charset.defaultCharset()
            )

            outtupData += msgIso
            return outtupData
        }
    }

    object REFUSE {
        fun buildMessage(activationKey: String,
                         motivoRecusa: Int,
                         sequencialNumber: Long,
                         redeSitefCod: Int,
                         serialNumber: String,
                         manufacturer: Int): ByteArray {
            //Monta a MSG
            val message = messageFactory.newMessage(0x0500)
            // Service 990000; motivoRecusa and manufacturer go to the TLV helper as Int values,
            // and unlike the other builders nothing is logged.
            message.aplyDefaultMsg(990000, sequencialNumber, activationKey, redeSitefCod)
            message.setValue(48,
                Iso8583Util.toTlvFormat("001", 3, 2, motivoRecusa) +
                Iso8583Util.toTlvFormat("002", 3, 30, serialNumber) +
                Iso8583Util.toTlvFormat("003", 3, 2, manufacturer)
                , IsoType.LLLVAR, 0);

            val msgIso = message.writeData()

            //Retorna usando o padrão ISOxxxx
            var outtupData = ByteArray(0)
            outtupData += String.format("%04d", msgIso.size).toByteArray(
                Charset.defaultCharset()
            )

            outtupData += msgIso
            return outtupData
        }
    }

    object INSTALLATION {
        /**
         * Eighty NUL characters, appended after versionClisitef in tag 002.
         */
        private val otherComponentsVer = "".padStart(80, '\u0000')

        fun buildMessage(step: Long,
                         installationId: String,
                         messageSequence: Long,
                         softwareVendorId: Int,
                         versionClisitef: String,
                         additionalData: String,
                         iccId: String): ByteArray {
            //Monta a MSG

            var communication = CellularCommunicationData.getCellularCommunication(iccId)
            // Empty data is sent as is. Otherwise it is prefixed with a two-digit count equal to
            // half its length, so 12 characters get "06" in front. padStart does not cut, so 200
            // or more characters give a three-digit prefix.
            if(communication.isNotEmpty()) {
                // Prefixa com o tamanho em bytes (metade dos dígitos hex)
                val size = (communication.length / 2).toString().padStart(2, '0')
                communication = size + communication
            }

            Log.d("TESTE", "communication: " + communication)

            // Unlike the other builders this uses type 0x0800 and takes field 3 from step, field
            // 42 from installationId and field 46 from softwareVendorId.
            val message = messageFactory.newMessage(0x0800)
            message.aplyDefaultMsg(step, messageSequence, installationId, softwareVendorId)

            // Tag 002 is versionClisitef NUL-padded to 20 and then followed by the 80 NULs, making
            // 100 characters when the version fits in 20; tag 006 carries the prefixed
            // communication string.
            message.setValue(48,
                Iso8583Util.toTlvFormat("001", 3, 6, "001000") +
                Iso8583Util.toTlvFormat("002", 3, 100, versionClisitef.padEnd(20, '\u0000') + otherComponentsVer) +
                Iso8583Util.toTlvFormat("003", 3, 2, "02") +
                Iso8583Util.toTlvFormat("004", 3, 30, "010000010000000000000000000000") +
                Iso8583Util.toTlvFormat("005", 3, 94, additionalData) +
                Iso8583Util.toTlvFormat("006", 3, 10, communication)
                , IsoType.LLLVAR, 0);

            val msgIso = message.writeData()

            //Retorna usando o padrão ISOxxxx
            var outtupData = ByteArray(0)
            Log.e("debug", " olha aqui CNPJ" + String(msgIso))
            // Framed with the same four-digit length prefix as the other builders.
            outtupData += String.format("%04d", msgIso.size).toByteArray(
                Charset.defaultCharset()
            )

            outtupData += msgIso
            return outtupData
        }
    }
}
