package br.com.jaldazo.sitef.android;

/**
 * Control of the pinpad protocol frames: SYN, data, ETB, then the CRC high byte first.
 */
class PinPadCtrl {

    private static final byte ETB = 0x17;

    /**
     * CRC-16 with polynomial 0x1021 and initial value 0 of len bytes of data from offset; with
     * incluiEtb the ETB that closes the frame's data is counted after them, as the frame's CRC
     * covers it.
     */
    static short crc16(byte[] data, int offset, int len, boolean incluiEtb) {
        int crc = 0;
        for (int i = 0; i < len + (incluiEtb ? 1 : 0); i++) {
            crc ^= (i < len ? data[offset + i] & 0xFF : ETB) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return (short) crc;
    }
}
