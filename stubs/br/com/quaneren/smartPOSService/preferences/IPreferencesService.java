// Stand-in for the quaneren smartPOSService preferences interface (another app's AIDL service on the
// device, reached by the action "br.com.quaneren.smartPOSService.action.PREFERENCES_SERVICE").
// Stub is the service side, found through asInterface; this device has no preferences service
// here, so a binding answers null and the wrapper reports it as not connected.
package br.com.quaneren.smartPOSService.preferences;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPreferencesService extends IInterface {

    boolean isConnected() throws RemoteException;

    IProxy getProxy() throws RemoteException;

    IProxy getProxyByType(String type) throws RemoteException;

    abstract class Stub extends Binder implements IPreferencesService {
        private static final String DESCRIPTOR = "br.com.quaneren.smartPOSService.preferences.IPreferencesService";

        public static IPreferencesService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPreferencesService ? (IPreferencesService) local : null;
        }
    }
}
