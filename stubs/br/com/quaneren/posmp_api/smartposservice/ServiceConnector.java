// Stand-in for the quaneren smart-POS SDK's service connector (a vendor SDK binding the
// smartPOSService app's services on the device). The device's services are stood in for by the
// classes of the same names in stubs/br/com/quaneren/smartPOSService: bind hands the listener a new
// instance of the class named, or null when the device has no such service here.
package br.com.quaneren.posmp_api.smartposservice;

import android.content.Context;
import android.os.IBinder;
import android.util.Log;

public class ServiceConnector {

    private static final String TAG = "ServiceConnector";

    private final String action;
    private final String className;

    public ServiceConnector(String action, String className) {
        this.action = action;
        this.className = className;
    }

    public void bind(Context context, ConnectionListener listener) {
        IBinder service = null;
        try {
            service = (IBinder) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.w(TAG, "No service " + className + " for " + action + ": " + e);
        }
        listener.onServiceConnected(service);
    }

    public void unbind(Context context, ConnectionListener listener) {
        listener.onServiceConnected(null);
    }

    public interface ConnectionListener {
        void onServiceConnected(IBinder service);
    }
}
