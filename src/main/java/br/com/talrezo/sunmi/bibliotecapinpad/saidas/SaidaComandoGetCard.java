package br.com.talrezo.sunmi.bibliotecapinpad.saidas;

import androidx.annotation.Nullable;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;

/**
 * Card read by the get-card command: how it was read, the table record (acquirer and AID) it
 * matched, and its data.
 */
public class SaidaComandoGetCard {
    private CodigosRetorno resultadoOperacao;
    // Pinpad card type code: 0 magnetic, 3 EMV chip, 5 contactless magnetic stripe, 6 contactless EMV.
    private int tipoCartao;
    private int tipoAplicacao;
    private int indiceAdquirente;
    private int indiceRegistro;
    private DadosCartao dadosCartao;

    /**
     * Card data from the tracks or the chip; each item stays null when the card did not give it.
     */
    public static class DadosCartao {
        private String trilha1;
        private String trilha2;
        private String trilha3;
        private String pan;
        private String numeroSequenciaPan;
        private String nomePortador;
        private String dataVencimento;
        private String codigoServico;
        private String etiquetaAplicacao;

        public void informaTrilha1(String trilha1) { this.trilha1 = trilha1; }

        public void informaTrilha2(String trilha2) { this.trilha2 = trilha2; }

        public void informaTrilha3(String trilha3) { this.trilha3 = trilha3; }

        public void informaPan(String pan) { this.pan = pan; }

        public void informaNumeroSequenciaPan(String numeroSequenciaPan) { this.numeroSequenciaPan = numeroSequenciaPan; }

        public void informaNomePortador(String nomePortador) { this.nomePortador = nomePortador; }

        /**
         * YYMM or YYMMDD, as the card gives it.
         */
        public void informaDataVencimento(String dataVencimento) { this.dataVencimento = dataVencimento; }

        public void informaCodigoServico(String codigoServico) { this.codigoServico = codigoServico; }

        public void informaEtiquetaAplicacao(String etiquetaAplicacao) { this.etiquetaAplicacao = etiquetaAplicacao; }

        @Nullable public String obtemPan() { return pan; }

        @Nullable public String obtemNomePortador() { return nomePortador; }

        @Nullable public String obtemDataVencimento() { return dataVencimento; }

        @Nullable public String obtemCodigoServico() { return codigoServico; }
    }

    public void informaResultadoOperacao(CodigosRetorno resultadoOperacao) {
        this.resultadoOperacao = resultadoOperacao;
    }

    public void informaTipoCartao(int tipoCartao) {
        this.tipoCartao = tipoCartao;
    }

    public void informaTipoAplicacao(int tipoAplicacao) {
        this.tipoAplicacao = tipoAplicacao;
    }

    public void informaIndiceAdquirente(int indiceAdquirente) {
        this.indiceAdquirente = indiceAdquirente;
    }

    public void informaIndiceRegistro(int indiceRegistro) {
        this.indiceRegistro = indiceRegistro;
    }

    public void informaDadosCartao(DadosCartao dadosCartao) {
        this.dadosCartao = dadosCartao;
    }
}
