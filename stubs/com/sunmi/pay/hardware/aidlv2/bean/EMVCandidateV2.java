// Stand-in for the Sunmi pay SDK's EMV candidate application bean (a device SDK).
package com.sunmi.pay.hardware.aidlv2.bean;

public class EMVCandidateV2 {
    public int index;
    public String aid;
    public String appLabel;
    public String appName;
    public String appPreName;
    public int priority;
}
