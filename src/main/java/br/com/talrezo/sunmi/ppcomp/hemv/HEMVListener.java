package br.com.talrezo.sunmi.ppcomp.hemv;

/**
 * What the EMV flow asks of the BC's C part (HEMVCbk): results to report, terminal data and CA
 * public keys to supply, and online and offline PIN entry.
 */
public interface HEMVListener {

    int onGetOfflinePIN(int pTryCount);

    int onInfResult(int pResult);

    int onGetOnlinePIN();

    byte[] onGetTermData(int pTag);

    byte[] onGetCAPK(byte[] pRid, int pIndex);
}
