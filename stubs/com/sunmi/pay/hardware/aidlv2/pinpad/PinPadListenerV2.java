// Stand-in for the Sunmi pay SDK's PIN pad listener (a device SDK, AIDL style): what the PIN
// entry screen reports.
package com.sunmi.pay.hardware.aidlv2.pinpad;

import android.os.RemoteException;

public interface PinPadListenerV2 {
    void onPinLength(int length) throws RemoteException;

    void onConfirm(int status, byte[] pinBlock) throws RemoteException;

    void onCancel() throws RemoteException;

    void onError(int code) throws RemoteException;

    abstract class Stub implements PinPadListenerV2 {
    }
}
