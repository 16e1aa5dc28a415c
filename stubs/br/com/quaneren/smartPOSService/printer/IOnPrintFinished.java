// Stand-in for the quaneren smartPOSService printer callback (another app's AIDL interface on the
// device): the printer service calls it back when a job ends, with success or a failure code.
package br.com.quaneren.smartPOSService.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOnPrintFinished extends IInterface {

    /** Failure code: the printer has no paper. */
    int ERROR_NO_PAPER = 1;

    void onSuccess() throws RemoteException;

    void onFailure(int code, String message) throws RemoteException;

    abstract class Stub extends Binder implements IOnPrintFinished {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
