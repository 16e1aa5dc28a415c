// Stand-in for the Sunmi pay SDK kernel (sunmi.paylib.SunmiPayKernel, the entry to the terminal's
// payment hardware service, a device): one instance per process whose option objects (EMV, card
// reader, system, pinpad, security, device info, network) are ready from the start. initPaySDK
// answers the connect callback at once (the service is always there) and destroyPaySDK answers
// the disconnect. Device data come from sunmi-device.properties on the class path.
package sunmi.paylib;

import android.content.Context;

import com.sunmi.pay.hardware.aidlv2.emv.EMVOptV2;
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadOptV2;
import com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2;
import com.sunmi.pay.hardware.aidlv2.security.SecurityOptV2;
import com.sunmi.pay.hardware.aidlv2.system.BasicOptV2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SunmiPayKernel {

    public interface ConnectCallback {
        void onConnectPaySDK();

        void onDisconnectPaySDK();
    }

    private static SunmiPayKernel instance;

    public EMVOptV2 mEMVOptV2;
    public ReadCardOptV2 mReadCardOptV2;
    public BasicOptV2 mBasicOptV2;
    public PinPadOptV2 mPinPadOptV2;
    public SecurityOptV2 mSecurityOptV2;
    public DeviceInfo mIDeviceInfo;
    public NetworkManager mINetworkManager;

    private ConnectCallback connectCallback;

    private SunmiPayKernel(Properties settings) {
        mReadCardOptV2 = new ReadCardOptV2();
        mEMVOptV2 = new EMVOptV2();
        mBasicOptV2 = new BasicOptV2(settings);
        mPinPadOptV2 = new PinPadOptV2();
        mSecurityOptV2 = new SecurityOptV2();
        mIDeviceInfo = new DeviceInfo(settings);
        mINetworkManager = new NetworkManager(settings);
    }

    public static synchronized SunmiPayKernel getInstance() {
        if (instance == null) {
            instance = new SunmiPayKernel(loadSettings());
        }
        return instance;
    }

    public void initPaySDK(Context context, ConnectCallback callback) {
        connectCallback = callback;
        if (callback != null) {
            callback.onConnectPaySDK();
        }
    }

    public void destroyPaySDK() {
        ConnectCallback callback = connectCallback;
        connectCallback = null;
        if (callback != null) {
            callback.onDisconnectPaySDK();
        }
    }

    private static Properties loadSettings() {
        Properties settings = new Properties();
        try (InputStream in = SunmiPayKernel.class.getClassLoader().getResourceAsStream("sunmi-device.properties")) {
            if (in != null) {
                settings.load(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return settings;
    }
}
