/*
 * Logging helpers that provide formatted and hex output, begin/end markers for terminal, EMV
 * parameter and AID dumps, and a name lookup for tag types. A shared static builder holds an
 * indent that grows by one tab on '+' and shrinks on '-'.
 */
package br.com.talrezo.sunmi.ppcomp.hcless;

import com.sunmi.pay.hardware.aidlv2.bean.AidV2;
import com.sunmi.pay.hardware.aidlv2.bean.EmvTermParamV2;

import java.util.Map;

public class HCLESS_Log {

    private static String logTag = "HCLESS-JAVA";
    private static StringBuilder logLevel = new StringBuilder();

    /**
     * Each '+' must be matched by a later '-': calling deleteCharAt(0) on an empty builder throws
     * StringIndexOutOfBoundsException. Any other character does nothing.
     */
    static void setLevel(char lv) {
        if (lv == '+') {
            logLevel.append('\t');
        }
        if (lv == '-') {
            logLevel.deleteCharAt(0);
        }
    }

    protected static void show(String fmt, Object... args) {
    }

    protected static void showHex(String text, byte[] buf, int size) {
    }

    protected static void debugDataTerm(Map < Integer, String > DataTerm){

        show("<debugDataTerm>");
        setLevel('+');
        setLevel('-');
        show("</debugDataTerm>");

    }

    protected static void debugEmvTermParam(EmvTermParamV2 emvTermParam){

        show("<debugEmvTermParam>");
        setLevel('+');

        setLevel('-');
        show("</debugEmvTermParam>");

    }

    protected static void debugAidV2(AidV2 aid){

        show("<debugAidV2>");
        setLevel('+');
        setLevel('-');
        show("</debugAidV2>");

    }

    /**
     * Only types 1, 3 and 4 have their own names; every other value, including 2, is reported as
     * HCLESS_TAG_AID.
     */
    protected static String tagTypeToString(int type){
        switch(type){
            case 1: return "HCLESS_TAG_TERMINAL";
            case 3: return "HCLESS_TAG_CAPK";
            case 4: return "HCLESS_TAG_COMMON";
        }
        return "HCLESS_TAG_AID";
    }
}
