/*
 * Holds connection settings for the module (address, port, a parameter list and a communication
 * type) and logs through the library. As written, the connect, disconnect and message exchange
 * calls each return -1, and conecta logs that value first.
 */
package br.com.jaldazo.sitef.android;

import android.content.Context;

import br.com.jaldazo.sitef.JCliSiTefI;

/**
 * GerComunicacao tem a função de gerenciar a funções de comunicação necessárias
 * para o modulo.
 * 
 */
final class GerComunicacao {

    private final Parametros listaParametros;
    private final JCliSiTefI clisitefi;
    private final Context context;
    private int porta = 4096;
    private int tipoComunicacao = 0;
    private String ip = "";

    public GerComunicacao(JCliSiTefI libsitef, Context context) {
        this.context = context;
        this.clisitefi = libsitef;
        listaParametros = new Parametros();
    }

    /**
     * Each message goes both to the pin pad bridge through pinPadBTExecuta with code 80 and to the
     * library log under the GerComunicacao tag.
     */
    private void log(String toLog) {
        clisitefi.pinPadBTExecuta(80, toLog);
        CliSiTefI.log("GerComunicacao", toLog);
    }

    public final void setIP(String ip) {
        this.ip = ip;
    }

    public final void setPorta(int porta) {
        this.porta = porta;
    }

    public final void setParametros(String key, String val) {
        listaParametros.setParametro(key, val);
    }

    public final void setTipoComunicacao(String tipoCom) {
        this.tipoComunicacao = 0;
    }

    public final int conecta() {
        int r = -1;

        log("conecta: " + r);
        return r;
    }

    public final int desconecta() {
        return -1;
    }

    public final int enviaRecebeMensagem() {
        return -1;
    }
}
