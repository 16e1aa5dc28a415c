// Stand-in for the Sunmi pay SDK's EMV transaction data bean (a device SDK).
package com.sunmi.pay.hardware.aidlv2.bean;

public class EMVTransDataV2 {
    public String amount;
    public int flowType;
    public int cardType;
}
