/*
 * Placeholder driver: its only constructor logs an error and throws, so no instance is built, and
 * the interface methods return fixed values: no BC version, false from start, 0 bytes written and
 * empty read results.
 */
package br.com.jaldazo.sitef.android;

import android.app.Activity;
import android.util.Log;

final class PinPadDriverLibToP implements IPinPadDriver {


    public PinPadDriverLibToP(Activity act, boolean useSmallToneFile, PPMessageHandler ppMessageHandler, CliSiTef.IPpcompInfoListener listener) {
        Log.e("PinPadDriverLibToP","Not implemented.");
        // The exception reaches whoever picks this driver, before any method below can run.
        throw new RuntimeException("PinPadDriverLibToP not implemented.");
    }



    @Override
    public PinPadDriverFeatures getFeatures() {
        return new PinPadDriverFeatures(AbecsSupportLevel.ABECS_SUPPORT_0_NONE,false);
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
