package br.com.talrezo.sunmi.ppcomp;

/**
 * Optional listener set through PPCompImplementation.setListener. UI and PINplug give it the
 * pinpad's display texts, contactless LEDs and PIN entry progress, and let it answer menus
 * instead of InterfaceUsuarioPinpad.
 */
public interface IPPCompListener {

    enum MessageType {
        Display
    }

    void message(String text, MessageType type);

    /**
     * LEDs packed in the low 4 bits, the first LED highest.
     */
    void ledCallback(byte leds);

    /**
     * Returns the zero-based option chosen, or a negative value when none was.
     */
    int menu(String title, String[] options, int timeout);

    /**
     * The PIN prompt and how many digits have been typed.
     */
    void pindata(String message, int length);
}
