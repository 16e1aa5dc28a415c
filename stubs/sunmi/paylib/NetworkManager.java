// Stand-in for the Sunmi pay SDK's network manager (SunmiPayKernel.mINetworkManager, a device):
// the active SIM slot and the APN in use there, from sunmi-device.properties. The APN comes back
// as JSON {"name", "user", "password"}; a slot other than the active one has none (null).
package sunmi.paylib;

import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Properties;

public class NetworkManager {
    private final Properties settings;

    NetworkManager(Properties settings) {
        this.settings = settings;
    }

    public int getCurrentNetworkSlot() throws RemoteException {
        return Integer.parseInt(settings.getProperty("network.slot", "-1").trim());
    }

    public String getCurrentAPN(int slot) throws RemoteException {
        if (slot < 0 || slot != getCurrentNetworkSlot()) {
            return null;
        }
        try {
            JSONObject apn = new JSONObject();
            apn.put("name", settings.getProperty("apn.name", ""));
            apn.put("user", settings.getProperty("apn.user", ""));
            apn.put("password", settings.getProperty("apn.password", ""));
            return apn.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
