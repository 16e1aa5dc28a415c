/*
 * Answers IPosUtil queries by reading device, network and EMV data from the SunmiPayKernel
 * singleton and by binding to a printer service during construction. The binding is asynchronous,
 * so printer-backed state exists only after onServiceConnected has stored the binder. APN values
 * come from a JSON string for the active network slot, split by getAPN. The printed length is
 * requested through a shared callback that writes linesPrinted, which printLines then scales down.
 */
package com.pridalia.statisticslibrarybin.plat

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import com.pridalia.statisticslibrarybin.di.MySdkKoinComponent
import com.sunmi.peripheral.printer.InnerResultCallback
import com.sunmi.peripheral.printer.SunmiPrinterService
import org.json.JSONObject
import sunmi.paylib.SunmiPayKernel

class PosUtil(private val context: Context?): IPosUtil, MySdkKoinComponent {

    private var isInitialized = false
    /**
     * Written by innerResultCallback.onReturnString and read back by printLines, which resets it
     * to 0 before each request.
     */
    private var linesPrinted: Long = 0
    private var printerService: SunmiPrinterService? = null
    /**
     * Divisor that printLines applies to the reported printed length.
     */
    private val baseLineMM = 3
    /**
     * System parameter names queried in this order by kernelEMV, so this order fixes the order of
     * values in its result.
     */
    private val listKernels = arrayOf("EMVVersion", "PaywaveVersion", "PaypassVersion", "JCBVersion", "EntryVersion", "PUREVersion")

    init {

        // Android delivers these callbacks after bindService returns, so isSDKInitialized is false
        // until the service connects and turns false again on disconnect.
        val connService: ServiceConnection = object : ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName) {
                Log.d("BinAnalytics", "Service disconnected")
                printerService = null
                isInitialized = false
            }

            override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                Log.d("BinAnalytics", "Service connected")
                printerService = SunmiPrinterService.Stub.asInterface(binder)
                isInitialized = true
            }
        }

        val intent = Intent()
        intent.setPackage("woyou.aidlservice.jiuiv5")
        intent.action = "woyou.aidlservice.jiuiv5.IWoyouService"

        try {
            // With a null context nothing is bound and the object never initializes; an exception
            // from binding is only printed.
            context?.bindService(intent, connService, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override val isSDKInitialized: Boolean
        get() = isInitialized

    override val serialNumber: String
        get() = SunmiPayKernel.getInstance().mIDeviceInfo.getSerialNo()

    override val model: String
        get() = SunmiPayKernel.getInstance().mIDeviceInfo.getModel()

    override val apnPasswordAndUser: Pair<String, String>
        get(){
            val apn = getAPN()
            // The first element is the user and the second the password, taken from getAPN's
            // second and third values.
            return Pair(apn.second, apn.third)
        }

    override val apnName: String
        get(){
            return getAPN().first
        }

    override val kernelEMV: String
        get() {
            // Each non-null value is followed by ';', e.g. "A;B;"; if every query returns null the
            // result is an empty string.
            var kernels = ""
            listKernels.forEach {
                val temp = SunmiPayKernel.getInstance().mBasicOptV2.getSysParam(it)
                if(temp != null)
                    kernels += "$temp;"
            }
            return kernels
        }

    override val printLines: Long
        get() {
            // Reset so an earlier value is not reused; the result is non-zero only if the callback
            // has written linesPrinted before the next line reads it. A reported 300 gives 100,
            // 301 also gives 100 through integer division, and no service gives 0.
            linesPrinted = 0
            printerService?.getPrintedLength(innerResultCallback)
            return if(linesPrinted == 0L) linesPrinted else (linesPrinted / baseLineMM)
        }

    companion object

    /**
     * Returns (name, user, password); a slot of -1, or a parse or missing-key error, leaves the
     * fields not yet read as empty strings, while values read before the error are kept.
     */
    private fun getAPN():Triple<String, String, String>{
        val mINetworkManager = SunmiPayKernel.getInstance().mINetworkManager
        val currentSlot = mINetworkManager.getCurrentNetworkSlot()
        var apn = ""
        var user = ""
        var password = ""

        if (currentSlot != -1){
            try {
                val apn2 = mINetworkManager.getCurrentAPN(currentSlot)
                val json: JSONObject = JSONObject(apn2)
                apn = json.getString("name")
                user = json.getString("user")
                password = json.getString("password")
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        return Triple(apn, user, password)
    }

    // region Callback
    private val innerResultCallback: InnerResultCallback = object : InnerResultCallback() {
        @Throws(RemoteException::class)
        override fun onRunResult(isSuccess: Boolean) {
        }

        @Throws(RemoteException::class)
        override fun onReturnString(result: String?) {
            // A null result leaves linesPrinted at 0, so printLines reports 0.
            result?.let { linesPrinted = result.toLong() }
        }

        @Throws(RemoteException::class)
        override fun onRaiseException(code: Int, msg: String?) {
        }

        @Throws(RemoteException::class)
        override fun onPrintResult(code: Int, msg: String?) {
        }
    }
    //endregion
}
