package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import androidx.annotation.NonNull;

import br.com.talrezo.sunmi.bibliotecapinpad.InterfaceUsuarioPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;

/**
 * @class EntradaComandoOpen
 */
public class EntradaComandoOpen {

    public interface OpenCallback {
        void comandoOpenEncerrado(CodigosRetorno codigosRetorno);
    }

    private InterfaceUsuarioPinpad interfaceUsuarioPinpad;

    /**
     * The interface receives the pinpad's messages, PIN entry state and menus while it is open.
     */
    public EntradaComandoOpen(@NonNull InterfaceUsuarioPinpad interfaceUsuarioPinpad) {
        this.interfaceUsuarioPinpad = interfaceUsuarioPinpad;
    }

    @NonNull
    public InterfaceUsuarioPinpad obtemInterfaceUsuarioPinpad() {
        return interfaceUsuarioPinpad;
    }
}
