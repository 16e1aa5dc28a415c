// Stand-in for the Sunmi printer service interface (another app's bound service on the device,
// AIDL style, reached by binding "woyou.aidlservice.jiuiv5.IWoyouService"). Stub is the
// service side: a Stub handed back by the binding is found through asInterface; any other
// binder has no printer behind it here (null).
package com.sunmi.peripheral.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface SunmiPrinterService extends IInterface {

    /**
     * Answers the length of paper printed so far (millimetres, as text) through
     * callback.onReturnString.
     */
    void getPrintedLength(InnerResultCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements SunmiPrinterService {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static SunmiPrinterService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof SunmiPrinterService ? (SunmiPrinterService) local : null;
        }
    }

    /**
     * The service on this device. The terminal has one printer, the one the smartPOSService
     * printer stand-in prints on, so the paper used is its printed lines at one text line's
     * height (24 dots at 8 dots per millimetre).
     */
    class Device extends Stub {
        private static final int LINE_MM = 3;

        @Override
        public void getPrintedLength(InnerResultCallback callback) throws RemoteException {
            callback.onReturnString(String.valueOf(
                    br.com.quaneren.smartPOSService.printer.PrinterService.getPrintedLines().size() * LINE_MM));
        }
    }
}
