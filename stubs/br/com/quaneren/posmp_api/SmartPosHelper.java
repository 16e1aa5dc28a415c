// Stand-in for the quaneren smart-POS SDK's entry point (a vendor SDK on the device): init once per
// process, then getInstance(); its connectivity answers the APN in use from quaneren-device.properties.
package br.com.quaneren.posmp_api;

import android.content.Context;

import br.com.quaneren.posmp_api.store.AppStatus;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SmartPosHelper {

    private static SmartPosHelper instance;

    private final Connectivity connectivity = new Connectivity();

    private SmartPosHelper() {
    }

    public static synchronized void init(Context context, AppStatus status) {
        if (instance == null) {
            instance = new SmartPosHelper();
        }
    }

    public static synchronized SmartPosHelper getInstance() {
        return instance;
    }

    public Connectivity getConnectivity() {
        return connectivity;
    }

    public static class Connectivity {

        /** The APN of the mobile network in use ("" when none is set). */
        public String getApnInfo() {
            Properties settings = new Properties();
            try (InputStream in = SmartPosHelper.class.getResourceAsStream("/quaneren-device.properties")) {
                if (in != null) {
                    settings.load(in);
                }
            } catch (IOException ignored) {
                // no settings: no APN
            }
            return settings.getProperty("apn.name", "");
        }
    }
}
