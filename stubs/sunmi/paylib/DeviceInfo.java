// Stand-in for the Sunmi pay SDK's device information (SunmiPayKernel.mIDeviceInfo, a device):
// serial number, model and ROM version of the terminal, from sunmi-device.properties.
package sunmi.paylib;

import android.os.RemoteException;

import java.util.Properties;

public class DeviceInfo {
    private final Properties settings;

    DeviceInfo(Properties settings) {
        this.settings = settings;
    }

    public String getSerialNo() throws RemoteException {
        return settings.getProperty("SN", "");
    }

    public String getModel() throws RemoteException {
        return settings.getProperty("DeviceModel", "");
    }

    public String getROMVersion() throws RemoteException {
        return settings.getProperty("ROMVersion", "");
    }
}
