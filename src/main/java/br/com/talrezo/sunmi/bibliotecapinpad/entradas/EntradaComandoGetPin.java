/*
 * Holds the parameters of one online PIN capture. The key scheme and index, PAN, minimum and
 * maximum PIN length and prompt are all set in the constructor, and an optional working key can be
 * set afterwards. The capture result reaches the caller through GetPinCallback as a
 * SaidaComandoGetPin.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.ModoCriptografia;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetPin;

/**
 * @class EntradaComandoGetPin
 *
 * Online PIN capture: the PIN block is built with the card's PAN and encrypted with the key
 * given (MK/WK modes also take the working key).
 */
public class EntradaComandoGetPin {

    public interface GetPinCallback {
        void comandoGetPinEncerrado(SaidaComandoGetPin saidaComandoGetPin);
    }

    private ModoCriptografia modoCriptografia;
    private int indiceChave;
    /**
     * Stays null unless informaWorkingKey is called, which the MK/WK modes need. The array is kept
     * by reference.
     */
    private byte[] workingKey;
    private String pan;
    /**
     * Minimum and maximum PIN digit counts, stored exactly as passed.
     */
    private int tamanhoMinimo;
    private int tamanhoMaximo;
    private String mensagem;

    public EntradaComandoGetPin(@NonNull ModoCriptografia modoCriptografia, int indiceChave, @NonNull String pan,
                                int tamanhoMinimo, int tamanhoMaximo, @NonNull String mensagem) {
        this.modoCriptografia = modoCriptografia;
        this.indiceChave = indiceChave;
        this.pan = pan;
        this.tamanhoMinimo = tamanhoMinimo;
        this.tamanhoMaximo = tamanhoMaximo;
        this.mensagem = mensagem;
    }

    /**
     * Call this before the request runs when the mode is MK/WK. A later call replaces the earlier
     * key.
     */
    public void informaWorkingKey(@NonNull byte[] workingKey) {
        this.workingKey = workingKey;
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

    @NonNull
    public String obtemPan() {
        return pan;
    }

    public int obtemTamanhoMinimo() {
        return tamanhoMinimo;
    }

    public int obtemTamanhoMaximo() {
        return tamanhoMaximo;
    }

    @NonNull
    public String obtemMensagem() {
        return mensagem;
    }
}
