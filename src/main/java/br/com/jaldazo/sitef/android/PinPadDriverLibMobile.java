/*
 * Placeholder driver: its only constructor logs an error and throws, so no instance is built, and
 * the interface methods return fixed values: no BC version, false from start, 0 bytes written and
 * empty read results.
 */
package br.com.jaldazo.sitef.android;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

final class PinPadDriverLibMobile implements IPinPadDriver {


    public PinPadDriverLibMobile(Activity act, BluetoothDevice btDevice,PPMessageHandler ppMessageHandler) {
        Log.e("PinPadDriverLibMobile","Not implemented.");
        // The exception reaches whoever picks this driver, before any method below can run.
        throw new RuntimeException("PinPadDriverLibMobile not implemented.");


    }

    @Override
    public PinPadDriverFeatures getFeatures() {
        return new PinPadDriverFeatures(AbecsSupportLevel.ABECS_SUPPORT_2_ENCRYPTED,false);
    }

    @Override
    public String getCurrentBcVersion() {
        return null;
    }

    @Override
    public void setCurrentBcVersion(String bcVersion) {
    }

    @Override
    public boolean start() {
        return false;
    }

    @Override
    public void terminate() {
    }

    @Override
    public void flush() {
    }

    @Override
    public int write(byte[] data) {
        return 0;
    }

    @Override
    public PinPadDriverReadResult readCtrl(int timeout) {
        return new PinPadDriverReadResult();
    }

    @Override
    public PinPadDriverReadResult readSyn(int timeout) {
        return new PinPadDriverReadResult();
    }

    @Override
    public PinPadDriverReadResult readData(int timeout) {
        return new PinPadDriverReadResult();
    }
}
