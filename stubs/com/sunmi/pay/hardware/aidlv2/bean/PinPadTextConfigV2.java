// Stand-in for the Sunmi pay SDK's PIN pad texts bean (a device SDK).
package com.sunmi.pay.hardware.aidlv2.bean;

public class PinPadTextConfigV2 {
    public String inputPin;
    public String inputOfflinePin;
    public String reinputOfflinePinFormat;
}
