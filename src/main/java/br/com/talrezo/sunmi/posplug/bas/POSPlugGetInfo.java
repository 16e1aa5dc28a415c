/*
 * Maps numeric info codes to device facts: strings for serial number, Android release and model,
 * an int battery level and a long battery flag mask. Unknown codes return null, -9 or -9L, and the
 * battery codes need setContext called first.
 */
package br.com.talrezo.sunmi.posplug.bas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

public class POSPlugGetInfo {
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    /**
     * Must run before getInfoInt or getInfoLong, which pass this context on to POSPlugBasInfo.
     */
    public static void setContext(Context ctx) {
        context = ctx;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getInfoString(int info) {

        switch(info) {
            case 1: // numero de serie
                // From API 26 the serial comes from Build.getSerial(), which needs the phone-state
                // permission; older releases read the Build.SERIAL field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return Build.getSerial();
                } else
                    return Build.SERIAL;
            case 26: // versao do Android
                return Build.VERSION.RELEASE;
            case 44: // modelo do POS
                return Build.MODEL;
            default:
                return null;
        }
    }

    /**
     * Code 48 yields the battery percentage, or -1 when no battery broadcast exists; any other
     * code yields -9.
     */
    public static int getInfoInt(int info) {
        switch(info) {
            case 48: // nivel de carga
                return POSPlugBasInfo.cargaBateria(context);
            default:
                return -9;
        }
    }

    /**
     * Code 22 yields the battery flag mask from POSPlugBasInfo.statusBateria; any other code
     * yields -9L.
     */
    public static long getInfoLong(int info) {
        switch(info) {
            case 22: // status da bateria
                return POSPlugBasInfo.statusBateria(context);
            default:
                return -9L;
        }
    }
}
