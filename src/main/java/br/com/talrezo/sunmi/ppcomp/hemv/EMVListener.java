/*
 * Receives the SunMi EMV kernel's callbacks and hands each event to the static state of
 * HEMVSelect, HEMVProcess or HEMVCompletion, logging every call to both the Android log and
 * HEMVLog. Signature, certificate and data-exchange requests are answered directly to the kernel
 * with status 0 from inside the callback. onTransResult turns the kernel's result code into
 * approve, refuse and finished flags and records a last-error code through HEMVRetCode.
 * HEMVCompletion.execute polls that code and the finished flag to learn when the transaction has
 * ended.
 */
package br.com.talrezo.sunmi.ppcomp.hemv;

import android.os.RemoteException;
import android.util.Log;

import com.sunmi.pay.hardware.aidl.AidlConstants;
import com.sunmi.pay.hardware.aidlv2.bean.EMVCandidateV2;
import com.sunmi.pay.hardware.aidlv2.emv.EMVListenerV2;

import java.util.List;

public class EMVListener extends EMVListenerV2.Stub {

    private static final String TAG_LOG = "BCSunMi v1.64";

    @Override
    public void onWaitAppSelect(List<EMVCandidateV2> candList, boolean isFirstSelect) {
        Log.d(TAG_LOG, "@ SunMi CBK - onWaitAppSelect");
        HEMVLog.show("@ SunMi CBK - onWaitAppSelect");
        // The candidate list and the first-select flag are passed to HEMVSelect unchanged.
        HEMVSelect.kernelSetCandidateList(candList, isFirstSelect);
    }

    @Override
    public void onAppFinalSelect(String tag9F06Value) {
        if (tag9F06Value != null) {
            Log.d(TAG_LOG, "@ SunMi CBK - onAppFinalSelect (" + tag9F06Value + ")");
            HEMVLog.show("@ SunMi CBK - onAppFinalSelect (tag9F06Value=%s)", tag9F06Value);
        }
        else {
            Log.d(TAG_LOG, "@ SunMi CBK - onAppFinalSelect (null)");
            HEMVLog.show("@ SunMi CBK - onAppFinalSelect (tag9F06Value=null)");
        }
        // A null tag9F06Value is still forwarded; only the log text differs between the two
        // branches.
        HEMVSelect.kernelSetAppSelected(tag9F06Value);
    }

    @Override
    public void onConfirmCardNo(String cardNo) {
        Log.d(TAG_LOG, "@ SunMi CBK - onConfirmCardNo");
        HEMVLog.show("@ SunMi CBK - onConfirmCardNo");
        HEMVSelect.kernelInitiateWasMade(cardNo);
    }

    @Override
    public void onRequestShowPinPad(int pinType, int remainTimes) {
        Log.d(TAG_LOG, "@ SunMi CBK - onRequestShowPinPad (" + pinType + ")");
        HEMVLog.show("@ SunMi CBK - onRequestSignature (pinType=%d, remainTimes=%d)", pinType, remainTimes);
        // PIN entry is delegated to HEMVProcess with the kernel's PIN type and the remaining try
        // count.
        HEMVProcess.kernelRequestPIN(pinType, remainTimes);
    }

    @Override
    public void onRequestSignature() throws RemoteException {
        Log.d(TAG_LOG, "@ SunMi CBK - onRequestSignature");
        HEMVLog.show("@ SunMi CBK - onRequestSignature");
        // The signature step is answered at once with status 0; no signature is captured in this
        // method.
        SunMi.sdk.mEMVOptV2.importSignatureStatus(0);
    }

    @Override
    public void onCertVerify(int certType, String certInfo) throws RemoteException {
        Log.d(TAG_LOG, "@ SunMi CBK - onCertVerify - certType: (" + certType + ")");
        HEMVLog.show("@ SunMi CBK - onCertVerify - certType: %d, certInfo: %s", certType, certInfo);
        // The certificate check is answered with status 0 without examining certType or certInfo.
        SunMi.sdk.mEMVOptV2.importCertStatus(0);
    }

    @Override
    public void onOnlineProc() {
        Log.d(TAG_LOG, "@ SunMi CBK - onOnlineProc - kernelRequestGoOnline");
        HEMVLog.show("@ SunMi CBK - onOnlineProc - kernelRequestGoOnline");
        HEMVProcess.kernelRequestGoOnline();
    }


    @Override
    public void onCardDataExchangeComplete() throws RemoteException {
        Log.d(TAG_LOG, "@ SunMi CBK - onCardDataExchangeComplete - ");
        HEMVLog.show("@ SunMi CBK - onCardDataExchangeComplete - ");
        // The data-exchange step is answered with status 0 as soon as the kernel reports
        // completion.
        SunMi.sdk.mEMVOptV2.importDataExchangeStatus(0);
    }

    @Override
    public void onTransResult(int code, String desc) throws RemoteException {
        Log.d(TAG_LOG, "@ SunMi CBK - onTransResult - code: (" + code + ")");
        HEMVLog.show("@ SunMi CBK - onTransResult - code: %d, desc: %s", code, desc);

        // Codes 1 and 2 set HEMVProcess flags and request offline handling, while codes 5 and 6
        // set HEMVCompletion flags and mark it finished. Code 0 only marks it finished. Every
        // listed code stores 0 as the last error, so HEMVCompletion.execute leaves its wait loop
        // only through wasFinished, which codes 0, 5 and 6 set.
        switch (code) {
            case 0:
                HEMVCompletion.kernelFinished();
                HEMVRetCode.setLastErrorCode(0, desc);
                break;
            case 1:
                HEMVProcess.kernelTransApproved();
                HEMVProcess.kernelRequestOffline();
                HEMVRetCode.setLastErrorCode(0, desc);
                break;
            case 2:
                HEMVProcess.kernelTransRefuse();
                HEMVProcess.kernelRequestOffline();
                HEMVRetCode.setLastErrorCode(0, desc);
                break;
            case 5:
                HEMVCompletion.kernelTransApproved();
                HEMVCompletion.kernelFinished();
                HEMVRetCode.setLastErrorCode(0, desc);
                break;
            case 6:
                HEMVCompletion.kernelTransRefuse();
                HEMVCompletion.kernelFinished();
                HEMVRetCode.setLastErrorCode(0, desc);
                break;
            default:
                // Any other result powers the card off and is reported as the last error
                SunMi.sdk.mReadCardOptV2.cardOff(AidlConstants.CardType.IC.getValue());
                Log.d(TAG_LOG, "@ SunMi CBK - onTransResult - cardOff");
                HEMVLog.show("@ SunMi CBK - onTransResult - cardOff");

                // For -4000 the refusal is flagged in both stages. HEMVCompletion.execute then
                // reports DENIED and replaces this stored error with 0 in its return value.
                if (code == -4000) {
                    HEMVProcess.kernelTransRefuse();
                    HEMVCompletion.kernelTransRefuse();
                }

                // The raw code is stored for any other result. HEMVCompletion.execute's wait loop
                // stops as soon as the last error is nonzero.
                HEMVRetCode.setLastErrorCode(code, desc);
                break;
        }
    }

    @Override
    public void onConfirmationCodeVerified() {
        Log.d(TAG_LOG, "@ SunMi CBK - onConfirmationCodeVerified - ");
        HEMVLog.show("@ SunMi CBK - onConfirmationCodeVerified - ");
        // Confirmation-code verification also sets the finished flag, which ends the wait loop in
        // HEMVCompletion.execute.
        HEMVCompletion.kernelFinished();
    }

    @Override
    public void onRequestDataExchange(String cardNo) {
        Log.d(TAG_LOG, "@ SunMi CBK - onRequestDataExchange - ");
        // Only logs; no status is sent back to the kernel from here.
        HEMVLog.show("@ SunMi CBK - onRequestDataExchange - cardNo: %s", cardNo);
    }


    public void onTermRiskManagement() {
        Log.d(TAG_LOG, "@ SunMi CBK - onTermRiskManagement - nothing");
        HEMVLog.show("@ SunMi CBK - onTermRiskManagement - nothing");
    }

}
