package br.com.talrezo.sunmi.bibliotecapinpad.comum.helper

import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoFinishChip
import org.junit.Assert.assertEquals
import org.junit.Test

class FNCHelperTest {

    @Test
    fun emvDataAndTagListGoAsByteCountAndHex() {
        val entrada = EntradaComandoFinishChip(EntradaComandoFinishChip.ResultadoComunicacaoAdquirente.TRANSACAO_APROVADA, "00")
        entrada.informaDadosEMVRecebidos(Utils.hexStringToByteArray("910A0102030405060708090A"))
        entrada.informaListaTagsEMV(Utils.hexStringToByteArray("9F269F27"))

        val inputs = FNCHelper.finishChipInputHelper(entrada)

        assertEquals("0" + "0" + "00" + "012" + "910A0102030405060708090A" + "000", inputs[Inputs.INPUT])
        assertEquals("004" + "9F269F27", inputs[Inputs.TAGS_EMV])
    }
}
