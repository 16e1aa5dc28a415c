// Stand-in for the Sunmi pay SDK's security module (a device): no key has been injected into
// this terminal, so every operation that needs a key (check value, working key load under a
// master key, DUKPT KSN, encryption) fails with the module's "key not found" error (-3004).
package com.sunmi.pay.hardware.aidlv2.security;

import android.os.RemoteException;

public class SecurityOptV2 {
    private static final int KEY_NOT_FOUND = -3004;

    public int getKeyCheckValue(int keySystem, int keyIndex, byte[] checkValue) throws RemoteException {
        return KEY_NOT_FOUND;
    }

    public int saveCiphertextKey(int keyType, byte[] keyValue, byte[] checkValue, int encryptIndex, int keyAlgType, int keyIndex) throws RemoteException {
        return KEY_NOT_FOUND;
    }

    public int dukptCurrentKSN(int keyIndex, byte[] ksn) throws RemoteException {
        return KEY_NOT_FOUND;
    }

    public int dukptIncreaseKSN(int keyIndex) throws RemoteException {
        return KEY_NOT_FOUND;
    }

    public int dataEncrypt(int keyIndex, byte[] dataIn, int encryptMode, byte[] iv, byte[] dataOut) throws RemoteException {
        return KEY_NOT_FOUND;
    }

    public int dataEncryptDukptEx(int keySelect, int keyIndex, byte[] dataIn, int encryptMode, byte[] iv, byte[] dataOut) throws RemoteException {
        return KEY_NOT_FOUND;
    }
}
