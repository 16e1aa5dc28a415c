/*
 * Converts chip-direct command requests into the pinpad's positional text format, and parses the
 * hex card response back out of the reply. chipDirectInputHelper builds the request from one slot
 * digit, one operation digit and a length-prefixed payload, using the three private enum-to-number
 * mappers. chipDirectOutputHelper only reads a 3-digit byte count and that many hex-encoded bytes,
 * then stores them on the supplied output object, which it also returns.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.helper;

import androidx.annotation.NonNull;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoChipDirect;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoChipDirect;

public class CHPHelper {

    /**
     * Builds slot digit, operation digit, then payload. For example, SAM_SLOT_1 with
     * TROCAR_COMANDO and a 4-byte command gives "12004" followed by the command's 8 hex
     * characters. An empty or missing command gives "12000".
     */
    public static String chipDirectInputHelper(EntradaComandoChipDirect entradaComando) {
        StringBuilder sb = new StringBuilder();
        String comandoCartao = Utils.bytesToHex(entradaComando.obtemComandoCartao());
        sb.append(getSlot(entradaComando.obtemIdentificadorSlotCartao()));
        sb.append(getOperacao(entradaComando.obtemOperacao()));

        // Both PIN verification and ordinary commands need a non-empty command; without one only
        // the "000" length is sent, whatever the operation.
        if (comandoCartao != null && !comandoCartao.equals("")) {
            if (entradaComando.obtemOperacao() == EntradaComandoChipDirect.Operacao.VERIFICAR_PIN) {
                // PIN verification uses a fixed layout instead of a length prefix: "004", the
                // command padded to 8 characters, the PIN block format digit, then an optional
                // message.
                sb.append("004");
                // Comando do cartão alinhado à direita com zeros em 8 posições
                sb.append(String.format("%8s", comandoCartao).replace(' ', '0'));
                sb.append(getPinblock(entradaComando.obtemFormatoPinBlock()));
                if(entradaComando.obtemMensagemPin() != null &&
                    !entradaComando.obtemMensagemPin().equals("")) {
                    // %32s pads the message on the left with spaces to 32 characters; a longer
                    // message is not cut, so the field then runs past 32.
                    sb.append(String.format("%32s", entradaComando.obtemMensagemPin()));
                }
            } else {
                // Byte count is half the hex length, written as three decimal digits; 255 bytes
                // become "255".
                sb.append(String.format("%03d", comandoCartao.length()/2));
                sb.append(comandoCartao);
            }
        } else {
            sb.append("000");
        }

        return sb.toString();
    }

    /**
     * Output starts with a 3-digit byte count, followed by count*2 hex characters, which are
     * decoded into the card response bytes.
     */
    public static SaidaComandoChipDirect chipDirectOutputHelper(String output, SaidaComandoChipDirect saidaComando) {

        // With no text, or too little text for the 3-digit count, the output object is returned
        // without a card response.
        if (output == null || output.length() == 0) { return saidaComando; }

        if (output.length() < 3) { return saidaComando; }

        Integer rsplen = Integer.parseInt(output.substring(0,3));

        // Reads exactly count*2 hex characters after the count, so "0029000" yields bytes 0x90
        // 0x00 and ignores the trailing "0". If the text is shorter than the count claims,
        // substring throws.
        saidaComando.informaRespostaCartao(Utils.hexStringToByteArray(output.substring(3, rsplen * 2 + 3)));

        return saidaComando;
    }

    @NonNull
    private static Integer getPinblock(EntradaComandoChipDirect.FormatoPinBlock formato) {
        Integer CHP_PINFMT = 0;
        switch(formato) {
            case FORMATO_0:
                CHP_PINFMT = 0;
                break;
            case FORMATO_1:
                CHP_PINFMT = 1;
                break;
            case FORMATO_2:
                CHP_PINFMT = 2;
                break;
            case FORMATO_9:
                CHP_PINFMT = 9;
                break;
        }
        return CHP_PINFMT;
    }

    @NonNull
    private static Integer getOperacao(EntradaComandoChipDirect.Operacao operacao) {
        Integer CHP_OPER = 0;
        switch(operacao){
            case DESLIGAR_CARTAO:
                CHP_OPER = 0;
                break;
            case LIGAR_CARTAO:
                CHP_OPER = 1;
                break;
            case TROCAR_COMANDO:
                CHP_OPER = 2;
                break;
            case VERIFICAR_PIN:
                CHP_OPER = 3;
                break;
        }
        return CHP_OPER;
    }

    @NonNull
    private static Integer getSlot(EntradaComandoChipDirect.IdentificadorSlotCartao slot) {
        Integer CHP_SLOT = 0;
        switch(slot){
            case ICC_ACOPLADOR_PRINCIPAL:
                CHP_SLOT = 0;
                break;
            case SAM_SLOT_1:
                CHP_SLOT = 1;
                break;
            case SAM_SLOT_2:
                CHP_SLOT = 2;
                break;
            case SAM_SLOT_3:
                CHP_SLOT = 3;
                break;
            case SAM_SLOT_4:
                CHP_SLOT = 4;
                break;
            case SAM_SLOT_5:
                CHP_SLOT = 5;
                break;
            case SAM_SLOT_6:
                CHP_SLOT = 6;
                break;
            case SAM_SLOT_7:
                CHP_SLOT = 7;
                break;
            case SAM_SLOT_8:
                CHP_SLOT = 8;
                break;
            case CONTACTLESS:
                CHP_SLOT = 9;
                break;
        }
        return CHP_SLOT;
    }
}
