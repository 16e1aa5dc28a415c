package br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output;

/**
 * Filled by PPCompAndroid.abecsGetResp: the return code and, on success, the response data.
 */
public class AbecsGetRespOutput {
    public int returnCode;
    public byte[] respData;
}
