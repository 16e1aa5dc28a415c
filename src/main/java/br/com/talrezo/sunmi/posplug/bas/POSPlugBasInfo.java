/*
 * Reads the last battery-changed broadcast and turns it into either a whole charge percentage or a
 * bit mask of battery flags. Both public methods fetch the Intent the same way and share one
 * helper that converts level and scale into a percentage.
 */
package br.com.talrezo.sunmi.posplug.bas;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class POSPlugBasInfo {

    /**
     * Divides by scale as a float, so level 45 with scale 100 gives 45.0 and then 45; with no
     * Intent the result is -1.
     */
    private static int percentagemCargaBateria(Intent i) {
        if(i != null) {
            int level;
            float scale;
            float batteryPct;

            level = i.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            scale = i.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            // A missing extra feeds -1 into the division, so level 50 with scale -1 gives -5000.
            batteryPct = level / scale * 100;

            return (int) batteryPct;
        } else
            return -1;
    }

    // Monta a mascara de bits de status da bateria
    public static long statusBateria(Context context) {
        long valorStatusBateria = 0;
        // Passing a null receiver registers nothing and only returns the sticky Intent, which may
        // be null.
        Intent batteryStatus = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if(batteryStatus != null) {
            int status;
            int plugEnergia;
            int bateria;

            status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            if (status == BatteryManager.BATTERY_STATUS_FULL) {
                // Full and charging are exclusive branches, so at most one of 0x01 or 0x20 is set.
                valorStatusBateria |= 0x01L;
            } else if(status == BatteryManager.BATTERY_STATUS_CHARGING) {
                valorStatusBateria |= 0x20L;
            }

            plugEnergia = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Only USB or AC power sets 0x10; any other plug value leaves it clear.
            if(plugEnergia == BatteryManager.BATTERY_PLUGGED_USB || plugEnergia == BatteryManager.BATTERY_PLUGGED_AC)
                valorStatusBateria |= 0x10L;

            bateria = percentagemCargaBateria(batteryStatus);

            // At most one of 0x08 (0%), 0x04 (1-15%) or 0x02 (16-25%) is set, and none above 25%
            // or at -1; 12% charging on AC gives 0x20|0x10|0x04 = 0x34.
            if(bateria == 0)
                valorStatusBateria |= 0x08L;
            else
                if(bateria >= 1 && bateria <= 15)
                    valorStatusBateria |= 0x04L;
                else
                    if(bateria >= 16 && bateria <= 25)
                        valorStatusBateria |= 0x02L;
        }

        // Stays 0 when no broadcast was available.
        return valorStatusBateria;
    }

    public static int cargaBateria(Context context) {
        Intent bateria = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return percentagemCargaBateria(bateria);
    }

}
