package br.com.talrezo.sunmi.bibliotecapinpad.comum;

import android.app.Activity;
import android.view.View;

import br.com.talrezo.sunmi.bibliotecapinpad.TecladoPINVirtual;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.IdentificacaoTeclaPIN;

import java.util.Map;

/**
 * Implementação do teclado PIN virtual para a plataforma Android SUNMI.
 */
public class TecladoPINVirtualImplementacao extends TecladoPINVirtual {
	/**
	 * Construtor.
	 *
	 * @param activityInicial Contexto atual da aplicação.
	 * @param layoutInicial Layout a ser utilizado.
	 * @param identificacaoTeclasPorId Tabela indicando o mapeamento dos
	 *                                 identificadores das teclas com o Id dos
	 *                                 botões contidos no layout.
	 */
	public TecladoPINVirtualImplementacao(Activity activityInicial, View layoutInicial, Map<IdentificacaoTeclaPIN, Integer> identificacaoTeclasPorId) {
		// All three arguments go unchanged to TecladoPINVirtual; this class adds no behaviour. The
		// map must pair each key identifier with a button id contained in layoutInicial.
		super(activityInicial, layoutInicial, identificacaoTeclasPorId);
	}

}
