/*
 * Runs the installation exchange with the AGT and fills installationResource from each reply. It
 * builds a first INSTALLATION message with step 980000 from device data and sends it through
 * AgtService. It then reads the reply and parses it on the IO dispatcher. The loop copies each
 * parsed reply into the resource and stores its tables in agtMapTables. While field 3 of a reply
 * is "980001", a step 980001 message is sent and the next reply is handled the same way. The
 * resource is only filled here; finishInstallation is what publishes it.
 */
package br.com.pridalia.possitefandroid.viewmodel

import android.content.Context
import android.os.Build
import android.util.Log
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.model.agt.AgtIsoMsgs
import br.com.pridalia.possitefandroid.model.agt.AgtService
import br.com.pridalia.possitefandroid.model.resource.InstallationResource
import br.com.pridalia.possitefandroid.model.resource.TipoAppModalidadePos
import br.com.pridalia.possitefandroid.plat.PosUtil
import br.com.pridalia.possitefandroid.utils.Iso8583Util
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun InstallationViewModel.runInstallationFlow(
    applicationContext: Context,
    activationKey: String,
    installationResource: InstallationResource
) {

    // The same vendor id goes into the first message and every follow-up.
    val softwareVendorId = 229
    val cliVer = getCliVersion()

    // The fields are positional: serial number NUL-padded to 30 characters, then the brand as
    // returned, model (12), SDK level zero-padded to 6 (SDK 33 gives "000033"), 12 NULs and 32
    // NULs. It is built once and reused for every message, and changing any width shifts every
    // later field.
    val additionalData: String = run {
        var dados: String
        var deviceBrand = PosUtil(null).getTerManufacturer();
        // padEnd only lengthens, so a model name over 12 characters is kept whole and widens the
        // block.
        val deviceModel = Build.MODEL.padEnd(12, '\u0000'); // AN(12)
        val deviceVersion = Build.VERSION.SDK_INT.toString().padStart(6, '0'); //AN(6)
        val soCommercialVersion = "".padEnd(12, '\u0000'); //AN(12)
        dados = serialNumber.padEnd(30, '\u0000'); //AN(30)
        dados += deviceBrand;
        dados += deviceModel;
        dados += deviceVersion;
        dados += soCommercialVersion;
        val available1Android = "".padEnd(32, '\u0000');
        dados += available1Android;

        dados
    }

    val posUtil = PosUtil(applicationContext)
    // This PosUtil has the application context and supplies the iccId sent in every message.
    val phoneSerialNumber = posUtil.getSimCardId()

    val installMsg = AgtIsoMsgs.INSTALLATION.buildMessage(
        step = 980000L,
        installationId = activationKey,
        messageSequence = 1,
        softwareVendorId = softwareVendorId,
        versionClisitef = cliVer,
        additionalData = additionalData,
        iccId = phoneSerialNumber,
    )

    Log.d("iso", "initInstallation: passou aqui instalação")

    // Sending and receiving run off the caller's dispatcher and one after the other, so the reply
    // is read only after the send completes.
    withContext(Dispatchers.Default) {
        AgtService.sendDataToAgt(installMsg)
    }

    Log.d("iso", "initInstallation: enviou dados para agt")

    val installMsgAgtPt1 = withContext(Dispatchers.Default) {
        AgtService.requestDataFromAgt()
    }

    Log.d("teste", "initInstallation: recebeu dados do AGT")

    var parsedMsg = withContext(Dispatchers.IO) {  parseIsoMsg(installMsgAgtPt1, applicationContext) }

    // Keeps exchanging messages while the AGT answers with type 980001
    do {
        Log.i("iso","Parser realizado: $parsedMsg")

        // Field 3 must be present as a String, since the cast throws otherwise; it decides below
        // whether the loop continues.
        val responseNumber = parsedMsg.getObjectValue(3) as String
        val msgField = parsedMsg.getField<String>(62)

        if (msgField != null) {
            // The check ignores case, so a field 62 of "fObrigado " yields the footer "Obrigado".
            if (msgField.value.startsWith('F', true)) {
                installationResource.msg_footer = msgField.value.substring(1).trim()
            }
        }

        val codField = parsedMsg.getField<String>(39)
        if (codField != null) {
            // Any code but "00" takes the error text from field 62, dropping its first character
            // as the footer does; without field 62 the response code is the error.
            if (!codField.value.equals("00")) {
                installationResource.error_installation_msg = msgField?.value?.substring(1)?.trim()
                    ?: applicationContext.getString(R.string.error_code_custom, codField.value)
            } else {
                // Terminal and establishment data are read only from a reply whose code is "00".
                val field48 = parsedMsg.getField<String>(48)

                if (field48 != null) {
                    Log.i("iso","Extraindo tabela bit 48: ${field48.value.length}")
                    val iso8583DataTablesTable = Iso8583Util.extractTables(field48.value)

                    // Table 008 fills the terminal, company and address fields, each from its own
                    // key in that table.
                    iso8583DataTablesTable.get("008")?.let {
                        installationResource.sitefTerminal = it.get("terminalsitef")
                        installationResource.address = it.get("endereço")
                        installationResource.city = it.get("cidade")
                        installationResource.companyCode = it.get("empresasitef")
                        installationResource.establishment = it.get("nomefantasia")
                        installationResource.state = it.get("uf")
                    }

                    iso8583DataTablesTable.get("009")?.let {


                        val posAppModalidade = it.get("aplicação+modalidade")
                        installationResource.menu = it.get("tipomenu")

                        // When the combined code is absent, posModality is cleared but
                        // posAppModalityCode keeps any value from an earlier reply.
                        if(posAppModalidade != null) {
                            installationResource.posAppModalityCode = posAppModalidade
                            installationResource.posModality = TipoAppModalidadePos.getTypeDescription(posAppModalidade)
                        } else {
                            installationResource.posModality = null
                        }
                    }

                    // Tables are stored by bit number; each reply adds its tables to the earlier ones.
                    agtMapTables.put(48, agtMapTables[48].orEmpty() + iso8583DataTablesTable)
                }

                val bit42 = parsedMsg.getField<String>(42)
                if (bit42 != null) {
                    // The value from field 42 is saved in preferences, so it outlives this flow.
                    posSharedPreference.lastActivationKey = bit42.value

                }

                val field61 = parsedMsg.getField<String>(61)
                if (field61 != null) {
                    val iso8583Data = Iso8583Util.extractTables(field61.value)

                    iso8583Data.get("013")?.let{
                        installationResource.subadquirenciaResource = mapperToInstallationTable013(it, 48)
                    }

                    // Unlike bit 48, tables from field 61 replace those stored from an earlier
                    // reply.
                    agtMapTables.put(61, iso8583Data)
                }

            }
        }

        // Date, key and serial number are set again after every reply, including error replies.
        installationResource.date = Date()
        installationResource.ativationKey = activationKey
        installationResource.serialNumber = serialNumber

        // Every follow-up message uses sequence number 2.
        val messageNumber: Long = 2
        val installResponse = AgtIsoMsgs.INSTALLATION.buildMessage(
            step = 980001L,
            installationId = activationKey,
            messageSequence = messageNumber,
            softwareVendorId = softwareVendorId,
            versionClisitef = cliVer,
            additionalData = additionalData,
            iccId = phoneSerialNumber,
        )

        // Any field 3 value other than "980001" ends the exchange, and the message just built is
        // not sent.
        if(responseNumber != "980001") {
            break
        }

        Log.d("iso", "initInstallation: passou aqui instalação")

        withContext(Dispatchers.Default) {
            AgtService.sendDataToAgt(installResponse)
        }

        Log.d("iso", "initInstallation: enviou dados para agt")

        val installMsgAgtPt2 = withContext(Dispatchers.Default) {
            AgtService.requestDataFromAgt()
        }

        Log.d("teste", "initInstallation: recebeu dados do AGT")

        // The new reply is handled at the top of the loop just like the first one.
        parsedMsg = withContext(Dispatchers.IO) { parseIsoMsg(installMsgAgtPt2, applicationContext) }

    } while(true)
}
