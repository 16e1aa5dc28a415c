// Stand-in for the Sunmi pay SDK's card reader (a device): no card is present in any slot, so a
// search finds nothing, presence reports "absent" (1; 2 would be "present") and an APDU fails
// with the reader's "module is not powered" error (-2802).
package com.sunmi.pay.hardware.aidlv2.readcard;

import android.os.RemoteException;

public class ReadCardOptV2 {

    public int getCardExistStatus(int cardType) throws RemoteException {
        return 1;
    }

    /**
     * With no card present, a search never reports one.
     */
    public void checkCardEx(int cardType, int ctrCode, int stopOnError, CheckCardCallbackV2 callback, int timeout) throws RemoteException {
    }

    public void cancelCheckCard() throws RemoteException {
    }

    public int cardOff(int cardType) throws RemoteException {
        return 0;
    }

    public int transmitApdu(int cardType, byte[] apdu, byte[] response) throws RemoteException {
        return -2802;
    }
}
