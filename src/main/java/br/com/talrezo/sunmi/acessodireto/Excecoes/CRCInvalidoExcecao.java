package br.com.talrezo.sunmi.acessodireto.Excecoes;

/**
 * @class CRCInvalidoExcecao
 *
 * A received frame whose CRC does not match its contents.
 */
public class CRCInvalidoExcecao extends Exception {

    public CRCInvalidoExcecao() {
        super("CRC invalido");
    }
}
