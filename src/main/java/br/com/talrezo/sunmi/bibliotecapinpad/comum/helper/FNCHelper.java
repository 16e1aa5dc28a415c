/*
 * Prepares the finish-chip request and parses its reply. finishChipInputHelper returns two strings
 * keyed by Inputs: the main request and a separate EMV tag list. finishChipOutputHelper reads the
 * approval flag, the returned EMV data and any issuer script results from fixed-width length
 * prefixes, and stores them on the caller's output object.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.helper;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoFinishChip;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoFinishChip;

import java.util.HashMap;
import java.util.Map;

public class FNCHelper {

    public static Map<Inputs, String> finishChipInputHelper(EntradaComandoFinishChip entrada) {
        Map<Inputs, String> inputs = new HashMap<>();

        // Layout: communication status, a literal "0", the acquirer response code, the received
        // EMV data as a 3-digit byte count plus hex (or "000"), then a closing "000".
        StringBuilder sb = new StringBuilder()
                .append(getCommStatus(entrada.obtemResultadoComunicacaoAdquirente()))
                .append("0")
                .append(entrada.obtemCodigoRespostaAdquirente());
        if(entrada.obtemDadosEMVRecebidos() != null &&
                Utils.bytesToHex(entrada.obtemDadosEMVRecebidos()).length() > 0) {
            sb.append(String.format("%03d",
                    Utils.bytesToHex(entrada.obtemDadosEMVRecebidos()).length() / 2));
            sb.append(Utils.bytesToHex(entrada.obtemDadosEMVRecebidos()));
        } else {
            sb.append("000");
        }
        sb.append("000");

        String input = sb.toString();

        sb = new StringBuilder();
        if(entrada.obtemListaTagsEMV() !=  null) {
            // The tag count is the tag list's byte length, not a number of tags, written as three
            // digits.
            sb.append(String.format("%03d", entrada.obtemListaTagsEMV().length));
            sb.append(Utils.bytesToHex(entrada.obtemListaTagsEMV()));
        } else {
            sb.append("000");
        }
        String tags = sb.toString();

        inputs.put(Inputs.INPUT, input);
        inputs.put(Inputs.TAGS_EMV, tags);

        return inputs;
    }

    /**
     * Approved and denied both become "0", because they only report that the acquirer replied; a
     * communication error becomes "1", and any other status becomes an empty string, which shifts
     * every later field left by one character.
     */
    private static String getCommStatus(EntradaComandoFinishChip.ResultadoComunicacaoAdquirente status) {
        String retorno = "";

        switch(status) {
            case TRANSACAO_APROVADA:
            case TRANSACAO_NEGADA:
                retorno = "0";
                break;
            case ERRO_COMUNICACAO:
                retorno = "1";
                break;
            default:
                retorno = "";
                break;
        }

        return retorno;
    }

    /**
     * For example, "00029F2700" marks the transaction approved, stores EMV bytes 9F 27 (endTags =
     * 2*2+4 = 8), and finds "00" issuer script results.
     */
    public static SaidaComandoFinishChip finishChipOutputHelper(String output, SaidaComandoFinishChip saida) {
        saida.informaTransacaoAprovada((output.charAt(0) == '0'));

        int tamanhoTags = Integer.parseInt(output.substring(1, 4));
        int endTags = (tamanhoTags*2) + 4;
        if(tamanhoTags != 0) {
            saida.informaDadosEMV(Utils.hexStringToByteArray(output.substring(4, endTags)));
        }

        // The 2-digit issuer script length is read straight after the EMV data, so a wrong EMV
        // count misplaces it.
        int tamanhoIsr = Integer.parseInt(output.substring(endTags, endTags + 2));
        if(tamanhoIsr != 0) {
            saida.informaIssuerScriptsResults(Utils.hexStringToByteArray(output.substring(endTags + 2, ((tamanhoIsr * 2) + endTags+2))));
        }

        return saida;
    }
}
