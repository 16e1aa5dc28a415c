/*
 * Translates between event-check requests and the pinpad's positional strings.
 * checkEventInputHelper turns the set of watched events into four flag characters.
 * checkEventOutputHelper reads the event type from the reply's first character and, depending on
 * it, sets the event kind or magnetic track data on the output object. The two methods share no
 * state, and the output object is created when the caller passes null.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.helper;

import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoCheckEvent;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoCheckEvent;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetCard;

public class CKEHelper {

    /**
     * The result is always four characters in this order: key, magnetic, ICC, contactless, each
     * "0" when not watched. For example, a list with contactless and ICC insertion gives "0011".
     */
    public static StringBuilder checkEventInputHelper(EntradaComandoCheckEvent entradaComando) {
        String evTecla = "0";
        String evCtls = "0";
        String evIcc = "0";
        String evMag = "0";

        for (EntradaComandoCheckEvent.Eventos e : entradaComando.obtemListaEventosVerificados()) {
            switch (e) {
                case VERIFICA_APROXIMACAO_CTLS:
                    evCtls = "1";
                    continue;
                case VERIFICA_PASSAGEM_CARTAO_MAGNETICO:
                    evMag = "1";
                    continue;
                case VERIFICA_INSERCAO_ICC:
                    evIcc = "1";
                    continue;
                case VERIFICA_PRESSIONAMENTO_TECLAS:
                    evTecla = "1";
                    continue;
                case VERIFICA_REMOCAO_ICC:
                    // ICC insertion and removal share one flag; "2" means watch for removal, and
                    // whichever of the two comes later in the list decides the value.
                    evIcc = "2";
            }
        }

        StringBuilder input = new StringBuilder();
        input.append(evTecla);
        input.append(evMag);
        input.append(evIcc);
        input.append(evCtls);

        return input;
    }

    public static SaidaComandoCheckEvent checkEventOutputHelper(String output, SaidaComandoCheckEvent saida) {
        if (saida == null) { saida = new SaidaComandoCheckEvent(); }

        SaidaComandoCheckEvent.EventoOcorrido eventoOcorrido = null;
        int i = 0;

        // Only the first character picks the event; any character other than 0 to 3 becomes -1 and
        // leaves the event null.
        switch (output.substring(0, 1)) {
            case "0": i = 0; break;
            case "1": i = 1; break;
            case "2": i = 2; break;
            case "3": i = 3; break;
            default: i = -1;
        }

        switch(i) {
            // A key event sets no event kind, so the output receives null for it.
            case 0:
                // Evento Tecla.
                break;
            case 1:
                 // CARTÃO MAG
                eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.CARTAO_MAG_LIDO;
                SaidaComandoGetCard dados = new SaidaComandoGetCard();
                SaidaComandoGetCard.DadosCartao dadosCartao = new SaidaComandoGetCard.DadosCartao();

                // Trilha 1 : Tamanho + Dados
                int sizeTrilha1 = Integer.parseInt(output.substring(1,3));
                dadosCartao.informaTrilha1(output.substring(3,sizeTrilha1+3));

                // Trilha 2 : Tamanho + Dados
                int sizeTrilha2 = Integer.parseInt(output.substring(79,81));
                dadosCartao.informaTrilha2(output.substring(81,sizeTrilha2+81));

                // Trilha 3 : Tamanho + Dados
                int sizeTrilha3 = Integer.parseInt(output.substring(118,121));
                dadosCartao.informaTrilha3(output.substring(121,sizeTrilha3+121));

                saida.informaDadosCartao(dadosCartao);
                break;
            case 2:
                // CARTÃO CHIP
                if (output.substring(1, 2).equals("0"))
                    eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.CARTAO_ICC_REMOVIDO;
                if (output.substring(1, 2).equals("1"))
                    eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.CARTAO_ICC_INSERIDO;
                break;
            case 3:
                // CARTÃO CTLS
                if (output.substring(1, 2).equals("1"))
                    eventoOcorrido = SaidaComandoCheckEvent.EventoOcorrido.CARTAO_CTLS_DETECTADO;
            break;
            default:
                // Evento Inválido
        }

        saida.informaEventoOcorrido(eventoOcorrido);

        return saida;
    }
}
