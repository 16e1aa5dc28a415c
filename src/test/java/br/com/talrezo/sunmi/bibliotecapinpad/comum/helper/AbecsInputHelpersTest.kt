/*
 * Builds ABECS command inputs from the pinpad library's input objects and compares the helpers'
 * strings piece by piece. Binary values go in as byte arrays and come out as hex, after a byte
 * count written with a fixed number of digits. The expected strings spell each field out
 * separately.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.helper

import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.ModoCriptografia
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaAID
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaCAPK
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoEncryptBuffer
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoFinishChip
import org.junit.Assert.assertEquals
import org.junit.Test

/** The ABECS inputs that the helpers build give binary fields as byte counts and hex. */
class AbecsInputHelpersTest {

    @Test
    fun encryptBufferDukptData() {
        // Key index 5 is written as 05, and the 16 data bytes as the count 016 followed by their
        // 32 hex digits.
        val entrada = EntradaComandoEncryptBuffer(ModoCriptografia.DUKPT_3DES, 5,
            Utils.hexStringToByteArray("0123456789ABCDEF0123456789ABCDEF"))
        // CBC on is written as 1.
        entrada.informaModoBlocoCBC(true)

        // Method, key index, CBC, 16 bytes, data.
        assertEquals("3" + "05" + "1" + "016" + "0123456789ABCDEF0123456789ABCDEF",
            ENBHelper.encryptBufferInputHelper(entrada))
    }

    @Test
    fun finishChipEmvDataAndTagList() {
        val entrada = EntradaComandoFinishChip(EntradaComandoFinishChip.ResultadoComunicacaoAdquirente.TRANSACAO_APROVADA, "00")
        // 12 bytes of EMV data give the count 012 before their hex, with 000 after the data.
        entrada.informaDadosEMVRecebidos(Utils.hexStringToByteArray("910A0102030405060708090A"))
        entrada.informaListaTagsEMV(Utils.hexStringToByteArray("9F269F27"))

        val inputs = FNCHelper.finishChipInputHelper(entrada)

        assertEquals("0" + "0" + "00" + "012" + "910A0102030405060708090A" + "000", inputs[Inputs.INPUT])
        // The tag list goes in its own input, TAGS_EMV: two tags of 2 bytes each make 4 bytes,
        // written as 004.
        assertEquals("004" + "9F269F27", inputs[Inputs.TAGS_EMV])
    }

    @Test
    fun aidAndCapkRecords() {
        val aid = TabelaAID().apply {
            informaIdentificadorRedeCredenciadora(1)
            informaIndiceRegistroTabela(2)
            informaApplicationIdentifier(Utils.hexStringToByteArray("A0000000041010"))
            informaTipoAplicacaoCartao(1)
        }
        // Record count, record length, AID table, acquirer, index, AID length (7 bytes), AID, type.
        assertEquals("01" + "314" + "1" + "01" + "02" + "07" + "A0000000041010".padEnd(32) + "01",
            TableHelper().montaTabelaAid(aid).substring(0, 46))

        val capk = TabelaCAPK().apply {
            informaIdentificadorRedeCredenciadora(1)
            informaIndiceRegistroTabela(3)
            informaRegisteredApplicationProviderIdentifier(Utils.hexStringToByteArray("A000000004"))
            informaCertificationAuthorityPublicKeyIndex(Utils.hexStringToByteArray("F1"))
            informaPublicKeyExponent(byteArrayOf(0x03))
            informaPublicKeyModulus(ByteArray(176) { 0x5A })
        }
        // The record is as long as it declares (611 with its length field): exponent of 1 byte,
        // modulus of 176 bytes zero-filled to 248, no checksum.
        assertEquals("01" + "611" + "2" + "01" + "03" + "A000000004" + "F1" + "00" + "1" + "030000" + "176"
                + "5A".repeat(176) + "0".repeat(144) + "0" + "0".repeat(40) + "0".repeat(42),
            TableHelper().montaTabelaCapk(capk))
    }
}
