package br.com.talrezo.sunmi.bibliotecapinpad.comum.util;

import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetCard;

import java.nio.charset.StandardCharsets;

/**
 * Conversions shared by the pinpad commands: hex and BCD, text answers, record fields and
 * magnetic tracks.
 */
public class Utils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex, two digits per byte: {0x0A, (byte) 0xFF} gives "0AFF". Null gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * "0A1b" gives {0x0A, 0x1B}. An odd length or a character that is not a hex digit throws
     * IllegalArgumentException.
     */
    public static byte[] hexStringToByteArray(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Hexadecimal de tamanho impar: " + hex);
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int alto = Character.digit(hex.charAt(2 * i), 16);
            int baixo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (alto < 0 || baixo < 0) {
                throw new IllegalArgumentException("Hexadecimal invalido: " + hex);
            }
            bytes[i] = (byte) ((alto << 4) | baixo);
        }
        return bytes;
    }

    /**
     * Track data packed two digits per byte: nibbles 0 to 9 are digits, D is the field separator
     * (written '='), and F is padding that ends the data; {0x12, 0x3D, 0x45, 0xFF} gives "123=45".
     * Any other nibble throws IllegalArgumentException.
     */
    public static String BCDtoString(byte[] bcd) {
        StringBuilder sb = new StringBuilder(bcd.length * 2);
        for (int i = 0; i < bcd.length * 2; i++) {
            int nibble = (i % 2 == 0) ? (bcd[i / 2] >> 4) & 0x0F : bcd[i / 2] & 0x0F;
            if (nibble == 0x0F) {
                break;
            } else if (nibble == 0x0D) {
                sb.append('=');
            } else if (nibble <= 9) {
                sb.append((char) ('0' + nibble));
            } else {
                throw new IllegalArgumentException("Digito BCD invalido: " + nibble);
            }
        }
        return sb.toString();
    }

    /**
     * Text of a pinpad answer: one char per byte, up to the first zero byte (or to the end).
     */
    public static String parseString(byte[] data) {
        int fim = indexOfByte(data, (byte) 0);
        return new String(data, 0, fim < 0 ? data.length : fim, StandardCharsets.ISO_8859_1);
    }

    /**
     * Position of the first b in data, or -1.
     */
    public static int indexOfByte(byte[] data, byte b) {
        for (int i = 0; i < data.length; i++) {
            if (data[i] == b) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same as adjustString(valor, tamanho, true).
     */
    public static String adjustString(String valor, int tamanho) {
        return adjustString(valor, tamanho, true);
    }

    /**
     * Fits a value into a record field of at most tamanho characters: null gives "", longer text
     * keeps its first tamanho characters, shorter text is not padded (callers format the width).
     * With maiusculas the text is upper-cased, as hex digits and codes are sent; free text such
     * as a label keeps its case.
     */
    public static String adjustString(String valor, int tamanho, boolean maiusculas) {
        if (valor == null) {
            return "";
        }
        if (valor.length() > tamanho) {
            valor = valor.substring(0, tamanho);
        }
        return maiusculas ? valor.toUpperCase() : valor;
    }

    /**
     * A one-character record field; an absent value is sent as '0'.
     */
    public static char treatCharInput(Character valor) {
        return valor == null ? '0' : valor;
    }

    /**
     * Fills dados from a magnetic track: PAN, expiry (YYMM) and service code, and from track 1
     * also the holder name. Track 2 is PAN '=' YYMM SSS ..., track 1 is 'B' PAN '^' NAME '^' YYMM
     * SSS ...; start and end sentinels are skipped. An item already in dados is kept, so the
     * track read first wins.
     */
    public static void extractDataFromTrack(int trilha, String dadosTrilha, SaidaComandoGetCard.DadosCartao dados) {
        String t = dadosTrilha.replaceAll("^[%;]|\\?.*$", "");
        String pan;
        String nome = null;
        String resto;

        if (trilha == 1) {
            String[] campos = t.split("\\^", 3);
            if (campos.length < 3 || campos[0].length() < 2) {
                return;
            }
            pan = campos[0].substring(1);
            nome = campos[1].trim();
            resto = campos[2];
        } else if (trilha == 2) {
            int separador = t.indexOf('=') >= 0 ? t.indexOf('=') : t.indexOf('D');
            if (separador <= 0) {
                return;
            }
            pan = t.substring(0, separador);
            resto = t.substring(separador + 1);
        } else {
            return;
        }

        if (dados.obtemPan() == null) dados.informaPan(pan);
        if (nome != null && dados.obtemNomePortador() == null) dados.informaNomePortador(nome);
        if (resto.length() >= 4 && dados.obtemDataVencimento() == null) dados.informaDataVencimento(resto.substring(0, 4));
        if (resto.length() >= 7 && dados.obtemCodigoServico() == null) dados.informaCodigoServico(resto.substring(4, 7));
    }
}
