package br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output;

/**
 * Filled by PPCompAndroid.abecsLookResp: the return code, the id of the response found and its
 * data as text.
 */
public class AbecsLookRespOutput {
    public int returnCode;
    public int respId;
    public String respData;
}
