package br.com.jaldazo.sitef;

/**
 * The payment client library as its Java helpers see it. pinPadBTExecuta runs a function of the
 * library's pinpad layer; function 80 writes the text given to the library's log.
 */
public interface JCliSiTefI {

    int pinPadBTExecuta(int funcao, String dados);
}
