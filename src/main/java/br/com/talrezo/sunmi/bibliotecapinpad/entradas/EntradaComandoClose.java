package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

/**
 * @class EntradaComandoClose
 *
 * The close command takes no data; the caller is told here when it has ended.
 */
public interface EntradaComandoClose {
    void comandoCloseEncerrado();
}
