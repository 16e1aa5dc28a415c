// Stand-in for the Sunmi pay SDK's PIN pad (a device): takes the texts, mode and custom keyboard
// layout, opens a PIN entry (the digit order is "1234567890", or shuffled when the
// configuration asks for a random keyboard) and cancels it. Nobody types on this device, so an
// open entry only ends by cancelInputPin.
package com.sunmi.pay.hardware.aidlv2.pinpad;

import android.os.Bundle;
import android.os.RemoteException;

import com.sunmi.pay.hardware.aidlv2.bean.PinPadConfigV2;
import com.sunmi.pay.hardware.aidlv2.bean.PinPadDataV2;
import com.sunmi.pay.hardware.aidlv2.bean.PinPadTextConfigV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PinPadOptV2 {
    private PinPadListenerV2 listener;

    /**
     * Returns the order of the digit keys on screen.
     */
    public synchronized String initPinPad(PinPadConfigV2 config, PinPadListenerV2 listener) throws RemoteException {
        this.listener = listener;
        if (config.isOrderNumKey()) {
            return "1234567890";
        }
        List<Character> digits = new ArrayList<>();
        for (char c : "1234567890".toCharArray()) {
            digits.add(c);
        }
        Collections.shuffle(digits);
        StringBuilder order = new StringBuilder();
        for (char c : digits) {
            order.append(c);
        }
        return order.toString();
    }

    public int setPinPadText(PinPadTextConfigV2 textConfig) throws RemoteException {
        return textConfig == null ? -1 : 0;
    }

    public int setPinPadMode(Bundle mode) throws RemoteException {
        return mode == null ? -1 : 0;
    }

    public int setVisualImpairmentModeParam(Bundle params) throws RemoteException {
        return params == null ? -1 : 0;
    }

    public int importPinPadData(PinPadDataV2 data) throws RemoteException {
        return (data == null || data.rows * data.clos > data.keyMap.length) ? -1 : 0;
    }

    /**
     * Ends the open entry, which reports onCancel.
     */
    public void cancelInputPin() throws RemoteException {
        PinPadListenerV2 open;
        synchronized (this) {
            open = listener;
            listener = null;
        }
        if (open != null) {
            open.onCancel();
        }
    }
}
