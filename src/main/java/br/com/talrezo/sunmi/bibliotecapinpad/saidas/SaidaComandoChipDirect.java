package br.com.talrezo.sunmi.bibliotecapinpad.saidas;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;

/**
 * Result of a direct card access: the card's answer, when it gave one.
 */
public class SaidaComandoChipDirect {
    private CodigosRetorno resultadoOperacao;
    private byte[] respostaCartao;

    public void informaResultadoOperacao(CodigosRetorno resultadoOperacao) {
        this.resultadoOperacao = resultadoOperacao;
    }

    public void informaRespostaCartao(byte[] respostaCartao) {
        this.respostaCartao = respostaCartao;
    }
}
