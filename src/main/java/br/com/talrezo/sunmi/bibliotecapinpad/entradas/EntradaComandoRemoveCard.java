/*
 * Holds one required message, fixed at construction with no setter. The result comes back as a
 * CodigosRetorno through RemoveCardCallback.cartaoRemovido.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import androidx.annotation.NonNull;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;

/**
 * @class EntradaComandoRemoveCard
 */
public class EntradaComandoRemoveCard {

    public interface RemoveCardCallback {
        void cartaoRemovido(CodigosRetorno codigosRetorno);
    }

    private String mensagemRemoveCard;

    /**
     * The message is shown until the card leaves the reader.
     */
    public EntradaComandoRemoveCard(@NonNull String mensagemRemoveCard) {
        this.mensagemRemoveCard = mensagemRemoveCard;
    }

    @NonNull
    public String obtemMensagemRemoveCard() {
        return mensagemRemoveCard;
    }
}
