/*
 * Implements HEMVListener by forwarding each kernel request (offline PIN, online PIN, terminal
 * data, CAPK lookup, result notification) to a native method, so the answers come from native
 * code. Offline PIN requests first push the retry count to the pinpad when a UI interface is
 * registered.
 */
package br.com.talrezo.sunmi.ppcomp.hemv;

import br.com.talrezo.sunmi.ppcomp.PINplug;
import br.com.talrezo.sunmi.ppcomp.UI;

//
// HEMVCbk - Adds the C part of EMV callback to the EMV Kernel
//
public class HEMVCbk implements HEMVListener {

    @Override
    public int onGetOfflinePIN(int pTryCount) {
        // Show retry count
        if (UI.getInterface() != null)
            PINplug.setPinpadRetry(pTryCount);

        // The try count reaches native code whether or not a UI exists.
        return getOfflinePIN(pTryCount);
    }

    @Override
    public int onInfResult(int pResult) {
        return infResult(pResult);
    }

    @Override
    public int onGetOnlinePIN() {
        return getOnlinePIN();
    }

    @Override
    public byte[] onGetTermData(int pTag) {
        return getTermData(pTag);

    }

    @Override
    public byte[] onGetCAPK(byte[] pRid, int pIndex) {
        return getCAPK(pRid, pIndex);
    }

    private native int infResult(int pResult);

    private native byte[] getCAPK(byte[] pRid, int pIndex);

    private native byte[] getTermData(int pTag);

    private native int getOnlinePIN();

    private native int getOfflinePIN(int pTryCount);

} //end class
