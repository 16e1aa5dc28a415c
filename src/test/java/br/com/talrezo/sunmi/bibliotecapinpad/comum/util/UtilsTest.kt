/*
 * Tests Utils' text and byte conversions: hex to and from bytes, BCD track data to text,
 * zero-terminated bytes to text, and filling one card record from a track 2 string and then a
 * track 1 string.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.util

import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetCard
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class UtilsTest {

    @Test
    fun hexBcdAndTrackConversions() {
        // Each byte becomes two upper-case hex digits, so 0x0A gives "0A" and not "a".
        assertEquals("0AFF", Utils.bytesToHex(byteArrayOf(0x0A, 0xFF.toByte())))
        // Lower-case and upper-case hex digits are both read, so "0a1B" gives 0x0A, 0x1B.
        assertArrayEquals(byteArrayOf(0x0A, 0x1B), Utils.hexStringToByteArray("0a1B"))
        // An odd count of hex digits cannot make whole bytes and is refused.
        assertThrows(IllegalArgumentException::class.java) { Utils.hexStringToByteArray("0A1") }
        // D separates the track fields, F pads.
        assertEquals("4111=2512", Utils.BCDtoString(byteArrayOf(0x41, 0x11, 0xD2.toByte(), 0x51, 0x2F)))
        // Reading stops at the first zero byte, so the 0x41 after it is not part of the text.
        assertEquals("GIN", Utils.parseString(byteArrayOf(0x47, 0x49, 0x4E, 0x00, 0x41)))

        // Track 2 is read first, so its PAN stays; track 1 adds the holder's name.
        val dados = SaidaComandoGetCard.DadosCartao()
        Utils.extractDataFromTrack(2, ";4111111111111111=25121011234?", dados)
        Utils.extractDataFromTrack(1, "%B4000000000000002^SILVA/JOAO^26012010000?", dados)
        // The expiry 2512 and service code 101 are the digits after the = in track 2; track 1
        // would have given 2601 and 201, so those values are also kept from track 2.
        assertEquals(listOf("4111111111111111", "SILVA/JOAO", "2512", "101"),
            listOf(dados.obtemPan(), dados.obtemNomePortador(), dados.obtemDataVencimento(), dados.obtemCodigoServico()))
    }
}
