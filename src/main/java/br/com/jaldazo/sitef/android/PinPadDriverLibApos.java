/*
 * Drives the pinpad through the pinpad library's direct-access channel and shows PIN entry,
 * messages and menus on an on-screen fragment. The base class turns the caller's protocol frames
 * into calls to diretoEnviaComando and diretoRecebeResposta, and polls keys through the ppFragment
 * methods. While a command runs, the library calls back into InterUsuario, which updates the
 * fragment, logs cardholder text and queues notification frames in the base class. Only the
 * Activity constructor creates the fragment and message handler, so the fragment methods and these
 * callbacks need that constructor.
 */
package br.com.jaldazo.sitef.android;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.SpannableString;
import android.util.Log;

import br.com.talrezo.sunmi.bibliotecapinpad.AcessoDiretoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.GestaoBibliotecaPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.InterfaceUsuarioPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.BibliotecaPinpadNaoEncontradaExcecao;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.LedsContactless;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.Menu;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.NotificacaoCapturaPin;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TipoNotificacao;
import br.com.talrezo.sunmi.ppcomp.PINplug;

final class PinPadDriverLibApos extends PinPadDriverLibAposPax implements IPinPadDriver {

    private PPFragmentP2 ppFragment;
    private PPMessageHandler ppMessageHandler;
    private AcessoDiretoPinpad direto;

    public PinPadDriverLibApos(Activity act, PPMessageHandler ppMessageHandler, boolean useSmallToneFile, CliSiTef.IPpcompInfoListener listener) {
        super(act.getApplicationContext());

        this.ppMessageHandler = ppMessageHandler;
        ppFragment = PPFragmentP2.newInstance(act, ppMessageHandler, useSmallToneFile);
        // Sets an initial key layout in the library's JSON form; each DSP_INICIA_PIN notification
        // replaces it with the fragment's own layout.
        PINplug.setPinpadType(1, "{\"numX\":2,\"numY\":738,\"numW\":238,\"numH\":120,\"lineW\":0,\"cancelX\":2,\"cancelY\":1104,\"cancelW\":238,\"cancelH\":240,\"rows\":5,\"clos\":3,\"keymap0\":49,\"keymap1\":50,\"keymap2\":51,\"keymap3\":52,\"keymap4\":53,\"keymap5\":54,\"keymap6\":55,\"keymap7\":56,\"keymap8\":57,\"keymap9\":27,\"keymap10\":48,\"keymap11\":13,\"keymap12\":27,\"keymap13\":12,\"keymap14\":13}");
        iniciaDiretoPinpadad();

    }



    public PinPadDriverLibApos(Context ctx) {
        super(ctx.getApplicationContext());
        iniciaDiretoPinpadad();


    }


    /**
     * Obtains the direct-access object and registers an InterUsuario to receive the library's
     * display, PIN and menu callbacks; if the library is absent, the failure is logged and
     * rethrown unchecked, so construction fails.
     */
    private void iniciaDiretoPinpadad() {
        try {
            direto = GestaoBibliotecaPinpad.obtemInstanciaAcessoDiretoPinpad(new InterUsuario());
        } catch (BibliotecaPinpadNaoEncontradaExcecao e) {
            CliSiTefI.logStackTrace(e);
            e.printStackTrace();
            throw new RuntimeException("BC n\u00e3o encontrada.",e);
        }
    }


    @Override
    public PinPadDriverFeatures getFeatures() {
        return new PinPadDriverFeatures(AbecsSupportLevel.ABECS_SUPPORT_2_ENCRYPTED,true);
    }


    @Override
    public int diretoEnviaComando(byte[] buffer, int size) {
        // Returns the library's result unchanged; the base class treats any negative value as a
        // failed send and then reports 0 bytes written.
        return direto.enviaComando(buffer,size);
    }

    @Override
    public int diretoRecebeResposta(byte[] buffer, long timeout) {
        // Returns the number of bytes placed in buffer; the base class appends them only when the
        // count is above 0.
        return direto.recebeResposta(buffer,timeout);

    }

    @Override
    public void ppFragmentHidePinpad() {
        ppFragment.hidePinpad();
    }

    @Override
    public void ppFragmentShowPinpadFuncOnly() {
        ppFragment.showPinpadFuncOnly();

    }

    @Override
    public int ppFragmentGetKey() {
        // The base class reads a result of 1 as no key pressed yet and keeps polling.
        return ppFragment.getKey();
    }


    /////////// INTERFACE USUARIO ///////////////

    private class InterUsuario implements InterfaceUsuarioPinpad {



        /**
         * Example: "A\r\nB " becomes "A  B", with two spaces because the carriage return and the
         * line feed each turn into one.
         */
        private String remendaFormatacao(String str) {
            //Junta as linhas do texto em uma so, trocando quebras de linha por espacos

            return str.replaceAll("[\r\n]"," ").trim();
        }


        /**
         * Prompt saved at DSP_INICIA_PIN and cleared at DSP_ENCERRA_PIN; notificacaoCapturaPin
         * falls back to it when the library sends an empty prompt.
         */
        private String pinMsg;
        @Override
        public void mensagemNotificacao(String msg, TipoNotificacao tipo) {
            Log.d("PPDriverPax/Interface", "mensagemNotificacao:["+msg+"] tipo:"+tipo.toString());
            // Notification types not listed below are only logged.
            switch (tipo) {
                case DSP_SENHA_BLOQUEADA:
                case DSP_SENHA_INVALIDA:
                case DSP_SENHA_ULTIMA_TENTATIVA:
                    ppFragment.showText(msg);
                    ppFragment.showPinpadNumericOnly();
                    ppFragment.setPinpadEnabled(false);
                    // Blocks the calling thread for three seconds so the PIN error text stays
                    // visible with the keypad disabled.
                    SystemClock.sleep(3000);
                    break;

                case DSP_INICIA_PIN:
                    ppFragment.showPinpadNumericOnly();
                    ppFragment.setPinpadEnabled(true);
                    PINplug.setPinpadType(1, ppFragment.createJasonLayoutInfo());
                    pinMsg = msg;
                    break;

                case DSP_ENCERRA_PIN:
                    ppFragment.hidePinpad();
                    pinMsg = null;
                    break;

                case DSP_SELECIONADO:
                case DSP_PROCESSANDO:
                    // queueNotify turns this into a notification frame only inside a notification
                    // window; the text is then shown and logged like the types below.
                    queueNotify(remendaFormatacao(msg));
                    // fallthrough
                case DSP_LIVRE:
                case DSP_RETIRE_CARTAO:
                case DSP_APROXIME_INSIRA_PASSE_CARTAO:

                case DSP_2X16:

                    ppFragment.showText(msg);
                    ppMessageHandler.logCardholderMessage(new SpannableString(msg));
                    break;
            }

        }

        @Override
        public void notificacaoCapturaPin(NotificacaoCapturaPin noti) {
            Log.d("PPDriverPax/Interface",
                    "notificacaoCapturaPin: msg:["+noti.obtemMensagemCapturaPin()+"] dig:"+noti.obtemQuantidadeDigitosPin());
            // One asterisk per digit typed so far, so only the digit count is shown.
            StringBuilder st = new StringBuilder();
            for (int i=0;i<noti.obtemQuantidadeDigitosPin();i++) st.append("*");


            // Prompt precedence: a non-empty library message, then the prompt kept from
            // DSP_INICIA_PIN, then a default; a library message is also kept in pinMsg for later
            // calls.
            if (noti.obtemMensagemCapturaPin()==null || noti.obtemMensagemCapturaPin().length()==0) {
                if (pinMsg == null) {
                    pinMsg = "DIGITE A SENHA:\n";
                }
            }
            else {
                pinMsg = noti.obtemMensagemCapturaPin();
                // Example: prompt "SENHA" with 4 digits displays "SENHA\n****".
                if (!pinMsg.endsWith("\n") && !pinMsg.endsWith("\r")) pinMsg+="\n";
            }
            ppFragment.showText(pinMsg+st.toString());
        }

        @Override
        public void ledsProcessamentoContactless(LedsContactless leds) {
        }

        @Override
        public void menu(Menu menu) {
            Log.d("PPDriverPax/Interface","menu:["+menu.obtemTituloMenu()+"]/"+menu.obtemOpcoesMenu());
            ppFragment.execMenu(menu.obtemTituloMenu(),menu.obtemOpcoesMenu().toArray(new String[0]));
            // Options go to the fragment in the library's order; status 0 means a choice was made
            // and it is reported 1-based (item 0 becomes option 1), any other status is reported
            // as -1.
            if (ppFragment.getMenuStatus()==0) {
                menu.obtemMenuCallback().informaOpcaoSelecionada(ppFragment.getMenuSelectedItem()+1);
            }
            else {
                menu.obtemMenuCallback().informaOpcaoSelecionada(-1);

            }

        }
    }
}
