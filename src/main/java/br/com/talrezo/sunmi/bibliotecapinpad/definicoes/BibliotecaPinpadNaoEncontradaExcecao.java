/*
 * Checked exception that carries only a message, for when the pinpad library cannot be found.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.definicoes;

/**
 * @class BibliotecaPinpadNaoEncontradaExcecao
 */
public class BibliotecaPinpadNaoEncontradaExcecao extends Exception {

    public BibliotecaPinpadNaoEncontradaExcecao(String mensagem) {
        super(mensagem);
    }

}
