/*
 * Feeds framed bytes to Protocolo and checks what it parses and the reply frames it builds. In a
 * received frame, the first three characters are the command id and the rest are its data. A reply
 * is that id followed by a three-digit return code, in the same framing. trataMensagemRecebida
 * stores the data that obtemDadosComando reads afterwards, so the calls go in that order.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.util

import br.com.talrezo.sunmi.acessodireto.Excecoes.CRCInvalidoExcecao
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class ProtocoloTest {

    // SYN, content, ETB, then the CRC-16 (0x1021, init 0) of content + ETB, high byte first.
    private fun quadro(conteudo: String, crc: Int) =
        byteArrayOf(0x16) + conteudo.toByteArray() + byteArrayOf(0x17, (crc shr 8).toByte(), crc.toByte())

    @Test
    fun commandFramesAndRepliesCarryTheCrcOfIdDataAndEtb() {
        val protocolo = Protocolo()

        assertEquals(Comandos.GET_INFO, protocolo.trataMensagemRecebida(quadro("GIN00", 0x7565)))
        assertArrayEquals("00".toByteArray(), protocolo.obtemDadosComando())
        // Bytes after the CRC are not part of the frame.
        assertEquals(Comandos.OPEN, protocolo.trataMensagemRecebida(quadro("OPN", 0xA8A9) + byteArrayOf(0x16, 0x00)))
        // OPN carries no data, so obtemDadosComando returns null.
        assertNull(protocolo.obtemDadosComando())
        assertArrayEquals(quadro("OPN000", 0x775E), protocolo.montaComandoResposta(Comandos.OPEN, null, CodigosRetorno.OK))

        // An unknown id is answered with that id.
        assertEquals(Comandos.MENSAGEM_DESCONHECIDA, protocolo.trataMensagemRecebida(quadro("ZZZ", 0x073D)))
        assertArrayEquals(quadro("ZZZ011", 0x36DD),
            protocolo.montaComandoResposta(Comandos.MENSAGEM_DESCONHECIDA, null, CodigosRetorno.PARAMETRO_INVALIDO))

        // A CRC off by one throws CRCInvalidoExcecao.
        assertThrows(CRCInvalidoExcecao::class.java) { protocolo.trataMensagemRecebida(quadro("GIN00", 0x7566)) }
        // copyOf(7) keeps SYN, the five characters and ETB but drops both CRC bytes, which throws
        // IllegalArgumentException rather than a CRC error.
        assertThrows(IllegalArgumentException::class.java) { protocolo.trataMensagemRecebida(quadro("GIN00", 0x7565).copyOf(7)) }
    }
}
