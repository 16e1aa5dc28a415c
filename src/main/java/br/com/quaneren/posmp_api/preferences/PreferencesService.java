/*
 * Wraps a remote preferences service reached through a ServiceConnector. open() binds with a
 * listener that stores the received binder as an IPreferencesService, and close() unbinds with
 * that same listener. The proxy getters forward to the stored interface. Callers must call open()
 * and wait until isConnected() is true before asking for a proxy; otherwise IllegalStateException
 * is thrown.
 */
package br.com.quaneren.posmp_api.preferences;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import br.com.quaneren.posmp_api.smartposservice.ServiceConnector;
import br.com.quaneren.smartPOSService.preferences.IPreferencesService;
import br.com.quaneren.smartPOSService.preferences.IProxy;

public class PreferencesService {

  private static final String TAG = "PreferencesService";

  private static final String ACTION = "br.com.quaneren.smartPOSService.action.PREFERENCES_SERVICE";
  private static final String SERVICE_CLASS_NAME = "br.com.quaneren.smartPOSService.preferences.PreferencesService";

  private final Context context;
  private final ServiceConnector connector;
  private final ServiceConnector.ConnectionListener connectionListener;
  private IPreferencesService preferencesService;

  public PreferencesService(Context context) {
    this.context = context;
    connector = new ServiceConnector(ACTION, SERVICE_CLASS_NAME);
    connectionListener = new ServiceConnector.ConnectionListener() {
      @Override
      public void onServiceConnected(IBinder service) {
        // A null binder clears the stored interface, so isConnected() and both getters then report
        // not connected.
        PreferencesService.this.preferencesService = service != null ? IPreferencesService.Stub.asInterface(service) : null;
      }
    };
  }

  public void close() {
    // Passes the listener object created in the constructor, the same one open() binds with.
    this.connector.unbind(this.context, this.connectionListener);
  }

  public IProxy getProxy() {
    if (!isConnected())
      throw new IllegalStateException("Preferences is not connected!");

    try {
      return this.preferencesService.getProxy();
    } catch (RemoteException exception) {
      // A remote failure is reported with the same exception and message as a missing connection,
      // so callers handle both cases alike.
      throw new IllegalStateException("Preferences is not connected!");
    }
  }

  public IProxy getProxyByType(String type) {
    if (!isConnected())
      throw new IllegalStateException("Preferences is not connected!");

    try {
      return this.preferencesService.getProxyByType(type);
    } catch (RemoteException exception) {
      throw new IllegalStateException("Preferences is not connected!");
    }
  }

  public boolean isConnected() {
    try {
      // The field is read once into a local because the connection callback may replace or clear
      // it between the null check and the remote call.
      IPreferencesService service = this.preferencesService;
      return service != null && service.isConnected();
    } catch (RemoteException exception) {
      return false;
    }
  }

  public void open() {
    this.connector.bind(this.context, this.connectionListener);
  }
}
