/*
 * Filled field by field through its informa setters, and it reuses SaidaComandoGetCard.DadosCartao
 * for the card data. Of its fields, only the event can be read back, and it returns null until
 * informaEventoOcorrido is called.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.saidas;

import androidx.annotation.Nullable;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;

/**
 * Event reported by the check-event command; card data only for a magnetic card read.
 */
public class SaidaComandoCheckEvent {
    private CodigosRetorno resultadoOperacao;
    private EventoOcorrido eventoOcorrido;
    private SaidaComandoGetCard.DadosCartao dadosCartao;

    /**
     * Fourteen events: nine key presses (OK, up, down, F1 to F4, clear, cancel), a magnetic read,
     * chip removal or insertion, and a contactless card detected or not.
     */
    public enum EventoOcorrido {
        TECLA_OK_PRESSIONADA,
        TECLA_SETA_CIMA_PRESSIONADA,
        TECLA_SETA_BAIX0_PRESSIONADA,
        TECLA_F1_PRESSIONADA,
        TECLA_F2_PRESSIONADA,
        TECLA_F3_PRESSIONADA,
        TECLA_F4_PRESSIONADA,
        TECLA_LIMPA_PRESSIONADA,
        TECLA_CANCELA_PRESSIONADA,
        CARTAO_MAG_LIDO,
        CARTAO_ICC_REMOVIDO,
        CARTAO_ICC_INSERIDO,
        CARTAO_CTLS_NAO_DETECTADO,
        CARTAO_CTLS_DETECTADO
    }

    @Nullable
    public EventoOcorrido obtemEventoOcorrido() {
        return eventoOcorrido;
    }

    public void informaResultadoOperacao(CodigosRetorno resultadoOperacao) {
        this.resultadoOperacao = resultadoOperacao;
    }

    public void informaEventoOcorrido(EventoOcorrido eventoOcorrido) {
        this.eventoOcorrido = eventoOcorrido;
    }

    public void informaDadosCartao(SaidaComandoGetCard.DadosCartao dadosCartao) {
        this.dadosCartao = dadosCartao;
    }
}
