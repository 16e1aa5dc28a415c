/*
 * Carries the acquirer's answer into a finish-chip step. The communication outcome and an optional
 * response code are fixed at construction, while optional EMV data, a tag list and a contactless
 * re-presentation timeout are set afterwards. It also declares the callback shape that receives a
 * SaidaComandoFinishChip.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoFinishChip;

/**
 * @class EntradaComandoFinishChip
 */
public class EntradaComandoFinishChip {

    public enum ResultadoComunicacaoAdquirente {
        TRANSACAO_APROVADA,
        TRANSACAO_NEGADA,
        ERRO_COMUNICACAO
    }

    private ResultadoComunicacaoAdquirente resultadoComunicacaoAdquirente;
    private String codigoRespostaAdquirente;
    private byte[] dadosEMVRecebidos;
    private byte[] listaTagsEMV;
    /**
     * An int field, so it reads 0 until informaTimeout sets it.
     */
    private int timeoutReapresentacaoCtls;

    public interface FinishChipCallback {
        void comandoFinishChipEncerrado(SaidaComandoFinishChip saidaComandoFinishChip);
    }

    public EntradaComandoFinishChip(@NonNull ResultadoComunicacaoAdquirente resultadoComunicacaoAdquirente,
                                    @Nullable String codigoRespostaAdquirente) {
        this.resultadoComunicacaoAdquirente = resultadoComunicacaoAdquirente;
        // May be null, matching the @Nullable getter below.
        this.codigoRespostaAdquirente = codigoRespostaAdquirente;
    }

    /**
     * Keeps the array reference as given, without copying it. The field stays null until this is
     * called.
     */
    public void informaDadosEMVRecebidos(@NonNull byte[] dadosEMVRecebidos) {
        this.dadosEMVRecebidos = dadosEMVRecebidos;
    }

    /**
     * Like informaDadosEMV, this stores the caller's array directly, and obtemListaTagsEMV returns
     * null until it is called.
     */
    public void informaListaTagsEMV(@NonNull byte[] listaTagsEMV) {
        this.listaTagsEMV = listaTagsEMV;
    }

    /**
     * Unlike the other two setters, this returns this, so it can be chained right after the
     * constructor.
     */
    public EntradaComandoFinishChip informaTimeout(int timeout) {
        this.timeoutReapresentacaoCtls = timeout;
        return this;
    }

    @NonNull
    public ResultadoComunicacaoAdquirente obtemResultadoComunicacaoAdquirente() {
        return resultadoComunicacaoAdquirente;
    }

    @Nullable
    public String obtemCodigoRespostaAdquirente() {
        return codigoRespostaAdquirente;
    }

    @Nullable
    public byte[] obtemDadosEMVRecebidos() {
        return dadosEMVRecebidos;
    }

    @Nullable
    public byte[] obtemListaTagsEMV() {
        return listaTagsEMV;
    }

    public int obtemTimeout() {
        return timeoutReapresentacaoCtls;
    }

}
