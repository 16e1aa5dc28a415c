package br.com.talrezo.sunmi.ppcomp.hemv;

//
// HEMVLog - Quick solution for a higher level logic
//
public class HEMVLog {
    private static String logTag = "HEMV-JAVA";
    private static StringBuilder logLevel = new StringBuilder();

    //
    // setLevel
    //
    /**
     * @param level '+' or '-', to add or remove 1 level to indentation
     */
    protected static void setLevel(char level) {
        // Every '-' needs an earlier '+'. deleteCharAt(0) on an empty builder throws
        // StringIndexOutOfBoundsException.
        if (level == '+')
            logLevel.append('\t');
        if (level == '-')
            logLevel.deleteCharAt(0);
    }

    /**
     * The body is empty, so callers' format strings are never evaluated.
     */
    protected static void show(String format, Object... argList) {
    }

    /**
     * A null text or array is skipped without output.
     */
    protected static void showHex(String text, byte[] hexValue) {
        if (text != null && hexValue != null) {
            showHex(text, hexValue, hexValue.length);
        }
    }

    protected static void showHex(String text, byte[] hexValue, int valueSize) {
    }

}
