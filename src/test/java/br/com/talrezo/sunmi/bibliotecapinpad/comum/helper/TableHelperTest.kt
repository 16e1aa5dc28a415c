package br.com.talrezo.sunmi.bibliotecapinpad.comum.helper

import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaAID
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaCAPK
import org.junit.Assert.assertEquals
import org.junit.Test

class TableHelperTest {

    @Test
    fun aidAndCapkRecordsGiveBinaryFieldLengthsInBytes() {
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
