package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetInfo;

/**
 * @class EntradaComandoGetInfo
 *
 * The basic get-info command takes no data; the general pinpad information comes back here.
 */
public interface EntradaComandoGetInfo {
    void comandoGetInfoEncerrado(SaidaComandoGetInfo saidaComandoGetInfo);
}
