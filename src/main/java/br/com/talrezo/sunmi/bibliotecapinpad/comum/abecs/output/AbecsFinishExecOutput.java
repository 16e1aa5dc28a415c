package br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output;

/**
 * Filled by PPCompAndroid.abecsFinishExec: the command's return code (1 still processing, 2
 * notification) and, with code 2, the message to show.
 */
public class AbecsFinishExecOutput {
    public int returnCode;
    public String msgNotify;
}
