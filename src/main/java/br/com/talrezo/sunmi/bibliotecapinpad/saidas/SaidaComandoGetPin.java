/*
 * Holds the outcome of a PIN capture: a return code, the encrypted PIN bytes and an optional KSN.
 * Each is filled by an informa setter and read back by the matching obtem getter. Getters return
 * the stored array references as is, and null for any field never set.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.saidas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;

public class SaidaComandoGetPin {
    private CodigosRetorno resultadoOperacao;
    private byte[] pinCriptografado;
    private byte[] KSN;

    @NonNull
    public CodigosRetorno obtemResultadoOperacao() {
        return resultadoOperacao;
    }

    @NonNull
    public byte[] obtemPinCriptografado() {
        return pinCriptografado;
    }

    @Nullable
    public byte[] obtemKSN() {
        return KSN;
    }

    public void informaResultadoOperacao(@NonNull CodigosRetorno resultadoOperacao) {
        this.resultadoOperacao = resultadoOperacao;
    }

    public void informaPinCriptografado(@NonNull byte[] pinCriptografado) {
        this.pinCriptografado = pinCriptografado;
    }

    public void informaKSN(@NonNull byte[] KSN) {
        this.KSN = KSN;
    }
}
