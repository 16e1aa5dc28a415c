// Stand-in for the Sunmi pay SDK's EMV terminal parameters bean (a device SDK); values are hex
// strings.
package com.sunmi.pay.hardware.aidlv2.bean;

public class EmvTermParamV2 {
    public String countryCode;
    public String currencyCode;
    public String currencyExp;
    public String capability;
    public String addCapability;
    public String terminalType;
    public String ifDsn;
    public String TTQ;
    public boolean isSupportExceptFile;
    public boolean useTermAIPFlg;
    public boolean forceOnline;
}
