/*
 * Runs one EMV transaction on the SunMi kernel. execute writes option flags, default TDOL/DDOL,
 * the CAPK and terminal data into the tag store, starts the kernel, then polls until a recorded
 * error or a kernel callback ends the wait. Callback methods such as kernelRequestPIN,
 * kernelRequestGoOnline and kernelTransRefuse set shared static flags, which execute and
 * getTRNResult read once polling stops. execute never resets those flags itself, so clear has to
 * run before each transaction or stale flags end the loop at once.
 */
package br.com.talrezo.sunmi.ppcomp.hemv;

import android.os.RemoteException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HEMVProcess {


    //pineMap option
    static protected final int HEMVOPT_MERCH_ONL    = 0x01;
    /**
     * Bits of execute's options argument, each tested as (options & bit) == bit. Three of them are
     * copied into tags 0x1F97 to 0x1F99, while HEMVOPT_ONL_ONLY is only checked after the kernel
     * finishes.
     */
    static protected final int HEMVOPT_NORISKMAN    = 0x02;
    static protected final int HEMVOPT_EXCP_FILE    = 0x04;
    static protected final int HEMVOPT_ONL_ONLY     = 0x08;

   //pineMap EMV_CVM_RES
    static protected final int HEMV_CVMRES_NONE         = 0x00;
    /**
     * Codes written to result[0] by getCVMResult.
     */
    static protected final int HEMV_CVMRES_OFFLINEPIN   = 0x01;
    static protected final int HEMV_CVMRES_ONLINEPIN    = 0x02;
    static protected final int HEMV_CVMRES_SIGNATURE    = 0x03;
    static protected final int HEMV_CVMRES_OFFLPINSIGN  = 0x04;
    static protected final int HEMV_CVMRES_ONLPINSIGN   = 0x05;

 //   result data
    static protected final int HEMV_1GAC_DENIED         = 0;
    /**
     * Codes written to result[1] by getTRNResult. Denied is the default when no other flag was
     * set.
     */
    static protected final int HEMV_1GAC_APPROVED       = 1;
    static protected final int HEMV_1GAC_GOONLINE       = 2;

    //EMV Tags para update terminal
    static private final List<Integer> trmTags =
            Arrays.asList(
                    0x9F1B,
                    0x1F05,
                    0x1F06,
                    0x1F0A,
                    0x9F02,
                    0x9F03,
                    0x9C,
                    0x9F41,
                    0x1F08,
                    0x1F09,
                    0x1F07,
                    0x9F35,
                    0x9F1A,
                    0x5F2A,
                    0x5F36,
                    0x9F53,
                    0x9F40,
                    0x9F33,
                    0x9F15,
                    0x9F16,
                    0x9F1C,
                    0x9F09,
                    0x9F21,
                    0x9A,
                    0x9F1E);

    /**
     * Volatile because kernel callbacks set these flags while execute polls them in its wait loop.
     */
    private static volatile boolean wasPINByPass = false;
    private static volatile boolean wasRequestedOffline = false;
    private static volatile boolean wasRequestedGoOnline = false;
    private static volatile boolean wasTransRefuse = false;
    private static volatile boolean wasTransApproved = false;
    /**
     * Set when the kernel asks for an offline PIN. A later online PIN request then reports
     * try-limit exhaustion as onInfResult(2) instead of 3.
     */
    private static boolean getOffLine = false;

    /**
     * Must run before execute, since the polling loop breaks as soon as either request flag is
     * already true.
     */
    static protected void clear(){

        wasPINByPass = false;
        wasRequestedOffline = false;
        wasRequestedGoOnline = false;
        wasTransRefuse = false;
        wasTransApproved = false;
        getOffLine = false;

    }

    /**
     * executes the kernel to start processing the transaction
     */
    static protected int execute(int options, int defTDOLLen, byte[] defTDOL, int defDDOLLen, byte[] defDDOL, byte[] result) {
        byte[] _value;
        int _index;

        HEMVLog.show("<HEMVProcess.execute>");
        HEMVLog.setLevel('+');
        HEMVLog.show("Options: %08X", options);

        HEMVCbk hCbk = new HEMVCbk();
        HEMVTags hTag = new HEMVTags();

        // option tag -> option bit
        Map<Integer, Integer> map = new HashMap<>();
        // Each tag receives 01 when its bit is in options and 00 otherwise, so all three are
        // always written. For example, options 0x05 sets 0x1F97 and 0x1F99 to 01 and 0x1F98 to 00.
        map.put(0x1F97, HEMVOPT_EXCP_FILE);
        map.put(0x1F98, HEMVOPT_NORISKMAN);
        map.put(0x1F99, HEMVOPT_MERCH_ONL);

        HEMVLog.show("Updating options...");
        for (Integer _optTag : map.keySet()) {
            _value = new byte[]{0x00};
            if ((options & map.get(_optTag)) == map.get(_optTag)) {
                byte[] vbTVR;
                _value = new byte[]{0x01};

                // Atualizando o TVR para esse caso especifico
                if (_optTag.intValue() == 0x1F97) {
                    // The TVR must already hold at least five bytes, because both log lines read
                    // vbTVR[0] to vbTVR[4].
                    vbTVR = hTag.get(0x95);
                    HEMVLog.show("UPDATE TVR IN -> (%02X %02X %02X %02X %02X)",
                            vbTVR[0], vbTVR[1], vbTVR[2], vbTVR[3], vbTVR[4]);

                    // Sets bit 0x10 of the first TVR byte, which EMV defines as the card appearing
                    // in the exception file, and writes the TVR back.
                    vbTVR[0] |= 0x10;
                    hTag.set(0x95, vbTVR);

                    HEMVLog.show("UPDATE TVR OUT -> (%02X %02X %02X %02X %02X)",
                            vbTVR[0], vbTVR[1], vbTVR[2], vbTVR[3], vbTVR[4]);
                }
            }
            hTag.set(_optTag, _value);
            HEMVLog.setLevel('+');
            HEMVLog.showHex(String.format("update - tag = %-8.8s Value ", String.format("%02X", _optTag)), _value);
            HEMVLog.setLevel('-');
        }

        // Atualizando o TLV de TDOL
        if (defTDOLLen > 0) {
            HEMVLog.show(String.format("update - HEMVTags.HTAG_TDOLDEF"));
            hTag.set(0x1F03, defTDOL);
            HEMVLog.setLevel('+');
            HEMVLog.showHex(String.format("update - tag = [%-8.8s] Value ", String.format("%02X", 0x1F03)), defTDOL);
            HEMVLog.setLevel('-');
        }

        // Atualizando o TLV de DDOL
        if (defDDOLLen > 0) {
            HEMVLog.show(String.format("update - HEMVTags.HTAG_DDOLDEF"));
            hTag.set(0x1F02, defDDOL);
            HEMVLog.setLevel('+');
            HEMVLog.showHex(String.format("update - tag = [%-8.8s] Value ", String.format("%02X", 0x1F02)), defDDOL);
            HEMVLog.setLevel('-');
        }

        // Atualizando o TLV de CAPK
        HEMVLog.show("Getting CAPK...");
        _value = hTag.get(0x84);
        // The CAPK is looked up only when the AID has at least five bytes, enough for the RID, and
        // the key index tag 0x8F is exactly one byte. Otherwise tag 0x1F01 is left untouched.
        if (_value != null && _value.length >= 5) {
            byte[] capkIdx = hTag.get(0x8F);
            if (capkIdx != null && capkIdx.length == 1) {
                _value = hCbk.onGetCAPK(_value, capkIdx[0]);
                hTag.set(0x1F01, _value);
                HEMVLog.setLevel('+');
                HEMVLog.showHex("CAPK found it!", _value);
                HEMVLog.setLevel('-');
            }
        }

        HEMVLog.show("Updating data...");
        // Each terminal tag is taken from the callback and filtered by checkingData. A null result
        // leaves that tag unchanged in the store.
        for (int i = 0; i < trmTags.size(); i++) {
            _index = trmTags.get(i);
            _value = hCbk.onGetTermData(_index);
            _value = checkingData(_index, _value);
            if (_value != null) {
                hTag.set(_index, _value);
                HEMVLog.setLevel('+');
                HEMVLog.showHex(String.format("update - tag = %-8.8s Value ",
                        String.format("%02X", _index)), _value);
                HEMVLog.setLevel('-');
            }
        }

        HEMVLog.show("Going to kernel processing...");
        try {
            SunMi.sdk.mEMVOptV2.importCardNoStatus(0);
        } catch (RemoteException e) {
            // A failure here is recorded as an error, so the loop below ends at once.
            e.printStackTrace();
            HEMVRetCode.setLastErrorCode(-1, null);
        }
        boolean bProceed = true;
        // No timeout applies. The loop ends only on a recorded error or an offline or go-online
        // request. Refusal or approval alone does not end it, and the loop sleeps via
        // SunMi.mySleep(1) between checks.
        while(bProceed) {
            if (HEMVRetCode.getLastError() != HEMVRetCode.ERR_NONE) {
                HEMVLog.show("HEMVRetCode.getLastError()=(%d)", HEMVRetCode.getLastError());
                break;
            }else if (wasRequestedOffline) {
                HEMVLog.show("wasRequestedOffline");
                break;
            }else if (wasRequestedGoOnline) {
                HEMVLog.show("wasRequestedGoOnline");
                break;
            }
            SunMi.mySleep(1);
        }

        HEMVLog.show("verifyPINTryLimit IN");
        // Runs after the kernel stops, so a PIN try limit reached during processing is still
        // reported.
        verifyPINTryLimit();
        HEMVLog.show("verifyPINTryLimit OUT");

        // A RemoteException above stored -1, which getLastError maps through its default case to
        // ERR_CARDPROBLEM (-82), so execute then returns -82.
        int retVal = HEMVRetCode.getLastError();

        // A refusal replaces whatever error was recorded, so execute returns ERR_NONE with
        // result[1] set to denied.
        if (wasTransRefuse) {
            HEMVLog.show("wasTransRefuse(retVal=(%d)->(0)", retVal);
            retVal = HEMVRetCode.ERR_NONE;  //Disapproved transactions are not an error!
        }

        HEMVLog.show("Getting Transaction Result...");
        // result must hold at least two bytes: the CVM code goes in index 0 and the first GenAC
        // outcome in index 1.
        result[0] = getCVMResult();
        result[1] = getTRNResult();
        // With the online-only option, an approval becomes a go-online. Denied and go-online
        // results are left as they are.
        if(result[1] == HEMV_1GAC_APPROVED){
            if((options & HEMVOPT_ONL_ONLY) == HEMVOPT_ONL_ONLY) {  // ONLINE ONLY
                result[1] = HEMV_1GAC_GOONLINE;
                HEMVLog.show("Forcing go Online...");
            }
        }
        HEMVLog.show("CVM Result = %d", result[0]);
        HEMVLog.show("TRN Result (First GenAC) = %d", result[1]);
        HEMVLog.show("Return = %d", retVal);
        HEMVLog.setLevel('-');
        HEMVLog.show("</HEMVProcess.execute>");

        // Every code that getLastError produces is zero or negative, so this returns retVal.
        return (retVal < 0) ? retVal : HEMVRetCode.ERR_NONE;
    }

    /**
     * Handles the kernel's request for PIN entry
     */
    static protected void kernelRequestPIN(int pinType, int remainTimes) {
        int pinResult;
        HEMVLog.show("<HEMVProcess.kernelRequestPIN>");
        HEMVLog.setLevel('+');
        HEMVLog.show("Called by SunMi Callback: onRequestShowPinPad");
        HEMVLog.show("pinType = %d", pinType);
        HEMVLog.show("remainTime = %d", remainTimes);

        HEMVCbk hemvCbk = new HEMVCbk();

        // Only type 0 (online) and type 1 (offline) are answered. Any other type returns without
        // sending a PIN status to the kernel.
        switch (pinType) {
            case 0: //ONLINE_PIN
                byte[] vbTVR = new HEMVTags().get(0x95);

                // Checks the third TVR byte, bit 0x20, the same test as verifyPINTryLimit. The
                // reported code depends on whether an offline PIN was requested earlier.
                if ((vbTVR != null) && ((vbTVR[2] & (byte)0x20) != 0x00)) {
                    if(getOffLine){
                        hemvCbk.onInfResult(2);
                    } else {
                        hemvCbk.onInfResult(3);
                    }
                }

                pinResult = hemvCbk.onGetOnlinePIN();
                HEMVLog.show("Online PIN result = %d", pinResult);
                break;

            case 1: // OFFLINE_PIN
                getOffLine = true;
                // remainTimes 0 reports 3 and a positive count reports 1. A negative count is
                // replaced by the card's PIN try counter, with no report. For example, remainTimes
                // -1 and tag 9F17 = 03 pass 3 to onGetOfflinePIN.
                switch (remainTimes) {
                    case 0:
                        hemvCbk.onInfResult(3);
                        break;
                    default:
                        if (remainTimes > -1) {
                            hemvCbk.onInfResult(1);
                            break;
                        } else {
                            remainTimes = getPINTryCounter();
                            break;
                        }
                }
                pinResult = hemvCbk.onGetOfflinePIN(remainTimes);
                HEMVLog.show("Offline PIN result = %d", pinResult);
                break;
            default:
                return;
        }

        // Caso seja um pinbypass deve passar adiante.
        if (pinResult == 2) {
            wasPINByPass = true;
        }

        try {
            // The kernel receives the same pinType it asked for, along with the callback's result
            // code.
            SunMi.sdk.mEMVOptV2.importPinInputStatus(pinType, pinResult);
        } catch (RemoteException e) {
            //nothing to do
        }
        HEMVLog.setLevel('-');
        HEMVLog.show("</HEMVProcess.kernelRequestPIN>");
    }

    /**
     * Unlike the online PIN branch, this always reports code 3, whatever getOffLine holds.
     */
    static protected void verifyPINTryLimit() {
        HEMVLog.show("<HEMVProcess.verifyPINTryLimit>");
        HEMVLog.setLevel('+');

        // TVR byte 3, bit 0x20: PIN try limit exceeded
        byte[] vbTVR = new HEMVTags().get(0x95);
        HEMVLog.showHex("TVR = ", vbTVR, 5);
        if ((vbTVR != null) && ((vbTVR[2] & (byte)0x20) != 0x00)) {
            new HEMVCbk().onInfResult(3);
            HEMVLog.show("hemvCbk.onInfResult(3)");
        }
        HEMVLog.setLevel('-');
        HEMVLog.show("</HEMVProcess.verifyPINTryLimit>");
    }

    /**
     * Marks that the kernel requested to go online
     */
    static protected void kernelRequestGoOnline() {
        HEMVLog.show("PROCESS->wasRequestedGoOnline");
        wasRequestedGoOnline = true;
    }

    /**
     * Marks that the kernel requested offline processing
     */
    static protected void kernelRequestOffline() {
        HEMVLog.show("PROCESS->wasRequestedOffline");
        wasRequestedOffline = true;
    }

    /**
     * Marks that the kernel refused the transaction
     */
    static protected void kernelTransRefuse() {
        HEMVLog.show("PROCESS->kernelTransRefuse");
        wasTransRefuse = true;
    }

    /**
     * Marks that the kernel approved the transaction
     */
    static protected void kernelTransApproved() {
        HEMVLog.show("PROCESS->kernelTransApproved");
        wasTransApproved = true;
    }

    /**
     * Only tag 0x9F09 is changed. The card's version (0x9F08) is searched for in the terminal's
     * list and 0000 is used on no match. Without a usable card version, the first two terminal
     * bytes are kept. A null or one-byte terminal value also becomes 0000, so 0x9F09 is always
     * stored.
     */
    private static byte[] checkingData(int tag, byte[] value){
        switch (tag){
            case 0x9F09: // terminal application version number(s)
                if (value != null && value.length >= 2) {
                    // pick the version matching the card's application version
                    byte[] iccAppVer = new HEMVTags().get(0x9F08);
                    if (iccAppVer != null && iccAppVer.length >= 2) {
                        byte[] _value = HEMVUtils.searchInByteArray(value, iccAppVer);
                        if (_value == null) {
                            return HEMVUtils.hexStr2Bytes("0000");
                        }
                        return _value;
                    }
                    return Arrays.copyOf(value, 2);
                }
                return HEMVUtils.hexStr2Bytes("0000");
            default:
                return value;
        }
    }

    /**
     * Refusal wins over go-online, and go-online wins over approval. For example, approved and
     * go-online both set yield HEMV_1GAC_GOONLINE.
     */
    private static byte getTRNResult() {
        byte trnResult = HEMV_1GAC_DENIED;

        if (wasTransRefuse) {
            HEMVLog.show("PROCESS -> getTRNResult (HEMV_1GAC_DENIED=(%d))", trnResult);
        } else if (wasRequestedGoOnline) {
            trnResult = HEMV_1GAC_GOONLINE;
            HEMVLog.show("PROCESS -> getTRNResult (HEMV_1GAC_GOONLINE=(%d))", trnResult);
         } else if (wasTransApproved) {
            trnResult = HEMV_1GAC_APPROVED;
            HEMVLog.show("PROCESS -> getTRNResult (HEMV_1GAC_APPROVED=(%d))", trnResult);
          }

        return trnResult;
    }

    /**
     * Tag 0x9F34 must be exactly three bytes, or the result stays NONE. The method code is the
     * first byte's low five bits, and PIN methods count only if the third byte is not 01. For
     * example, 42 03 02 gives 0x42 & 0x1F = 0x02, which is online PIN. Signature (0x1E) counts
     * whatever the third byte is.
     */
    private static byte getCVMResult() {
        byte[] _buffer;
        byte cvmResult = HEMV_CVMRES_NONE;

        _buffer = new HEMVTags().get(0x9F34);

        if (_buffer != null && _buffer.length == 3) {
            HEMVLog.show("PROCESS -> getCVMResult (%02X %02X %02X)",
                    _buffer[0], _buffer[1], _buffer[2]);

            if (_buffer[0] != 0x3F) {
                switch (_buffer[0] & 0x1F) {
                    case 0x01: // plaintext offline PIN
                    case 0x04: // enciphered offline PIN
                        if (_buffer[2] != 0x01) { // CVM not failed
                            cvmResult = HEMV_CVMRES_OFFLINEPIN;
                        }
                        break;

                    case 0x02: // enciphered online PIN
                        if (_buffer[2] != 0x01) { // CVM not failed
                            cvmResult = HEMV_CVMRES_ONLINEPIN;
                        }
                        break;

                    case 0x03: // plaintext offline PIN and signature
                    case 0x05: // enciphered offline PIN and signature
                        if (_buffer[2] != 0x01) { // CVM not failed
                            cvmResult = HEMV_CVMRES_OFFLPINSIGN;
                        }
                        break;

                    case 0x1E: // signature
                        cvmResult = HEMV_CVMRES_SIGNATURE;
                        break;

                    default : break;
                }
            }
        }
        return cvmResult;
    }

    private static int getPINTryCounter() {
        byte[] _buffer;

        _buffer = new HEMVTags().get(0x9F17);
        // Returns -1 when tag 0x9F17 is absent or is not exactly one byte. kernelRequestPIN then
        // passes that -1 on to onGetOfflinePIN.
        if (_buffer != null && _buffer.length == 1) {
            return  (int) _buffer[0];
        }
        return  -1;
    }
}
