// Stand-in for the Sunmi pay SDK's custom PIN keyboard layout bean (a device SDK): the numeric
// grid and cancel key positions on screen and the code of each grid key.
package com.sunmi.pay.hardware.aidlv2.bean;

public class PinPadDataV2 {
    public int numX;
    public int numY;
    public int numW;
    public int numH;
    public int lineW;
    public int cancelX;
    public int cancelY;
    public int cancelW;
    public int cancelH;
    public int rows;
    public int clos;
    public byte[] keyMap = new byte[64];
}
