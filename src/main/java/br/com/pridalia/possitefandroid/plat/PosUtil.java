package br.com.pridalia.possitefandroid.plat;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import sunmi.paylib.SunmiPayKernel;

/**
 * Terminal data and platform services of the Sunmi terminal, read through its pay SDK. The
 * device readings need no context; the SIM id and runPlatformDependencies use it when there is
 * one.
 */
public class PosUtil {

    private static final String TAG = "PosUtil";

    // Code of this terminal's manufacturer sent to the AGT (two digits).
    private static final String TER_MANUFACTURER = "00";

    private static final String KERNEL_EMV = "EMVVersion";
    private static final String[] KERNELS_CTLS = {"PaywaveVersion", "PaypassVersion", "JCBVersion",
            "EntryVersion", "PUREVersion", "AEVersion", "DPASVersion", "QPBOCVersion"};

    private final Context context;

    public PosUtil(Context context) {
        this.context = context;
    }

    public String getSerialNumber() {
        try {
            return SunmiPayKernel.getInstance().mIDeviceInfo.getSerialNo();
        } catch (RemoteException e) {
            Log.e(TAG, "getSerialNumber", e);
            return "";
        }
    }

    public String getPartNumber() {
        return getSysParam("PN");
    }

    public String getTerManufacturer() {
        return TER_MANUFACTURER;
    }

    /**
     * The EMV and contactless kernel versions the terminal has, by parameter name; a kernel the
     * terminal lacks is left out.
     */
    public Map<String, String> getKernelVersions() {
        Map<String, String> kernels = new LinkedHashMap<>();
        String emv = getSysParam(KERNEL_EMV);
        if (!emv.isEmpty()) {
            kernels.put(KERNEL_EMV, emv);
        }
        for (String kernel : KERNELS_CTLS) {
            String version = getSysParam(kernel);
            if (!version.isEmpty()) {
                kernels.put(kernel, version);
            }
        }
        return kernels;
    }

    public String getKernelEMV(Map<String, String> kernelVersions) {
        String emv = kernelVersions.get(KERNEL_EMV);
        return emv != null ? emv : "";
    }

    /**
     * The contactless kernels, each ended by ';' (e.g. "PayWave 2103;PayPass 3101;"); empty when
     * there is none.
     */
    public String getKernelCTLS(Map<String, String> kernelVersions) {
        StringBuilder kernels = new StringBuilder();
        for (String kernel : KERNELS_CTLS) {
            String version = kernelVersions.get(kernel);
            if (version != null) {
                kernels.append(version).append(';');
            }
        }
        return kernels.toString();
    }

    /**
     * The version of the terminal's basic software, as the device reports it (e.g. "P2_V1.8.6").
     */
    public String getInfo() {
        try {
            return SunmiPayKernel.getInstance().mIDeviceInfo.getROMVersion();
        } catch (RemoteException e) {
            Log.e(TAG, "getInfo", e);
            return "";
        }
    }

    /**
     * The version number in the basic-software info: "P2_V1.8.6" gives "1.8.6". Info without a
     * dotted number is returned as it is.
     */
    public String getEmv(String info) {
        Matcher version = Pattern.compile("\\d+(\\.\\d+)+").matcher(info);
        return version.find() ? version.group() : info;
    }

    /**
     * The SIM card's serial number (ICCID), or empty when there is no context, no SIM or no
     * permission to read it.
     */
    public String getSimCardId() {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String iccid = telephony != null ? telephony.getSimSerialNumber() : null;
            return iccid != null ? iccid : "";
        } catch (SecurityException e) {
            Log.e(TAG, "getSimCardId", e);
            return "";
        }
    }

    /**
     * Hides the status and navigation bars while the activity shows; a swipe brings them back
     * for a moment.
     */
    public void removeBars(Activity activity) {
        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    public void restoreBars(Activity activity) {
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .show(WindowInsetsCompat.Type.systemBars());
    }

    /**
     * Connects the terminal's pay SDK, then runs block once the SDK has answered (connected or
     * not), so the caller's work always runs, after the platform is ready when it can be.
     */
    public void runPlatformDependencies(final Function0<Unit> block) {
        SunmiPayKernel.getInstance().initPaySDK(context, new SunmiPayKernel.ConnectCallback() {
            private boolean done = false;

            @Override
            public void onConnectPaySDK() {
                run();
            }

            @Override
            public void onDisconnectPaySDK() {
                Log.w(TAG, "runPlatformDependencies: pay SDK disconnected");
                run();
            }

            private void run() {
                if (!done) {
                    done = true;
                    block.invoke();
                }
            }
        });
    }

    private String getSysParam(String key) {
        try {
            String value = SunmiPayKernel.getInstance().mBasicOptV2.getSysParam(key);
            return value != null ? value : "";
        } catch (RemoteException e) {
            Log.e(TAG, "getSysParam " + key, e);
            return "";
        }
    }
}
