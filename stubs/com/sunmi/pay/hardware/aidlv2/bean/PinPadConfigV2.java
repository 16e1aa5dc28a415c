// Stand-in for the Sunmi pay SDK's PIN pad configuration bean (a device SDK).
package com.sunmi.pay.hardware.aidlv2.bean;

/**
 * Only holds PIN pad settings: unlike the SDK class, which crosses the AIDL service boundary as a
 * Parcelable, it cannot be parcelled, and only some fields have getters.
 */
public class PinPadConfigV2 {
    private int pinPadType;
    private int pinType;
    private int keySystem;
    private int pinKeyIndex;
    private byte[] pan;
    private int minInput;
    private int maxInput;
    private int timeout;
    private boolean supportbypass;
    private boolean orderNumKey;

    public void setPinPadType(int pinPadType) { this.pinPadType = pinPadType; }

    public void setPinType(int pinType) { this.pinType = pinType; }

    public int getPinType() { return pinType; }

    public void setKeySystem(int keySystem) { this.keySystem = keySystem; }

    public int getKeySystem() { return keySystem; }

    public void setPinKeyIndex(int pinKeyIndex) { this.pinKeyIndex = pinKeyIndex; }

    public int getPinKeyIndex() { return pinKeyIndex; }

    public void setPan(byte[] pan) { this.pan = pan; }

    public void setMinInput(int minInput) { this.minInput = minInput; }

    public void setMaxInput(int maxInput) { this.maxInput = maxInput; }

    /** Milliseconds. */
    public void setTimeout(int timeout) { this.timeout = timeout; }

    public int getTimeout() { return timeout; }

    public void setSupportbypass(boolean supportbypass) { this.supportbypass = supportbypass; }

    public void setOrderNumKey(boolean orderNumKey) { this.orderNumKey = orderNumKey; }

    public boolean isOrderNumKey() { return orderNumKey; }
}
