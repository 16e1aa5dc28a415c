package br.com.pridalia.possitefandroid

import android.content.ComponentName
import android.content.Intent
import com.sunmi.peripheral.printer.SunmiPrinterService
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host's part of the device under Robolectric: the Sunmi printer service, another app on the
 * terminal that the statistics library binds, answers with its stand-in.
 */
object DeviceHost {
    fun install() {
        val intent = Intent().setPackage("woyou.aidlservice.jiuiv5").setAction("woyou.aidlservice.jiuiv5.IWoyouService")
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.PrinterService"), SunmiPrinterService.Device()
        )
    }
}
