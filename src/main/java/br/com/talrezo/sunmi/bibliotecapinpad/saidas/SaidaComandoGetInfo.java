/*
 * Collects the general pinpad information as mutable fields, each set through its own informa
 * setter. Most are plain strings, and the capabilities are a nested CapacidadesPinpad object.
 * Every field stays null until its setter runs, so a partly filled result holds nulls for the
 * items not yet reported.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.saidas;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;

/**
 * General pinpad information: maker, model, serial and part numbers, capabilities and the
 * versions of its system, specification, applications and EMV kernels.
 */
public class SaidaComandoGetInfo {
    /**
     * The request's return code, kept apart from the descriptive fields that follow.
     */
    private CodigosRetorno resultadoOperacao;
    private String fabricantePinpad;
    private String modeloPinpad;
    private CapacidadesPinpad capacidadesPinpad;
    private String versaoSistemaOperacionalPinpad;
    private String versaoEspecificacao;
    private String versaoAplicacaoAbecs;
    private String numeroSeriePinpad;
    private String partNumberPinpad;
    private String versaoAplicacaoExtensao;
    private String versaoKernelEMV;
    private String versaoKernelCtls;
    private String versaoAplicacaoGerenciadora;

    /**
     * Whether the pinpad has the full set of capabilities (display, keys, chip, magnetic and
     * contactless readers).
     */
    public static class CapacidadesPinpad {
        /**
         * A single flag covers the whole set of capabilities, with no per-capability detail. It is
         * fixed at construction.
         */
        private boolean completo;

        public CapacidadesPinpad(boolean completo) {
            this.completo = completo;
        }
    }

    public void informaResultadoOperacao(CodigosRetorno resultadoOperacao) { this.resultadoOperacao = resultadoOperacao; }

    public void informaFabricantePinpad(String fabricantePinpad) { this.fabricantePinpad = fabricantePinpad; }

    public void informaModeloPinpad(String modeloPinpad) { this.modeloPinpad = modeloPinpad; }

    public void informaCapacidadesPinpad(CapacidadesPinpad capacidadesPinpad) { this.capacidadesPinpad = capacidadesPinpad; }

    /**
     * These version setters, and the serial and part number setters below, store the string
     * exactly as given, without parsing or trimming.
     */
    public void informaVersaoSistemaOperacionalPinpad(String versao) { this.versaoSistemaOperacionalPinpad = versao; }

    public void informaVersaoEspecificacao(String versao) { this.versaoEspecificacao = versao; }

    public void informaVersaoAplicacaoAbecs(String versao) { this.versaoAplicacaoAbecs = versao; }

    public void informaNumeroSeriePinpad(String numeroSerie) { this.numeroSeriePinpad = numeroSerie; }

    public void informaPartNumberPinpad(String partNumber) { this.partNumberPinpad = partNumber; }

    public void informaVersaoAplicacaoExtensao(String versao) { this.versaoAplicacaoExtensao = versao; }

    public void informaVersaoKernelEMV(String versao) { this.versaoKernelEMV = versao; }

    public void informaVersaoKernelCtls(String versao) { this.versaoKernelCtls = versao; }

    public void informaVersaoAplicacaoGerenciadora(String versao) { this.versaoAplicacaoGerenciadora = versao; }
}
