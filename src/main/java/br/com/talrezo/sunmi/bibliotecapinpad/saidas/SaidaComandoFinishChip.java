package br.com.talrezo.sunmi.bibliotecapinpad.saidas;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;

/**
 * Card's final decision after the acquirer's answer, with the EMV data asked for and the issuer
 * script results.
 */
public class SaidaComandoFinishChip {
    private CodigosRetorno resultadoOperacao;
    private boolean transacaoAprovada;
    private byte[] dadosEMV;
    private byte[] issuerScriptsResults;

    public void informaResultadoOperacao(CodigosRetorno resultadoOperacao) {
        this.resultadoOperacao = resultadoOperacao;
    }

    public void informaTransacaoAprovada(boolean transacaoAprovada) {
        this.transacaoAprovada = transacaoAprovada;
    }

    public void informaDadosEMV(byte[] dadosEMV) {
        this.dadosEMV = dadosEMV;
    }

    public void informaIssuerScriptsResults(byte[] issuerScriptsResults) {
        this.issuerScriptsResults = issuerScriptsResults;
    }
}
