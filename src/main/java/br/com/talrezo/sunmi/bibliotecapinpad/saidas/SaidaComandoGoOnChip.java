/*
 * Carries the outcome of an EMV chip processing step: a return code, the EMV decision, whether a
 * paper signature is needed, how the PIN was handled, optional encrypted PIN and KSN bytes,
 * whether cardholder verification was done on the device, and raw EMV data. Each value is stored
 * by an informa setter and read by its getter. Fields never set read back as null, or false for
 * the two booleans. Array getters hand back the same references that were stored.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.saidas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;

public class SaidaComandoGoOnChip {
    private CodigosRetorno resultadoOperacao;
    private ResultadoProcessamentoEMV resultadoProcessamentoEMV;
    private boolean deveColetarAssinatura;
    private ModoCapturaPIN modoCapturaPIN;
    private byte[] pinCriptografado;
    private byte[] ksn;
    /**
     * Read by verificacaoPortadorDispositivo and written by informaVerificacaoPortadorDispositivo,
     * whose names differ from this field's.
     */
    private boolean verificacaoEfetuadaDispositivo;
    private byte[] dadosEMV;

    @NonNull
    public CodigosRetorno obtemResultadoOperacao() {
        return this.resultadoOperacao;
    }

    /**
     * Annotated NonNull, yet returns null until informaResultadoProcessamentoEMV has been called;
     * the same holds for obtemModoCapturaPIN and obtemResultadoOperacao.
     */
    @NonNull
    public ResultadoProcessamentoEMV obtemResultadoProcessamentoEMV() {
        return this.resultadoProcessamentoEMV;
    }

    public boolean deveColetarAssinaturaPapel() {
        return this.deveColetarAssinatura;
    }

    @NonNull
    public ModoCapturaPIN obtemModoCapturaPIN() {
        return this.modoCapturaPIN;
    }

    public boolean verificacaoPortadorDispositivo() {
        return this.verificacaoEfetuadaDispositivo;
    }

    @Nullable
    public byte[] obtemPinCriptografado() {
        return this.pinCriptografado;
    }

    @Nullable
    public byte[] obtemKsn() {
        return this.ksn;
    }

    @Nullable
    public byte[] obtemDadosEMV() {
        return this.dadosEMV;
    }

    public void informaResultadoOperacao(@NonNull CodigosRetorno resultadoOperacao) {
        this.resultadoOperacao = resultadoOperacao;
    }

    public void informaResultadoProcessamentoEMV(@NonNull ResultadoProcessamentoEMV resultadoProcessamentoEMV) {
        this.resultadoProcessamentoEMV = resultadoProcessamentoEMV;
    }

    public void informaDeveColetarAssinatura(boolean deveColetarAssinatura) {
        this.deveColetarAssinatura = deveColetarAssinatura;
    }

    public void informaModoCapturaPIN(@NonNull ModoCapturaPIN modoCapturaPIN) {
        this.modoCapturaPIN = modoCapturaPIN;
    }

    public void informaPinCriptografado(@NonNull byte[] pinCriptografado) {
        this.pinCriptografado = pinCriptografado;
    }

    public void informaKsn(@NonNull byte[] ksn) {
        this.ksn = ksn;
    }

    public void informaDadosEMV(@NonNull byte[] dadosEMV) {
        this.dadosEMV = dadosEMV;
    }

    public void informaVerificacaoPortadorDispositivo(boolean verificacaoPortadorDispositivo) {
        this.verificacaoEfetuadaDispositivo = verificacaoPortadorDispositivo;
    }

    public enum ResultadoProcessamentoEMV {
        TRANSACAO_APROVADA_OFFLINE,
        TRANSACAO_NEGADA_OFFLINE,
        TRANSACAO_REQUER_APROVACAO_ONLINE
    }

    public enum ModoCapturaPIN {
        PIN_NAO_CAPTURADO,
        PIN_VERIFICADO_OFFLINE,
        PIN_DEVE_SER_VERIFICADO_ONLINE
    }
}
