/*
 * Runs the stage after the host answers. onlineData collects the host's tags, and execute maps the
 * host result to the kernel's code and imports it with those tags. When scripts were sent, execute
 * stores the issuer script results, then blocks until EMVListener reports finish or an error. The
 * result byte comes from the approve and refuse flags set by kernel callbacks. All state is static
 * and shared, so clear must run before each transaction, and onlineData calls must come before
 * execute.
 */
package br.com.talrezo.sunmi.ppcomp.hemv;

import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HEMVCompletion
{

    private static final String TAG_LOG = "BCSunMi v1.64";

    /**
     * hostData is emptied only here; without this call, host tags from an earlier transaction
     * would be imported again.
     */
    protected static void clear()
    {
        wasFinished = false;
        wasTransRefuse = false;
        wasTransApproved = false;
        hostData.clear();
    }

    // Barramento Local...
    private static volatile boolean wasFinished;
    private static boolean wasTransRefuse;
    private static boolean wasTransApproved;

    // Online stuff...
    private static final int HEMV_RESULT_DENIED = 0;
    private static final int HEMV_RESULT_APPROVED = 1;

    private static final int HEMVACT_ONL_DENY = 0;
    private static final int HEMVACT_ONL_APPR = 1;
    private static final int HEMVACT_UNAB_ONL = 2;

    /**
     * Host tag/value pairs as uppercase hex strings, kept in arrival order.
     */
    private static final List<OnlineTags> hostData = new ArrayList<>();

    /**
     * Generate response (First/Second) for kernel
     * @param onlineResult Host result
     * @param result receives the transaction result byte
     * @return Kernel return
     */
    @SuppressWarnings("ReassignedVariable")
    protected static int execute(int onlineResult, byte[] result) {
        int mySmiReturn;
        int iLastError;

        Log.d(TAG_LOG, "<HEMVCompletion.execute>");
        HEMVLog.show("<HEMVCompletion.execute>");

        HEMVLog.setLevel('+');

        Log.d(TAG_LOG, "Online Result = (" + onlineResult + ")");
        HEMVLog.show("Online Result = %d", onlineResult);

        // The host's codes are translated to the kernel's: host 1 becomes 0 (approve), host 2
        // stays 2 (unable to go online), and anything else, including 0, becomes 1 (deny).
        switch (onlineResult) {
            case 1:
                onlineResult = 0;   // Approved
                break;
            case 2:
                onlineResult = 2;   // unable to go online
                break;
            default:
                onlineResult = 1;   // Denied (or unknown)
        }

        Log.d(TAG_LOG, "Getting Online data...");
        HEMVLog.show("Getting Online data...");
        new HEMVCbk();
        // Set when the host sent tag 71 or 72, the EMV issuer script templates; only then are
        // script results stored.
        boolean function71or72used = false;

        String[] tags = new String[hostData.size()];
        String[] values = new String[hostData.size()];
        for (int i = 0; i < hostData.size(); i++) {
            tags[i] = hostData.get(i).getTag();
            values[i] = hostData.get(i).getValue();
            if (tags[i].equals("71") || tags[i].equals("72"))
                function71or72used = true;
            // Each '+' is paired with a '-', so indentation returns to its level after every tag.
            HEMVLog.setLevel('+');
            HEMVLog.show("update - tag = %-8.8s value = %s", tags[i], values[i]);
            HEMVLog.setLevel('-');
        }

        // A positive return from importOnlineProcStatus is used as the count of valid bytes in
        // this buffer.
        byte[] issScriptsRes = new byte[1024];

        try {
            mySmiReturn = SunMi.sdk.mEMVOptV2.importOnlineProcStatus(onlineResult, tags, values, issScriptsRes);

            Log.d(TAG_LOG, "Kernel response status = (" + mySmiReturn + ")");
            HEMVLog.show("Kernel response status = %d", mySmiReturn);
            byte[] byDF51;

            if (mySmiReturn > 0)
                HEMVLog.showHex("Kernel response status (importOnlineProcStatus)", issScriptsRes, mySmiReturn );

            // 57169 is 0xDF51. If DF51 is null, mySmiReturn stays negative and issScriptsRes
            // becomes null, so the script-result step below is skipped.
            if (mySmiReturn < 0) {
                // Fall back to the script results kept by the kernel in DF51
                byDF51 = new HEMVTags().get(57169);
                issScriptsRes = byDF51;
                if (byDF51 != null) {
                    mySmiReturn = byDF51.length;
                    if (byDF51.length > 0)
                        HEMVLog.showHex("Output data from kernel DF51=", byDF51);
                    else
                        HEMVLog.show("Output data from kernel DF51=%d", byDF51.length);
                }
                else {
                    HEMVLog.show("Output data from kernel DF51=NULL");
                }
            }

            // Example: a return of 5 with tag 71 present copies the first 5 bytes into the script
            // result tag.
            if (mySmiReturn > 0) {
                if (function71or72used) {
                    HEMVLog.showHex("Output data from kernel", issScriptsRes, mySmiReturn);
                    HEMVLog.show("Building script results...");

                    byDF51 = Arrays.copyOfRange(issScriptsRes,0, mySmiReturn);
                    new HEMVTags().set(HEMVTags.HTAG_ISR, byDF51);    // Script result TAG
                }
            }

            Log.d(TAG_LOG, "Waiting transaction result...");
            HEMVLog.show("Waiting transaction result...");
            // It polls with SunMi.mySleep(1) between checks and has no exit other than a nonzero
            // last error or wasFinished.
            while (true) {
                if (HEMVRetCode.getLastError() != 0) {
                    Log.d(TAG_LOG, "HEMVRetCode.getLastError()=(" + HEMVRetCode.getLastError() + ")");
                    HEMVLog.show("HEMVRetCode.getLastError()=(%d)", HEMVRetCode.getLastError());
                    break;
                }
                if (wasFinished) {
                    Log.d(TAG_LOG, "wasFinished");
                    HEMVLog.show("wasFinished");
                    break;
                }
                SunMi.mySleep(1);
            } // loop waiting for finished

        }
        catch(RemoteException RE) {
            // Recorded as -1, which execute returns unless a refusal was flagged.
            HEMVRetCode.setLastErrorCode(-1, null);
        }

        Log.d(TAG_LOG, "getResult...");
        // The caller must pass an array of length at least 1.
        result[0] = getTRNResult();

        iLastError = HEMVRetCode.getLastError();

        // A refusal clears the error: code -4000 stores -4000 and sets wasTransRefuse, so execute
        // returns 0 with the result DENIED.
        if (wasTransRefuse) {

            Log.d(TAG_LOG, "wasTransRefuse" + "(iLastError=(" + iLastError + ")");
            HEMVLog.show("wasTransRefuse(iLastError=(%d)->(0)", iLastError);
            iLastError = 0;
        }

        HEMVLog.show("TRN Result (Second GenAC) = [%02X]",result[0]);
        HEMVLog.show("Return = %d", iLastError);
        HEMVLog.setLevel('-');
        HEMVLog.show("</HEMVCompletion.execute>");

        // Only negative errors are returned; a positive last error yields 0.
        return  iLastError < 0 ? iLastError : 0;
    }

    /**
     * Refusal takes precedence over approval, and when neither flag is set the result is DENIED.
     */
    private static byte getTRNResult() {
        byte result = HEMV_RESULT_DENIED;

        if (wasTransRefuse) {
            result = HEMV_RESULT_DENIED;
            HEMVLog.show("COMPLETION -> getTRNResult (HEMV_RESULT_DENIED=(%d))", result);
        }
        else {
            if (wasTransApproved) {
                result = HEMV_RESULT_APPROVED;
                HEMVLog.show("COMPLETION -> getTRNResult (HEMV_RESULT_APPROVED=(%d))", result);
            }
        }

        Log.d(TAG_LOG,"getTRNResult=(" + result + ")");

        return result;
    }

    /**
     * Set by EMVListener on result codes 0, 5 and 6 and on confirmation-code verification.
     */
    protected static void kernelFinished(){
        wasFinished = true;
    }  // kernelFinished()

    protected static void kernelTransRefuse(){
        Log.d(TAG_LOG,"kernelTransRef");
        HEMVLog.show("COMPLETION->kernelTransRefuse");
        wasTransRefuse = true;
    }  // kernelTransRefuse()

    protected static void kernelTransApproved(){
        Log.d(TAG_LOG,"kernelTransApp");
        HEMVLog.show("COMPLETION->kernelTransApproved");
        wasTransApproved = true;
    }  // kernelTransApproved()

    //
    // Stores a tag received from the host, to be passed on to the kernel
    //
    @SuppressWarnings("unused")
    protected static void onlineData(int tag, byte[] dataValue) {
        // %02X pads to at least two digits, so tag 0x71 becomes "71" and 0x9F36 becomes "9F36".
        String strTag = String.format("%02X", tag);
        String strDataValue = HEMVUtils.bytes2HexStr(dataValue);

        OnlineTags onlineTags = new OnlineTags(strTag, strDataValue);
        hostData.add(onlineTags);
    }  // onlineData

} // HEMVCompletion
