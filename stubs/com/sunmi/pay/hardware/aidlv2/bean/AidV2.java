// Stand-in for the Sunmi pay SDK's EMV application (AID) parameters bean (a device SDK).
package com.sunmi.pay.hardware.aidlv2.bean;

public class AidV2 {
    public byte[] aid;
    public byte selFlag;
    public int paramType;
    public byte kernelType;
    public byte[] version;
    public byte[] tDOL;
    public byte[] dDOL;
    public byte[] TACDefault;
    public byte[] TACDenial;
    public byte[] TACOnline;
    public byte[] floorLimit;
    public byte[] threshold;
    public byte maxTargetPer;
    public byte targetPer;
    public byte[] merchCateCode;
    public byte[] merchId;
    public byte[] merchName;
    public byte[] termId;
    public byte[] AcquierId;
    public byte[] riskManData;
    public byte[] referCurrCode;
    public byte referCurrExp;
    public byte[] ttq;
    /** Contactless limits: 6-byte BCD amounts. */
    public byte[] cvmLmt = new byte[6];
    public byte[] termClssLmt = new byte[6];
    public byte[] termClssOfflineFloorLmt = new byte[6];
}
