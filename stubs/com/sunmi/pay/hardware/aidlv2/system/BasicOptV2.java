// Stand-in for the Sunmi pay SDK's system options (a device): system parameters read from
// sunmi-device.properties and changed by setSysParam for the life of the process; the four
// contactless LEDs on the device and its buzzer take valid settings.
package com.sunmi.pay.hardware.aidlv2.system;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class BasicOptV2 {
    private final Map<String, String> sysParams = new HashMap<>();

    public BasicOptV2(Properties settings) {
        for (String key : settings.stringPropertyNames()) {
            sysParams.put(key, settings.getProperty(key));
        }
    }

    /**
     * Null for a parameter the device does not have.
     */
    public synchronized String getSysParam(String key) throws RemoteException {
        return sysParams.get(key);
    }

    public synchronized int setSysParam(String key, String value) throws RemoteException {
        if (key == null || value == null) {
            return -1;
        }
        sysParams.put(key, value);
        return 0;
    }

    /**
     * LEDs are numbered 1 to 4 (0 for all of them); the status is 0 or 1.
     */
    public int ledStatusOnDevice(int ledIndex, int ledStatus) throws RemoteException {
        return (ledIndex < 0 || ledIndex > 4 || ledStatus < 0 || ledStatus > 1) ? -1 : 0;
    }

    public int buzzerOnDevice(int times, int frequency, int duration, int interval) throws RemoteException {
        return (times < 0 || frequency <= 0 || duration < 0 || interval < 0) ? -1 : 0;
    }
}
