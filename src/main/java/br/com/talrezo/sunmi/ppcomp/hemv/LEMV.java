/*
 * Exposes the EMV chip flow as static calls over the SunMi kernel and the HEMV helper classes. A
 * caller resets everything with startTransaction, registers applications with defApp, runs
 * pre-processing and gets the candidate list with getCandidate, and picks one with select. It then
 * runs process and, after the online step, feeds issuer data through defData before completion.
 * The static checkPresence flag links process and checkCard: while process runs, checkCard only
 * tests for presence instead of waiting for a card.
 */
package br.com.talrezo.sunmi.ppcomp.hemv;

import android.os.RemoteException;
import android.util.Log;

import br.com.talrezo.sunmi.ppcomp.CheckCard;

import com.sunmi.pay.hardware.aidl.AidlConstants;
import com.sunmi.pay.hardware.aidlv2.bean.EMVTransDataV2;

import java.util.ArrayList;
import java.util.List;

public class LEMV {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built object;
     * every working method is static and does not need it.
     */
    private volatile static LEMV instance = null;
    public static boolean checkPresence = false;
    private LEMV() {}

    public static LEMV getInstance() {
        if (instance == null) {
            synchronized (LEMV.class) {
                if (instance == null) {
                    instance = new LEMV();
                }
            }
        }
        return instance;
    }

    /*
     * startTransaction
     */
    public static void startTransaction() {
        HEMVLog.show("<startTransaction>");
        // Clearing the four HEMV stores first keeps tags, candidates and results from a previous
        // card out of this transaction.
        HEMVTags.clear();
        HEMVSelect.clear();
        HEMVProcess.clear();
        HEMVCompletion.clear();
        checkPresence = false;
        try {
            // An exception in the kernel reset, card power-off or stopping of the card check skips
            // the remaining steps, including the reset of the last error code.
            SunMi.startTransaction();
            SunMi.sdk.mReadCardOptV2.cardOff(AidlConstants.CardType.IC.getValue());
            HEMVLog.show("startTransaction - stopCheckFor");
            CheckCard.stopCheckFor();
            HEMVLog.show("startTransaction - stopCheckFor !!!");
            HEMVRetCode.setLastErrorCode(0, null);

        }catch (Exception e) {}
        HEMVLog.show("<startTransaction/>");
    }
    /*
     * Check for card
     */
    public static int checkCard() {
        int respCard = HEMVRetCode.ERR_NOCARD;

        // During process only presence is tested, giving 0 when an ICC is present.
        if (checkPresence) return (CheckCard.checkPresence(CheckCard.CARDTYPE_ICC) ? 0 : respCard);

        // Waits for an ICC with 250 as the second argument of checkFor; errors -2800 and -2801
        // count as success, and other errors keep ERR_NOCARD.
        CheckCard.CardInfo cardInfo = CheckCard.checkFor(CheckCard.CARDTYPE_ICC, 250);
        if (cardInfo.getErr() != 0) {
            // Cartao nao encontrado
            HEMVLog.show("<checkCard> - (%d)",cardInfo.getErr());
            Log.d("BCSunMi v1.64", "<checkCard> - getErr=(" + cardInfo.getErr() + ")");
            if ((cardInfo.getErr() == -2800) || (cardInfo.getErr() == -2801)) {
                respCard = 0;
            }
        } else if (!cardInfo.cardFound()) {
            // Nenhum cartao presente: mantem -21
        } else {
            HEMVLog.show("<checkCard> - (OK)->(ERR_NONE)");
            Log.d("BCSunMi v1.64", "<checkCard> - (OK)->(ERR_NONE)");
            respCard = 0;
        }

        return respCard;
    }
    /*
     * powerOffCard
     */
    public static void powerOffCard() {

        try {
            SunMi.sdk.mReadCardOptV2.cardOff(AidlConstants.CardType.IC.getValue());
            HEMVLog.show("powerOffCard - cardOff");
        } catch (RemoteException e) {}

        HEMVLog.show("<checkCard - DONE! />");
    }
    /*
     * Define one application
     */
    public static void defApp(byte appRef, byte[] aid, int aidCfg) {
        HEMVSelect.addApp(appRef, aid, aidCfg);
    }
    /*
     * Preprocessing & return candidates
     */
    public static int getCandidate(byte[] labels) {
        HEMVLog.show("<getCandidate>");

        // Raised here and lowered with '-' just before the single return, so the log level stays
        // balanced on every path.
        HEMVLog.setLevel('+');

        // -3 when pre-processing or the transaction start throws RemoteException.
        int retVal = HEMVRetCode.ERR_EXECERR;

        try {
            EMVPreProc emvPreProc = new EMVPreProc();

            retVal = emvPreProc.execute();

            HEMVLog.show("PreProcessing = %d", retVal);

            if (retVal == 0) {

                // Starts the kernel flow for an IC card with amount "0" and flowType 1, with
                // EMVListener receiving its callbacks; the candidate list is then read from
                // HEMVSelect.
                EMVTransDataV2 tradeInfo = new EMVTransDataV2();

                tradeInfo.amount = "0";
                tradeInfo.flowType = 1;
                tradeInfo.cardType = AidlConstants.CardType.IC.getValue();

                HEMVLog.show("Starting transaction...");

                SunMi.sdk.mEMVOptV2.transactProcess(tradeInfo, new EMVListener());
            }

        } catch (RemoteException e) {
            retVal = HEMVRetCode.ERR_EXECERR;
        }

        List<byte[]> appList = new ArrayList<>();

        if (retVal == 0) {
            retVal = HEMVSelect.getCandidateList(appList);
        }

        // Example: two candidates need labels of at least 1 + 2 * 17 = 35 bytes; a shorter array
        // leaves labels untouched and yields ERR_BUFOVFL.
        if (retVal == 0) {
            // Cada candidato ocupa 17 bytes apos o byte de contagem
            if ((labels.length - 1) < (appList.size() * 17)) {
                retVal = HEMVRetCode.ERR_BUFOVFL;
            }
            else {
                // Byte 0 holds the count when there are several candidates; with one or none, it
                // is 0 when the user must confirm and 1 otherwise.
                if (appList.size() > 1) {
                    labels[0] = (byte) (appList.size() & 0xFF);
                } else {
                    labels[0] = (byte) (HEMVSelect.isNeedUserConfirmation() ? 0 : 1);
                }
                for (int i = 0; i < appList.size(); i++) {
                    // Candidate i goes to offset 1 + i * 17, so the second one starts at byte 18.
                    System.arraycopy(appList.get(i), 0, labels, (1 + (i * 17)), 17);
                }
            }
        }

        HEMVLog.show("Number of candidate = %d", appList.size());
        HEMVLog.show("Is need user confirmation ? %b", HEMVSelect.isNeedUserConfirmation());
        HEMVLog.show("Return = %d",retVal);

        HEMVLog.setLevel('-');

        HEMVLog.show("</getCandidate>");

        return retVal;
    }
    /*
     * Select one application from candidate list
     */
    public static int select(int appIdDef) {
        return HEMVSelect.select(appIdDef);

    }
    /*
     * Return EMV Version
     */
    public static String version() {
        String v = "";
        try {
            v = SunMi.sdk.mBasicOptV2.getSysParam("EMVVersion");

            // Keeps only digits, so a value such as "v4.1" becomes "41"; a RemoteException leaves
            // the empty string.
            v = v.replaceAll("[^0123456789]", "");

        } catch (RemoteException e) {}

        return v;
    }
    /*
     * Define data
     */
    public static int defData(int tag, byte[] data) {

        String strValue = HEMVUtils.bytes2HexStr(data);

        HEMVLog.show("</HCLESS.defData: TAG =[%08X] - Value = [%s]>", tag, strValue);

        // Only the five issuer response tags are stored for completion; any other tag is logged
        // and dropped, and the result is 0 in all cases.
        switch (tag) {
            case HEMVTags.HTAG_ISSSCRPT1:
            case HEMVTags.HTAG_ISSSCRPT2:
            case HEMVTags.HTAG_AUTHCODE:
            case HEMVTags.HTAG_ARC:
            case HEMVTags.HTAG_ISSAUTHDATA:
                // Adiciona no HEMVCompletion
                HEMVCompletion.onlineData(tag, data);
                break;
            default:
                break;
        }

        return 0;
    }
    /*
     * Return Data
     */
    public static byte[] getData(int tag) {

        // Reads from a fresh HEMVTags object; the value may be null, and the log line prints an
        // empty value in that case.
        byte[] value = (new HEMVTags()).get(tag);

        HEMVLog.show("<getData\t tag = %-8.8s length = %-8.8s value = %s />",
                String.format("%02X",tag),
                String.format("%d", value == null ? -86 : value.length),
                value == null ? ""
                        : HEMVUtils.bytes2HexStr(value));

        return value;

    }
    /*
     * Process
     */
    public static int process (int  trxOption,
                               int  trxTDOLLen, byte[] trxTDOL,
                               int  riskTDOLLen, byte[] riskTDOL,
                               byte[] outputData) {
        // While this is set, checkCard only tests for card presence instead of waiting with
        // checkFor.
        checkPresence = true;

        int rc = HEMVProcess.execute(trxOption,
                trxTDOLLen,
                trxTDOL,
                riskTDOLLen,
                riskTDOL,
                outputData);
        checkPresence = false;

        return rc;
    }
    /*
     * Completion
     */
    public static int completion (int transResult, byte[] outputData) {
        // Issuer data given earlier through defData is already held in HEMVCompletion when this
        // runs.
        return HEMVCompletion.execute(transResult, outputData);
    }
}
