/*
 * Holds which contactless LEDs are lit and turns that set into a fixed four-slot array, one slot
 * per LED bit position.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.definicoes;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

/**
 * @class LedsContactless
 */
public class LedsContactless {

    /**
     * Each colour is a single bit, so the bit's position i is the slot that checaLedsAcesos fills
     * with 1 << i.
     */
    public static final int LED_AZUL     = 0x01;
    public static final int LED_AMARELO  = 0x02;
    public static final int LED_VERDE    = 0x04;
    public static final int LED_VERMELHO = 0x08;

    private static final int QTDE_LEDS   = 4;

    private List<Integer> ledsAcesos;

    public LedsContactless(@NonNull Integer[] ledsAcesos) {
        // Arrays.asList gives a fixed-size view backed by the caller's array, so later writes to
        // that array change which LEDs count as lit.
        this.ledsAcesos = Arrays.asList(ledsAcesos);
    }

    public int[] checaLedsAcesos() {
        int[] vetorLeds = {0, 0, 0, 0};

        for (int i = 0; i < QTDE_LEDS; i++) {
            // For i = 0..3 this yields 1, 2, 4 and 8. A list holding only LED_VERDE gives {0, 0,
            // 4, 0}, and values other than these four masks are ignored.
            int led = 1 << i;
            if (ledsAcesos.contains(led)) {
                vetorLeds[i] = led;
            }
        }

        return vetorLeds;

    }

}
