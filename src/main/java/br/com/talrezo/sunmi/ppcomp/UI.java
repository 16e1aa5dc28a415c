/*
 * Routes the pinpad's display, LED and menu requests to an optional IPPCompListener and to the
 * InterfaceUsuarioPinpad given to setInterface, both held through a lazily created singleton.
 * displayText decodes ISO-8859-1 bytes and sends the text to the listener. Unless a command abort
 * is flagged, it then picks a notification type by keyword and shows it on the interface. menu
 * returns the listener's answer when one is set. Otherwise it shows a Menu whose callback is this
 * singleton, and polls every 50 ms until informaOpcaoSelecionada stores a choice. setInterface
 * must run before displayText or setVirtualLeds, which call the interface without a null check.
 */
package br.com.talrezo.sunmi.ppcomp;

import br.com.talrezo.sunmi.bibliotecapinpad.InterfaceUsuarioPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.LedsContactless;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.Menu;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TipoNotificacao;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UI implements Menu.MenuCallback
{
	// ----------------------------------------------------------------------------------------------------
	// ->  Declaracoes diversas
	// ----------------------------------------------------------------------------------------------------
    private static volatile UI INSTANCE;

	/**
	 * -2 means no choice yet. informaOpcaoSelecionada writes it from the menu callback and menu
	 * polls it, so volatile makes that write visible to the waiting thread.
	 */
	private static volatile int 	menuSelected;
	/**
	 * Static and package-visible, so one interface serves every caller until setInterface replaces
	 * it.
	 */
	static InterfaceUsuarioPinpad mUI;
	/**
	 * When set, the listener receives each display text and LED byte and takes over menus
	 * entirely.
	 */
	private IPPCompListener ippCompListener = null;

	// ----------------------------------------------------------------------------------------------------
	public static UI getInstance()
	{
		UILog.show ("</getInstance>");

		if (INSTANCE == null)
		{
			synchronized (UI.class)
			{
				if (INSTANCE == null)
					INSTANCE = new UI();
			}
		}

		return INSTANCE;
	}

	// ----------------------------------------------------------------------------------------------------
	public static void setListener(IPPCompListener ippCompListener)
	{
		// Goes through getInstance so the listener lives on the singleton; passing null turns
		// listener forwarding off.
		getInstance().ippCompListener = ippCompListener;
	}

	// ----------------------------------------------------------------------------------------------------
	public static IPPCompListener getListener()
	{
		return getInstance().ippCompListener;
	}

	// ----------------------------------------------------------------------------------------------------
	// -> Helper(s)
	// ----------------------------------------------------------------------------------------------------
	private static TipoNotificacao convertStringTipoNotificacao (String data)
	{
		TipoNotificacao retorno;

		// Checks run in order with case-sensitive substring tests, and the first match wins.
		// "REAPROXIME" also contains "APROXIME", so the re-present check must come first. For
		// example, "APLICACAO INVALIDA" matches APLICA and INV and gives DSP_APP_INVALIDA before
		// the password checks; text matching nothing gives DSP_2X16.
		if (data.contains ("PROCESSANDO"))
			retorno = TipoNotificacao.DSP_PROCESSANDO;

		else if (data.contains ("NOVAMENTE") || data.contains ("REAPROXIME"))
			retorno = TipoNotificacao.DSP_REAPRESENTE_CARTAO;

		else if (data.contains ("APROXIME"))
			retorno = TipoNotificacao.DSP_APROXIME_INSIRA_PASSE_CARTAO;

		else if (data.contains ("INSIRA"))
			retorno = TipoNotificacao.DSP_INSIRA_PASSE_CARTAO;

		else if (data.contains("SELECIONE:"))
            retorno = TipoNotificacao.DSP_SELECIONE;

        else if (data.contains("SELECIONADO:"))
            retorno = TipoNotificacao.DSP_SELECIONADO;

		else if (data.contains ("APLICA") && data.contains ("INV"))
			retorno = TipoNotificacao.DSP_APP_INVALIDA;

		else if (data.contains ("BLOQUEAR") || data.contains ("BLOQUEIA"))
			retorno = TipoNotificacao.DSP_SENHA_ULTIMA_TENTATIVA;

		else if (data.contains ("INCORRETA") || (data.contains("SENHA") && data.contains ("INVALIDA")) || data.contains ("INTENTOS"))
            retorno = TipoNotificacao.DSP_SENHA_INVALIDA;

		else if (data.contains ("BLOQUEADA"))
            retorno = TipoNotificacao.DSP_SENHA_BLOQUEADA;

		else if (data.contains ("RETIRE"))
            retorno = TipoNotificacao.DSP_RETIRE_CARTAO;

		else if (data.contains ("TABELAS"))
            retorno = TipoNotificacao.DSP_ATUALIZANDO_TABELAS;

		else
            retorno = TipoNotificacao.DSP_2X16;
		return retorno;
	}

    // ----------------------------------------------------------------------------------------------------
	public static void displayText (byte[] data)
	{
		// ISO-8859-1 maps each byte to exactly one char, so any byte array decodes without
		// replacement characters.
		String text = new String(data, StandardCharsets.ISO_8859_1);

		UILog.show("</displayText - Text = [%s]>", text);

		if (getInstance().ippCompListener != null)
			getInstance().ippCompListener.message(text, IPPCompListener.MessageType.Display);

        // While an abort is flagged, the listener still gets the text but the interface does not.
        if (!PPCompImplementation.isGfAbortCmd ())
        {
            TipoNotificacao dummy = convertStringTipoNotificacao(text);
            mUI.mensagemNotificacao(text, dummy);
        }
	}

	// ----------------------------------------------------------------------------------------------------
	public static void setVirtualLeds(int[] leds)
	{
		// Reads leds[0] to leds[3], so the array must have at least four entries.
		Integer[] ledsVector = new Integer[4];
		for (int i = 0; i < 4; i++) ledsVector[i] = leds[i];

		UILog.show("</setVirtualLeds - RED [%s] - GREEN [%s] - YELLOW [%s] - BLUE [%s]>",
                Arrays.asList(ledsVector).contains(LedsContactless.LED_VERMELHO) ? "X" : " ", Arrays.asList(ledsVector).contains(LedsContactless.LED_VERDE) ? "X" : " ",
                Arrays.asList(ledsVector).contains(LedsContactless.LED_AMARELO) ? "X" : " ", Arrays.asList(ledsVector).contains(LedsContactless.LED_AZUL) ? "X" : " ");

        mUI.ledsProcessamentoContactless(new LedsContactless(ledsVector));

		if (getInstance().ippCompListener != null)
		{
			// Packs the four entries into one byte, with leds[0] as bit 0x08 down to leds[3] as
			// 0x01; any non-zero entry sets its bit. For example, {1, 0, 5, 0} gives 0x0A.
			int aux = 8;
			byte ledsByte = 0;
			for (int i = 0; i < 4; i++)
			{
				if (leds[i] != 0)
					ledsByte |= aux;

				aux = aux >> 1;
			}

			getInstance().ippCompListener.ledCallback(ledsByte);
		}
	}
	
	// ----------------------------------------------------------------------------------------------------
	public static int menu(byte[] title, byte[][] options, int timeout)
	{
		UILog.show("<menu>");
		UILog.setLevel('+');

		// Reset before the menu is shown, so a choice left from an earlier menu can't end this
		// wait.
		menuSelected = -2;

		UILog.show("Titulo = [%s]", new String(title, StandardCharsets.ISO_8859_1));
		String[] menuOptions = new String[options.length];

		for (int i = 0; i < options.length; i++)
		{
			menuOptions[i] = new String(options[i], StandardCharsets.ISO_8859_1);
			UILog.show("Item %d = [%s]", i, menuOptions[i]);
		}

		// The listener's return value is passed back unchanged, without the minus one applied on
		// the interface path.
		if (getInstance().ippCompListener != null)
			return (getInstance().ippCompListener.menu(new String(title, StandardCharsets.ISO_8859_1), menuOptions, timeout));

		Menu menu = new Menu();
		List<String> itensMenu = new ArrayList<>(Arrays.asList(menuOptions));
		menu.informaOpcoesMenu(itensMenu);
		menu.informaTituloMenu(new String(title, StandardCharsets.ISO_8859_1));
		menu.informaTimeout(timeout);
		// The singleton receives the selection through informaOpcaoSelecionada.
		menu.informaMenuCallback(UI.getInstance());

		UILog.show("Timeout = [%d]", timeout);

		// When mUI is null nothing is shown, and the loop below ends only when
		// informaOpcaoSelecionada is called by some other path.
		if (mUI != null)
			mUI.menu(menu);

		// Aguarda a selecao informada via informaOpcaoSelecionada ()
		do
		{
			try
			{
				// The loop has no deadline of its own, since the timeout goes only to Menu; an
				// interrupt is printed and polling continues.
				Thread.sleep(50);
			}
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}

		} while (menuSelected == -2);

		UILog.show("Selecionado = [%d]", menuSelected - 1);
		UILog.setLevel('-');
		UILog.show("</menu>");

		// Lowers the callback's value by one; for example, a selection of 1 returns 0.
		return menuSelected - 1;
	}
	
	// ----------------------------------------------------------------------------------------------------
	@Override
	public void informaOpcaoSelecionada(int opcaoSelecionada)
	{
        // Any value other than -2 ends the wait in menu.
        menuSelected = opcaoSelecionada;
    }
	
	// ----------------------------------------------------------------------------------------------------
	public static void setInterface (InterfaceUsuarioPinpad UI)
	{
		UILog.show ("</setInterface>");
		mUI = UI;
	}
	
	// ----------------------------------------------------------------------------------------------------
	public static InterfaceUsuarioPinpad getInterface ()
	{
		UILog.show ("</getInterface>");
		return mUI;
	}

	// ----------------------------------------------------------------------------------------------------
	private static class UILog
	{
		private static String   logTag 	  = "UI-JAVA";
		private static StringBuilder logLevel = new StringBuilder();

		/**
		 * '-' on an empty builder throws StringIndexOutOfBoundsException, so each '-' must follow
		 * a matching '+'.
		 */
		static void setLevel(char op) { if (op == '+') logLevel.append('\t'); if (op == '-') logLevel.deleteCharAt(0); }

		@SuppressWarnings("UnusedDeclaration")
		protected static void show(String format, Object... args)
		{
		}

		@SuppressWarnings("UnusedDeclaration")
		protected static void showHex(String label, byte[] array, int len)
		{
		}

		/**
		 * Each byte is masked with 0xFF and written as two upper-case hex digits; {(byte)0x80}
		 * gives "80".
		 */
		private static String bytes2HexStr(byte[] array)
		{
			StringBuilder sb = new StringBuilder();
			for (byte b: array)
			{
				String temp = Integer.toHexString(b & 0xFF);
				if (temp.length() == 1) { sb.append("0"); }
				sb.append(temp);
			}

			return sb.toString().toUpperCase();
		}
	}
}
