/*
 * Turns a message code into display text in Portuguese, Spanish or English, picked from the
 * default locale's language on each call. A static initializer fills one map per language with the
 * same keys. buildMessage points the shared currentMessages field at the chosen map, looks up the
 * pattern and, when an argument is given, puts it in place of the pattern's %s.
 */
package br.com.jaldazo.sitef.android;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class LanguageHelper {
    /**
     * Raw maps keyed by MsgCode with String values; buildMessage casts each lookup back to String.
     */
    static final Map messagesPtbr = new HashMap();
    static final Map messagesEs = new HashMap();
    static final Map messagesEn = new HashMap();
    static {
        messagesPtbr.put(MsgCode.UNKNOWN, "ERRO");
        messagesEs.put(MsgCode.UNKNOWN, "ERROR");
        messagesEn.put(MsgCode.UNKNOWN, "ERROR");
        messagesPtbr.put(MsgCode.UNDEFINED, "ERRO (%s)");
        messagesEs.put(MsgCode.UNDEFINED, "ERROR (%s)");
        messagesEn.put(MsgCode.UNDEFINED, "ERROR (%s)");
        messagesPtbr.put(MsgCode.PROCESSING, "Processando...");
        messagesEs.put(MsgCode.PROCESSING, "En proceso...");
        messagesEn.put(MsgCode.PROCESSING, "Processing...");
        messagesPtbr.put(MsgCode.SELECT_AID, "Selecione conta");
        messagesEs.put(MsgCode.SELECT_AID, "Seleccionar cuenta");
        messagesEn.put(MsgCode.SELECT_AID, "Select account");
        messagesPtbr.put(MsgCode.AID_SELECTED, "Selecionado: %s");
        messagesEs.put(MsgCode.AID_SELECTED, "Seleccionado: %s");
        messagesEn.put(MsgCode.AID_SELECTED, "Selected: %s");
        messagesPtbr.put(MsgCode.PIN_ENTRY_PROMPT, "Insira Senha");
        messagesEs.put(MsgCode.PIN_ENTRY_PROMPT, "Ingresar PIN");
        messagesEn.put(MsgCode.PIN_ENTRY_PROMPT, "Enter PIN");
        messagesPtbr.put(MsgCode.PIN_ENTRY_INVPIN, "SENHA INCORRETA (RESTAM %s TENTATIVAS)");
        messagesEs.put(MsgCode.PIN_ENTRY_INVPIN, "PIN INVÁLIDO (RESTAN %s INTENTOS)");
        messagesEn.put(MsgCode.PIN_ENTRY_INVPIN, "INVALID PIN (%s REMAINING ATTEMPTS)");
        messagesPtbr.put(MsgCode.PIN_ENTRY_WARNING, "CUIDADO! O PRÓXIMO ERRO BLOQUEARÁ A SENHA");
        messagesEs.put(MsgCode.PIN_ENTRY_WARNING, "ATENCIÓN! EL ERROR SIGUIENTE BLOQUEARÁ EL PIN");
        messagesEn.put(MsgCode.PIN_ENTRY_WARNING, "WARNING! THE NEXT ERROR BLOCKS THE PIN");
        messagesPtbr.put(MsgCode.PIN_ENTRY_BLOCKED, "SENHA BLOQUEADA");
        messagesEs.put(MsgCode.PIN_ENTRY_BLOCKED, "PIN BLOQUEADO");
        messagesEn.put(MsgCode.PIN_ENTRY_BLOCKED, "PIN BLOCKED");
        messagesPtbr.put(MsgCode.PINBYPASS_LABEL, "Pular");
        messagesEs.put(MsgCode.PINBYPASS_LABEL, "Omitir");
        messagesEn.put(MsgCode.PINBYPASS_LABEL, "Skip");
        messagesPtbr.put(MsgCode.PIN_CONFIRMATION_LABEL, "Confirmar");
        messagesEs.put(MsgCode.PIN_CONFIRMATION_LABEL, "Confirmar");
        messagesEn.put(MsgCode.PIN_CONFIRMATION_LABEL, "Confirm");
        messagesPtbr.put(MsgCode.PIN_CANCEL_LABEL, "Cancelar");
        messagesEs.put(MsgCode.PIN_CANCEL_LABEL, "Cancelar");
        messagesEn.put(MsgCode.PIN_CANCEL_LABEL, "Cancel");
        messagesPtbr.put(MsgCode.PIN_CLEAR_LABEL, "Limpar");
        messagesEs.put(MsgCode.PIN_CLEAR_LABEL, "Borrar");
        messagesEn.put(MsgCode.PIN_CLEAR_LABEL, "Clear");

        // TODO: TRADUCOES: PIN_ENTRY_PROMPT_WITH_AMOUNT
    }
    /**
     * Every buildMessage call overwrites this, so it holds the map chosen by the latest call.
     */
    static Map currentMessages;
    public enum MsgCode {
        UNKNOWN
        ,UNDEFINED
        ,PROCESSING
        ,SELECT_AID
        ,AID_SELECTED
        ,PIN_ENTRY_PROMPT
        ,PIN_ENTRY_PROMPT_WITH_AMOUNT
        ,PIN_ENTRY_INVPIN
        ,PIN_ENTRY_WARNING
        ,PIN_ENTRY_BLOCKED
        ,PINBYPASS_LABEL
        ,PIN_CONFIRMATION_LABEL
        ,PIN_CANCEL_LABEL
        ,PIN_CLEAR_LABEL
    }
    /**
     * Returns the language code of the default locale, such as pt or es.
     */
    public static String getCurrentLanguage(){
        return Locale.getDefault().getLanguage();
    }
    public static String buildMessage( MsgCode msgCode, String arg1) {
        // Only pt and es have their own maps; any other language, for example fr, gets English.
        if (getCurrentLanguage().equals("pt")) {
        currentMessages = messagesPtbr;
        }else

        if (getCurrentLanguage().equals("es")) {
            currentMessages = messagesEs;
        } else {
            currentMessages = messagesEn;
        }

        String pattern = (String) currentMessages.get(msgCode);
        // A code with no entry in the chosen map, such as PIN_ENTRY_PROMPT_WITH_AMOUNT in every
        // map here, is traced and replaced by the UNKNOWN text: ERRO in Portuguese, ERROR
        // otherwise.
        if (pattern == null) {
            CliSiTefI.trace("Erro na traducao da mensagem.", msgCode.toString());
            pattern = (String) currentMessages.get(MsgCode.UNKNOWN);
        }
        // With an argument the pattern is formatted, so PIN_ENTRY_INVPIN with 2 in English gives
        // INVALID PIN (2 REMAINING ATTEMPTS). With null the pattern comes back unformatted, so any
        // %s stays in the text.
        if (arg1 != null) {
            return String.format(Locale.getDefault(), pattern, arg1);
        } else {
            return pattern;
        }

    }
}
