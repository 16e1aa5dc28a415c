package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.ModoCriptografia;

/**
 * @class EntradaComandoEncryptBuffer
 *
 * Data block to encrypt with a key of the pinpad: MK/WK modes also take the working key
 * (encrypted under the master key), DUKPT modes may chain blocks (CBC).
 */
public class EntradaComandoEncryptBuffer {

    public interface EncryptBufferCallback {
        /**
         * ksn is null for MK/WK modes; both arrays are null when the operation failed.
         */
        void comandoEncryptBufferEncerrado(CodigosRetorno codigosRetorno, byte[] dadosCriptografados, byte[] ksn);
    }

    private ModoCriptografia modoCriptografia;
    private int indiceChave;
    private byte[] blocoDados;
    private byte[] workingKey;
    private boolean modoBlocoCBC;

    public EntradaComandoEncryptBuffer(@NonNull ModoCriptografia modoCriptografia, int indiceChave, @NonNull byte[] blocoDados) {
        this.modoCriptografia = modoCriptografia;
        this.indiceChave = indiceChave;
        this.blocoDados = blocoDados;
    }

    public void informaWorkingKey(@NonNull byte[] workingKey) {
        this.workingKey = workingKey;
    }

    public void informaModoBlocoCBC(boolean modoBlocoCBC) {
        this.modoBlocoCBC = modoBlocoCBC;
    }

    @NonNull
    public ModoCriptografia obtemModoCriptografia() {
        return modoCriptografia;
    }

    public int obtemIndiceChave() {
        return indiceChave;
    }

    @NonNull
    public byte[] obtemBlocoDados() {
        return blocoDados;
    }

    @Nullable
    public byte[] obtemWorkingKey() {
        return workingKey;
    }

    public boolean modoBlocoCBC() {
        return modoBlocoCBC;
    }
}
