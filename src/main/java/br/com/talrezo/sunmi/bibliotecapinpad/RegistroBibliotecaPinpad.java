package br.com.talrezo.sunmi.bibliotecapinpad;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;

/**
 * RegistroBibliotecaPinpad
 *
 * Registra a implementação de PPCompAndroid utilizada pela biblioteca de Pinpad
 */
public class RegistroBibliotecaPinpad {

    /**
     * Informa à classe gestora da biblioteca a implementação de {@link PPCompAndroid} a ser utilizada
     */
    public static void informaClassesBiblioteca(PPCompAndroid ppCompAndroid) {
        // Must run before any obtemInstancia call, since the factories pass whatever
        // implementation is registered at that moment.
        GestaoBibliotecaPinpad.informaImplementacaoPPCompAndroid(ppCompAndroid);
    }

}
