/*
 * Logging entry points used by the pinpad tasks. Every method body is empty, so each call has no
 * effect.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.util;

public class Logs {
    public static void appendLog(String tag, String logMsg) {
    }

    public static void appendLogInput(String tag, String cmd, String input) {
    }

    public static void appendLogOutput(String tag, String cmd, int result, String output) {
    }
}
