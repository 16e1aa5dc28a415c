// Stand-in for the Sunmi pay SDK's constants (a device SDK): the card reader's card types, as
// bit flags that can be combined for a search.
package com.sunmi.pay.hardware.aidl;

public class AidlConstants {

    public enum CardType {
        MAGNETIC(1),
        IC(2),
        NFC(4);

        private final int value;

        CardType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
