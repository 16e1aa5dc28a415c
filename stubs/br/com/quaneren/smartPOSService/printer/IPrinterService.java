// Stand-in for the quaneren smartPOSService printer interface (another app's AIDL service on the
// device, reached by the action "br.com.quaneren.smartPOSService.action.PRINTER_SERVICE"). Stub is
// the service side: a Stub handed back by the binding is found through asInterface; any other
// binder has no printer behind it here (null).
package br.com.quaneren.smartPOSService.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPrinterService extends IInterface {

    boolean isConnected() throws RemoteException;

    int getPrinterWidth() throws RemoteException;

    void eject(IOnPrintFinished onPrintFinished) throws RemoteException;

    void setEnableAutoEject(boolean enable) throws RemoteException;

    void printText(String text, IOnPrintFinished onPrintFinished) throws RemoteException;

    void printImage(Bitmap bitmap, IOnPrintFinished onPrintFinished) throws RemoteException;

    abstract class Stub extends Binder implements IPrinterService {
        private static final String DESCRIPTOR = "br.com.quaneren.smartPOSService.printer.IPrinterService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IPrinterService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPrinterService ? (IPrinterService) local : null;
        }
    }
}
