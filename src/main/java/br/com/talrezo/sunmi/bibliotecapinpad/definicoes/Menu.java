package br.com.talrezo.sunmi.bibliotecapinpad.definicoes;

import java.util.List;

/**
 * @class Menu
 *
 * Menu que a biblioteca pede para a aplicação exibir. A opção escolhida (a partir de 1, ou -1 se
 * nenhuma) volta pelo MenuCallback.
 */
public class Menu {

    public interface MenuCallback {
        void informaOpcaoSelecionada(int opcaoSelecionada);
    }

    private String tituloMenu;
    private List<String> opcoesMenu;
    private int timeout;
    private MenuCallback menuCallback;

    public void informaTituloMenu(String tituloMenu) {
        this.tituloMenu = tituloMenu;
    }

    public void informaOpcoesMenu(List<String> opcoesMenu) {
        this.opcoesMenu = opcoesMenu;
    }

    public void informaTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void informaMenuCallback(MenuCallback menuCallback) {
        this.menuCallback = menuCallback;
    }

    public String obtemTituloMenu() {
        return tituloMenu;
    }

    public List<String> obtemOpcoesMenu() {
        return opcoesMenu;
    }

    public MenuCallback obtemMenuCallback() {
        return menuCallback;
    }
}
