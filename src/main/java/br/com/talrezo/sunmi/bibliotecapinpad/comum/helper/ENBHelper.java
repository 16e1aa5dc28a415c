/*
 * Builds the encrypt-buffer request string for the pinpad in one of two layouts, chosen by the
 * encryption mode. The mode's enum ordinal is kept in a static field, so getModoCriptografia
 * reports the mode of the most recent encryptBufferInputHelper call across the whole process.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.helper;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.ModoCriptografia;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoEncryptBuffer;

public class ENBHelper {

    /**
     * Set on every call to encryptBufferInputHelper, including modes that produce an empty
     * request, and stays 0 until the first call.
     */
    private static int modoCriptografia;

    public static String encryptBufferInputHelper(EntradaComandoEncryptBuffer entradaComando) {
        StringBuilder input = new StringBuilder();

        // The ordinal itself is the digit sent, so reordering the ModoCriptografia constants
        // changes what is written.
        ENBHelper.modoCriptografia = entradaComando.obtemModoCriptografia().ordinal();
        if (entradaComando.obtemModoCriptografia() == ModoCriptografia.MK_WK_3DES || entradaComando.obtemModoCriptografia() == ModoCriptografia.MK_WK_DES) {
            input.append(String.format("%d", ENBHelper.modoCriptografia));
            input.append(String.format("%02d", entradaComando.obtemIndiceChave()));
            // Working key and data are right-aligned with spaces to 32 and 16 characters; longer
            // hex is not cut.
            input.append(String.format("%32s", Utils.bytesToHex(entradaComando.obtemWorkingKey())));
            input.append(String.format("%16s", Utils.bytesToHex(entradaComando.obtemBlocoDados())));

        } else if (entradaComando.obtemModoCriptografia() == ModoCriptografia.DUKPT_3DES || entradaComando.obtemModoCriptografia() == ModoCriptografia.DUKPT_DES){
            int sizeDataIn = entradaComando.obtemBlocoDados().length;
            input.append(String.format("%d", ENBHelper.modoCriptografia));
            input.append(String.format("%02d", entradaComando.obtemIndiceChave()));
            input.append(String.format("%d", entradaComando.modoBlocoCBC() ? 1 : 0));
            // In DUKPT modes the data is length-prefixed with a 3-digit byte count, and the CBC
            // flag digit comes before it.
            input.append(String.format("%03d", sizeDataIn));
            input.append(Utils.bytesToHex(entradaComando.obtemBlocoDados()));
        }
        // A mode outside the four handled gives an empty string.
        return input.toString();
    }

    public static int getModoCriptografia() {
        return ENBHelper.modoCriptografia;
    }
}
