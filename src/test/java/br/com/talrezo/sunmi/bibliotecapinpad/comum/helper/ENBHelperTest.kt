package br.com.talrezo.sunmi.bibliotecapinpad.comum.helper

import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.ModoCriptografia
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoEncryptBuffer
import org.junit.Assert.assertEquals
import org.junit.Test

class ENBHelperTest {

    @Test
    fun dukptDataGoesAsByteCountAndHex() {
        val entrada = EntradaComandoEncryptBuffer(ModoCriptografia.DUKPT_3DES, 5,
            Utils.hexStringToByteArray("0123456789ABCDEF0123456789ABCDEF"))
        entrada.informaModoBlocoCBC(true)

        // Method, key index, CBC, 16 bytes, data.
        assertEquals("3" + "05" + "1" + "016" + "0123456789ABCDEF0123456789ABCDEF",
            ENBHelper.encryptBufferInputHelper(entrada))
    }
}
