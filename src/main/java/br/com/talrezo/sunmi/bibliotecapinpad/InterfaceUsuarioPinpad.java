package br.com.talrezo.sunmi.bibliotecapinpad;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.LedsContactless;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.Menu;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.NotificacaoCapturaPin;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TipoNotificacao;

/**
 * Interface implementada pela aplicação para exibir o que o Pinpad pede: mensagens, o andamento
 * da captura de PIN, os LEDs do contactless e menus (cuja opção volta pelo callback do Menu).
 */
public interface InterfaceUsuarioPinpad {

    void mensagemNotificacao(String mensagem, TipoNotificacao tipoNotificacao);

    void notificacaoCapturaPin(NotificacaoCapturaPin notificacaoCapturaPin);

    void ledsProcessamentoContactless(LedsContactless ledsContactless);

    void menu(Menu menu);
}
