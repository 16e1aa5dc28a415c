// Stand-in for the Sunmi pay SDK's certification authority public key bean (a device SDK).
package com.sunmi.pay.hardware.aidlv2.bean;

public class CapkV2 {
    public byte[] rid;
    public byte index;
    public byte[] modul;
    public byte[] exponent;
    public byte[] checkSum;
}
