/*
 * Wraps the SunmiPayKernel instance shared by the hemv classes and prepares the EMV kernel for a
 * new transaction. startTransaction aborts any running EMV process, deletes the AID and CAPK lists
 * with null arguments, sets terminal options through a Bundle and then calls setKeyMaxTime.
 * setKeyMaxTime reads the "Reserved" system parameter as JSON, sets nine timeout keys to 3600 in
 * it and writes the whole object back, keeping other keys it could parse. In startTransaction a
 * RemoteException at any step skips the rest; in setKeyMaxTime the read, the parse and the write
 * each fail on their own.
 */
package br.com.talrezo.sunmi.ppcomp.hemv;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import sunmi.paylib.SunmiPayKernel;

public class SunMi {

    private static final String KEY_MAX_APP_SELECT_TIME = "maxAppSelectTime"; //应用选择超时时间
    private static final String KEY_MAX_APP_FINAL_SELECT_TIME = "maxAppFinalSelectTime"; //最终选择应用超时时间
    private static final String KEY_MAX_CONFIRM_CARD_NO_TIME = "maxConfirmCardNoTime"; //持卡人确认卡号超时时间
    private static final String KEY_MAX_INPUT_PIN_TIME = "maxInputPinTime"; //输入密码超时时间
    private static final String KEY_MAX_SIGNATURE_TIME = "maxSignatureTime"; //签名超时时间
    private static final String KEY_MAX_CERT_VERIFY_TIME = "maxCertVerifyTime"; //离线数据认证中证书恢复的超时时间
    private static final String KEY_MAX_ONLINE_TIME = "maxOnlineTime"; //联机超时时间
    private static final String KEY_MAX_DATA_EXCHANGE_TIME = "maxDataExchangeTime"; //和程序的交互时间
    private static final String KEY_MAX_TERM_RISK_TIME = "maxTermRiskTime"; //终端风险管理时间

    /**
     * Obtained once at class load and shared; LEMV reaches the kernel option objects through it.
     */
    protected static final SunmiPayKernel sdk = SunmiPayKernel.getInstance();

    private static void setKeyMaxTime() {
        HEMVLog.show("<setKeyMaxTime>");

        // The same 3600 is written to every key.
        int keyValue = 3600;
        JSONObject jobj = new JSONObject();
        String jsonStr = null;

        try {

            jsonStr = sdk.mBasicOptV2.getSysParam("Reserved");

            HEMVLog.show("<setKeyMaxTime> jsonStr=[%s]", jsonStr != null ? jsonStr : "NULL");

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // When the parameter is empty or not valid JSON, the object stays empty, so only the nine
        // timeout keys are written back and anything else stored there is replaced.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                jobj = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Indexes 0 to 8 map to the nine key constants in order.
        for (int i = 0; i < 9; i++){

            String keyParm;

            switch (i) {
                case 0:
                    keyParm = KEY_MAX_APP_SELECT_TIME;
                    break;
                case 1:
                    keyParm = KEY_MAX_APP_FINAL_SELECT_TIME;
                    break;
                case 2:
                    keyParm = KEY_MAX_CONFIRM_CARD_NO_TIME;
                    break;
                case 3:
                    keyParm = KEY_MAX_INPUT_PIN_TIME;
                    break;
                case 4:
                    keyParm = KEY_MAX_SIGNATURE_TIME;
                    break;
                case 5:
                    keyParm = KEY_MAX_CERT_VERIFY_TIME;
                    break;
                case 6:
                    keyParm = KEY_MAX_ONLINE_TIME;
                    break;
                case 7:
                    keyParm = KEY_MAX_DATA_EXCHANGE_TIME;
                    break;
                case 8:
                    keyParm = KEY_MAX_TERM_RISK_TIME;
                    break;
                default:
                    keyParm = "";
                    keyValue = 0;
            }
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    // Only logs the current value; a missing key throws JSONException, which is
                    // printed and does not stop the loop.
                    Object objParm = jobj.get(keyParm);

                    HEMVLog.show("<setKeyMaxTime> - jobj.get(%s) - (%s)",
                                keyParm,
                            (objParm != null) ? objParm.toString() : "NULL");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (keyValue > 0) {
                try {
                    // Overwrites whatever value the key had.
                    jobj.put(keyParm, keyValue);

                    HEMVLog.show("<setKeyMaxTime> - jobj.put(%s) - (%d)",
                            keyParm, keyValue);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        try {

            jsonStr = jobj.toString();
            // Writes the merged object back in one call; the kernel's return code is only logged.
            int code = sdk.mBasicOptV2.setSysParam("Reserved", jsonStr);

            HEMVLog.show("<setKeyMaxTime> setSysParam(%s)=(%d)",jsonStr , code);

        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public static void startTransaction() {

        try {
            HEMVLog.show("<startTransaction>");

            // Stops any EMV process still running before the lists are cleared.
            sdk.mEMVOptV2.abortTransactProcess();

            HEMVLog.show("<startTransaction> - abortTransactProcess");

            sdk.mEMVOptV2.deleteAid(null);

            HEMVLog.show("<startTransaction> - deleteAid");

            sdk.mEMVOptV2.deleteCapk(null, null);

            HEMVLog.show("<startTransaction> - deleteCapk");

            Bundle bundle = new Bundle();

            HEMVLog.show("<startTransaction> - downloadAidParam (in)");

            // All four options reach the kernel only through the single setTermParamEx call below.
            bundle.putBoolean("downloadAidParam", false);
            bundle.putBoolean("dpasV2Support", true);

            bundle.putBoolean("CertifiedEP", true);
            bundle.putLong("KernelsForCertEP", 0x04);

            sdk.mEMVOptV2.setTermParamEx(bundle);

            HEMVLog.show("<startTransaction> - downloadAidParam (out)");

            // Runs last, so the timeout keys are written after the terminal options are set; it is
            // skipped if an earlier step throws.
            setKeyMaxTime();

        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }
    /**
     * Thread.sleep takes milliseconds; an interruption is printed and ends the sleep early.
     */
    protected static void mySleep(long t) {
        try {
            Thread.sleep(t);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
