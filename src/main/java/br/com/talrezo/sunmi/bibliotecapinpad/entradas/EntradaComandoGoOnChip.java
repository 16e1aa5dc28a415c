/*
 * Collects the inputs of one EMV chip processing step. The constructor fixes the total amount, key
 * scheme and key index. Every other field keeps its start value: permiteOnline true, the other
 * booleans false, numbers 0 and arrays null. The outcome comes back through GoOnChipCallback as a
 * SaidaComandoGoOnChip.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.ModoCriptografia;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGoOnChip;

/**
 * @class EntradaComandoGoOnChip
 *
 * EMV processing of the chip card read by GetCard: amounts, whether the terminal may go online,
 * the key for an online PIN, terminal risk management and the EMV tags wanted back.
 */
public class EntradaComandoGoOnChip {

    public interface GoOnChipCallback {
        void comandoGoOnChipEncerrado(SaidaComandoGoOnChip saidaComandoGoOnChip);
    }

    private long valorTotal;
    private long valorSaque;
    private boolean panListaExcecao;
    /**
     * This is the only field given a non-default start value, so a new instance reports
     * permiteOnline() as true.
     */
    private boolean permiteOnline = true;
    private ModoCriptografia modoCriptografia;
    private int indiceChave;
    private byte[] workingKey;
    /**
     * The risk management flag and the four values after it (floor limit, target percentage,
     * threshold amount, maximum target percentage) make up the terminal risk management settings.
     * While the flag is false, those four read 0.
     */
    private boolean gerenciamentoRisco;
    private long floorLimit;
    private int percentualAlvo;
    private long valorLimite;
    private int percentualAlvoMaximo;
    /**
     * EMV tag lists held as raw bytes; each is null until given.
     */
    private byte[] listaTagsEMV;
    private byte[] listaTagsEMVOpcionais;

    public EntradaComandoGoOnChip(long valorTotal, @NonNull ModoCriptografia modoCriptografia, int indiceChave) {
        this.valorTotal = valorTotal;
        this.modoCriptografia = modoCriptografia;
        this.indiceChave = indiceChave;
    }

    public long obtemValorTotal() {
        return valorTotal;
    }

    public long obtemValorSaque() {
        return valorSaque;
    }

    public boolean panListaExcecao() {
        return panListaExcecao;
    }

    public boolean permiteOnline() {
        return permiteOnline;
    }

    @NonNull
    public ModoCriptografia obtemModoCriptografia() {
        return modoCriptografia;
    }

    public int obtemIndiceChave() {
        return indiceChave;
    }

    @Nullable
    public byte[] obtemWorkingKey() {
        return workingKey;
    }

    public boolean gerenciamentoRisco() {
        return gerenciamentoRisco;
    }

    public long obtemFloorLimit() {
        return floorLimit;
    }

    public int obtemPercentualAlvo() {
        return percentualAlvo;
    }

    public long obtemValorLimite() {
        return valorLimite;
    }

    public int obtemPercentualAlvoMaximo() {
        return percentualAlvoMaximo;
    }

    @Nullable
    public byte[] obtemListaTagsEMV() {
        return listaTagsEMV;
    }

    @Nullable
    public byte[] obtemListaTagsEMVOpcionais() {
        return listaTagsEMVOpcionais;
    }
}
