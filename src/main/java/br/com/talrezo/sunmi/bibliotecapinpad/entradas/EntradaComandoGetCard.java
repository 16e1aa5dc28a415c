/*
 * Models a get-card request. A Builder, created with the transaction date, collects the amounts,
 * currency, acquirer and application filters, AID entries, EMV data, timeout, prompt text and
 * timestamp. build() then copies these into a request that exposes only getters. ListaRegistrosAID
 * gathers acquirer/record index pairs, and GetCardCallback is the shape that receives a
 * SaidaComandoGetCard.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetCard;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @class EntradaComandoGetCard
 */
public class EntradaComandoGetCard {

    public interface GetCardCallback {
        void comandoGetCardEncerrado(SaidaComandoGetCard saidaComandoGetCard);
    }

    /**
     * Keeps three parallel lists that stay equal in length, because adicionaEntrada is the only
     * method that adds to them and it appends to all three at once.
     */
    public static class ListaRegistrosAID {
        private List<Integer> listaindiceAdquirente;
        private List<Integer> listaIndiceRegistro;
        private List<String> registrosAID;

        public ListaRegistrosAID () {
            this.listaindiceAdquirente = new ArrayList<>();
            this.listaIndiceRegistro = new ArrayList<>();
            this.registrosAID = new ArrayList<>();
        }


        /**
         * Returns this so entries can be chained, e.g. new ListaRegistrosAID().adicionaEntrada(1,
         * 5).adicionaEntrada(2, 10).
         */
        public ListaRegistrosAID adicionaEntrada(int indiceAdquirente, int indiceRegistro) {
            listaindiceAdquirente.add(indiceAdquirente);
            listaIndiceRegistro.add(indiceRegistro);
            // Pads each index with zeros to at least two digits: (1, 5) gives "0105" and (12, 3)
            // gives "1203". An index above 99 is not cut short, so (123, 4) gives "12304".
            registrosAID.add(String.format("%02d%02d", indiceAdquirente, indiceRegistro));

            return this;
        }

        /**
         * Returns the internal list, so changes made through it affect this object.
         */
        public List<Integer> getListaIndiceAdquirente() {
            return listaindiceAdquirente;
        }

        public List<Integer> getListaIndiceRegistro() {
            return listaIndiceRegistro;
        }

    }

    private byte tipoTransacao;
    private int indiceAdquirente;
    private List<Integer> tipoAplicacao;
    private ListaRegistrosAID listaRegistrosAID;
    private long valorTotal;
    private long valorSaque;
    private int codigoMoeda;
    private Date dataHoraTransacao;
    private boolean permiteCtls;
    private byte[] dadosEMV;
    private byte[] listaTagsEMV;
    private int timeoutOperacao;
    private String mensagemCapturaCartao;
    private String timestamp;

    /**
     * Copies references from the builder. Lists and arrays are shared rather than duplicated, so
     * changing their contents after build() also changes this request.
     */
    private EntradaComandoGetCard(Builder builder) {
        this.tipoTransacao = builder.tipoTransacao;
        this.indiceAdquirente = builder.indiceAdquirente;
        this.tipoAplicacao = builder.tipoAplicacao;
        this.listaRegistrosAID = builder.listaRegistrosAID;
        this.valorTotal = builder.valorTotal;
        this.valorSaque = builder.valorSaque;
        this.codigoMoeda = builder.codigoMoeda;
        this.dataHoraTransacao = builder.dataHoraTransacao;
        this.permiteCtls = builder.permiteCtls;
        this.dadosEMV = builder.dadosEMV;
        this.listaTagsEMV = builder.listaTagsEMV;
        this.timeoutOperacao = builder.timeoutOperacao;
        this.mensagemCapturaCartao = builder.mensagemCapturaCartao;
        this.timestamp = builder.timestamp;
    }

    public int obtemIndiceAdquirente() {
        return indiceAdquirente;
    }

    @Nullable
    public List<Integer> obtemTipoAplicacao() {
        return tipoAplicacao;
    }

    @Nullable
    public ListaRegistrosAID obtemListaRegistrosAID() {
        return listaRegistrosAID;
    }

    public long obtemValorTotal() {
        return valorTotal;
    }

    /**
     * Kept separately from valorTotal, and nothing in this class checks one against the other.
     */
    public long obtemValorSaque() {
        return valorSaque;
    }

    /**
     * Comes from the Builder constructor, the only place that sets it.
     */
    @NonNull
    public Date obtemDataHoraTransacao() {
        return dataHoraTransacao;
    }

    public boolean permiteCtls() {
        return permiteCtls;
    }

    /**
     * Null unless informaDadosEMV was called on the builder.
     */
    @Nullable
    public byte[] obtemDadosEMV() {
        return dadosEMV;
    }

    @Nullable
    public byte[] obtemListaTagsEMV() {
        return listaTagsEMV;
    }

    public int obtemTimeoutOperacao() {
        return timeoutOperacao;
    }

    @Nullable
    public String obtemMensagemCapturaCartao() {
        return mensagemCapturaCartao;
    }

    @Nullable
    public String obtemTimestamp() {
        return timestamp;
    }

    /**
     * Returned as the byte given to informaTipoTransacao, or 0 if that was never called.
     */
    public byte obtemTipoTransacao() {
        return tipoTransacao;
    }

    public int obtemCodigoMoeda() {
        return codigoMoeda;
    }

    /**
     * Fields that are never set keep Java defaults: 0 for numbers and tipoTransacao, false for
     * permiteCtls, and null for lists, arrays and strings. Each informa method overwrites any
     * earlier value and returns this for chaining.
     */
    public static class Builder {
        private byte tipoTransacao;
        private int indiceAdquirente;
        private List<Integer> tipoAplicacao;
        private ListaRegistrosAID listaRegistrosAID;
        private long valorTotal;
        private long valorSaque;
        private int codigoMoeda;
        private Date dataHoraTransacao;
        private boolean permiteCtls;
        private byte[] dadosEMV;
        private byte[] listaTagsEMV;
        private int timeoutOperacao;
        private String mensagemCapturaCartao;
        public String timestamp;

        /**
         * The transaction date is the only value required up front, and every other value is set
         * through optional setters.
         */
        public Builder(@NonNull Date dataHoraTransacao) {
            this.dataHoraTransacao = dataHoraTransacao;
        }

        public Builder informaTipoTransacao(byte tipoTransacao) {
            this.tipoTransacao = tipoTransacao;
            return this;
        }

        public Builder informaIndiceAdquirente(int indiceAdquirente) {
            this.indiceAdquirente = indiceAdquirente;
            return this;
        }

        public Builder informaTipoAplicacao(@NonNull List<Integer> tipoAplicacao) {
            this.tipoAplicacao = tipoAplicacao;
            return this;
        }

        public Builder informaListaRegistrosAID(@NonNull ListaRegistrosAID listaRegistrosAID) {
            this.listaRegistrosAID = listaRegistrosAID;
            return this;
        }

        public Builder informaValorTotal(long valorTotal) {
            this.valorTotal = valorTotal;
            return this;
        }

        public Builder informaValorSaque(long valorSaque) {
            this.valorSaque = valorSaque;
            return this;
        }

        public Builder informaCodigoMoeda(int codigoMoeda) {
            this.codigoMoeda = codigoMoeda;
            return this;
        }

        public Builder informaPermiteCtls(boolean permiteCtls) {
            this.permiteCtls = permiteCtls;
            return this;
        }

        public Builder informaDadosEMV(@NonNull byte[] dadosEMV) {
            this.dadosEMV = dadosEMV;
            return this;
        }

        public Builder informaListaTagsEMV(@NonNull byte[] listaTagsEMV) {
            this.listaTagsEMV = listaTagsEMV;
            return this;
        }

        public Builder informaTimeoutOperacao(int timeoutOperacao) {
            this.timeoutOperacao = timeoutOperacao;
            return this;
        }

        public Builder informaMensagemCapturaCartao(@NonNull String mensagemCapturaCartao) {
            this.mensagemCapturaCartao = mensagemCapturaCartao;
            return this;
        }

        public Builder informaTimestamp(@NonNull String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Can be called more than once. Each call yields a new request that shares the same list
         * and array objects as the others.
         */
        public EntradaComandoGetCard build() {
            return new EntradaComandoGetCard(this);
        }

    }

}
