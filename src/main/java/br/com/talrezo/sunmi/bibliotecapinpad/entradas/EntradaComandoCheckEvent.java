/*
 * Describes a check-event request: the events to watch for, with duplicates dropped, and an
 * optional timeout. It also declares the callback shape that receives a SaidaComandoCheckEvent.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import androidx.annotation.NonNull;

import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoCheckEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * @class EntradaComandoCheckEvent
 */
public class EntradaComandoCheckEvent {

    public enum Eventos {
        VERIFICA_PRESSIONAMENTO_TECLAS,
        VERIFICA_PASSAGEM_CARTAO_MAGNETICO,
        VERIFICA_INSERCAO_ICC,
        VERIFICA_REMOCAO_ICC,
        VERIFICA_APROXIMACAO_CTLS
    }

    private List<Eventos> listaEventosVerificados;
    private int timeout;

    public interface CheckEventCallback {
        void eventoRecebido(SaidaComandoCheckEvent saidaComandoCheckEvent);
    }

    public EntradaComandoCheckEvent(@NonNull List<Eventos> listaEventosVerificados) {
        // Stores a fresh de-duplicated copy, so later changes to the caller's list are not seen
        // here.
        this.listaEventosVerificados = removeEventosRepetidos(listaEventosVerificados);
        // The timeout stays -1 until informaTimeout is called.
        this.timeout = -1;
    }

    /**
     * Keeps the first occurrence of each event in its original order, so [A, B, A] becomes [A, B].
     * An empty list yields an empty list.
     */
    private List<Eventos> removeEventosRepetidos(@NonNull List<Eventos> listaEventosVerificados) {
        List<Eventos> ev = new ArrayList<>();
        for (Eventos evento : listaEventosVerificados) {
            if (!ev.contains(evento)) {
                ev.add(evento);
            }
        }
        return ev;
    }

    public void informaTimeout(int timeout) {
        this.timeout = timeout;
    }

    @NonNull
    public List<Eventos> obtemListaEventosVerificados() {
        // Returns the internal list itself, so a caller that modifies it changes this request.
        return listaEventosVerificados;
    }

    public int obtemTimeout() {
        return timeout;
    }

}
