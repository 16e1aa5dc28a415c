/*
 * Drives contactless card transactions through the payment SDK's EMV kernel behind a static API.
 * The caller runs init once, then for each transaction calls startTransaction, registers candidate
 * applications and their data with defApp and defData, and calls processTransaction.
 * processTransaction loads the applications into the kernel, starts the kernel with mEMVListener,
 * and polls volatile fields that the listener callbacks write from another thread. During final
 * selection the listener picks the matching application and loads its AID, keys and terminal
 * parameters. Afterwards getResult, getResultCVMStat, getData with getDataValue, and
 * completeTransaction read the outcome from the shared static state.
 */
package br.com.talrezo.sunmi.ppcomp.hcless;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.ppcomp.CheckCard;
import br.com.talrezo.sunmi.ppcomp.hemv.SunMi;

import com.sunmi.pay.hardware.aidl.AidlConstants;
import com.sunmi.pay.hardware.aidlv2.bean.AidV2;
import com.sunmi.pay.hardware.aidlv2.bean.CapkV2;
import com.sunmi.pay.hardware.aidlv2.bean.EMVCandidateV2;
import com.sunmi.pay.hardware.aidlv2.bean.EmvTermParamV2;
import com.sunmi.pay.hardware.aidlv2.emv.EMVListenerV2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sunmi.paylib.SunmiPayKernel;

/**
 * Every method is static and all state lives in static fields, so the instance from getInstance
 * holds no data of its own. Only one transaction can run at a time.
 */
public class HCLESS {

    /**
     * Kernel selectors accepted by getVersion; each one picks a different system parameter key.
     */
    static final byte HCLESS_VERSION_KNL_MAIN  = 0x01;
    static final byte HCLESS_VERSION_KNL_VISA  = 0x02;
    static final byte HCLESS_VERSION_KNL_MC    = 0x03;
    static final byte HCLESS_VERSION_KNL_AMEX  = 0x04;
    static final byte HCLESS_VERSION_KNL_DPAS  = 0x05;
    static final byte HCLESS_VERSION_KNL_PURE  = 0x06;
    static final byte HCLESS_VERSION_KNL_JCB   = 0x07;

    /**
     * CVM outcomes reported by getResultCVMStat. Listener callbacks set them, and getODCVM can
     * raise them to the mobile-device value.
     */
    static final int HCLESS_CVMRES_NONE = (0x00);
    static final int HCLESS_CVMRES_ONLINEPIN = (0x02);
    static final int HCLESS_CVMRES_ONLPINSIGN = (0x05);
    static final int HCLESS_CVMRES_SIGNATURE = (0x03);
    static final int HCLESS_CVMRES_MOBDEV = (0x06);

    /**
     * Values of trnResult returned by getResult; startTransaction resets trnResult to -1, which
     * equals HCLESS_RESULT_NONE.
     */
    static final int HCLESS_RESULT_NONE = (-1);
    static final int HCLESS_RESULT_NEG = (0);
    static final int HCLESS_RESULT_APR = (1);
    static final int HCLESS_RESULT_ONL = (2);

    /**
     * Host decisions accepted by completeTransaction; any other value takes the same path as
     * HCLESSACT_UNAB_ONL.
     */
    static final int HCLESSACT_ONL_DENY = 0;
    static final int HCLESSACT_ONL_APPR = 1;
    static final int HCLESSACT_UNAB_ONL = 2;

    /**
     * Set only by init, and every kernel call goes through it, so init must run before any other
     * method.
     */
    private static SunmiPayKernel sdk;
    /**
     * Candidate applications in registration order; defData attaches data to the first entry with
     * a matching iRefData, and appFinalSelect chooses among them.
     */
    private static List<HCLESS_App> appList;
    private static HCLESS_Tag hcless_Tag;

    /**
     * Common transaction values kept as hex-digit strings by addCommonData and rebuilt by
     * getCommonData. _amount holds a decimal string when set from tag 81 and the raw digits when
     * set from 9F02.
     */
    private static String _amount;
    /**
     * null means no other amount; an all-zero value from defData is stored as null.
     */
    private static String _amountOther = null;
    private static String _trnType;
    private static String _trnDate;
    private static String _trnTime;
    private static int _trnResultHost;

    /**
     * Application chosen in appFinalSelect, null from startTransaction until then; getAppRef and
     * getAppLabel read it directly, so they need a completed selection.
     */
    private static HCLESS_App appSelected;

    private static boolean isFirstCall = false;

    /**
     * Written by listener callbacks on the kernel's thread and read by the polling loop in
     * processTransaction, hence volatile.
     */
    private static volatile boolean isCardPresent = false;
    private static volatile boolean onlineProc = false;
    private static volatile boolean onDeviceCVM = false;
    /**
     * Not reset by startTransaction; when set, the next processTransaction keeps the kernel's
     * transaction state instead of starting over.
     */
    private static volatile boolean onDeviceCVMAmex = false;
    private static volatile int cvmStat;

    /**
     * Result buffer filled by getData and copied out by getDataValue, so getData must be called
     * for a tag before its value is read.
     */
    private static byte [] dataValue;
    private static int dataLen;

    /**
     * -1 means the kernel has not finished yet; callbacks, failed key or parameter loads, and a
     * failed kernel start overwrite it, and any other value ends the wait in processTransaction.
     */
    private static volatile int mCbkError;
    private static volatile int trnResult;

    /**
     * Host response fields set through defData: _8A directly, the other four parsed out of tag
     * 1F04. completeTransaction hands all five to the kernel.
     */
    private static String _8A;
    private static String _71;
    private static String _72;
    private static String _89;
    private static String _91;

    private static volatile HCLESS instance = null;

    protected HCLESS() {
    }

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock ensure
     * that concurrent first callers share one instance.
     */
    public static HCLESS getInstance() {
        if (instance == null) {
            synchronized (HCLESS.class) {
                if (instance == null) {
                    instance = new HCLESS();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the kernel handle, an empty application list and the tag reader bound to that
     * handle. Calling it again discards any registered applications.
     */
    public static void init() {
        Log.d("BCSunMi v1.64", "<HCLESS.init> in");
        HCLESS_Log.show("<HCLESS.init>");
        HCLESS_Log.setLevel('+');

        sdk = SunmiPayKernel.getInstance();

        appList = new ArrayList<>();
        hcless_Tag = new HCLESS_Tag(sdk);

        HCLESS_Log.show("Get SDK Instance");
        HCLESS_Log.show("New appList");
        HCLESS_Log.show("New HCLESS_Tag");
        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("</HCLESS.init>");
        Log.d("BCSunMi v1.64", "<HCLESS.init> out");
    }

    /**
     * Reads the full version text for the selected kernel and keeps only the number after its last
     * space. An unknown kernelId, a null parameter or text without a trailing number gives "".
     */
    public static String getVersion(byte kernelId) throws RemoteException {
        String version;
        switch (kernelId) {
            case HCLESS_VERSION_KNL_MAIN:
                version = sdk.mBasicOptV2.getSysParam("EntryVersion");
                break;
            case HCLESS_VERSION_KNL_VISA:
                version = sdk.mBasicOptV2.getSysParam("PaywaveVersion");
                break;
            case HCLESS_VERSION_KNL_MC:
                version = sdk.mBasicOptV2.getSysParam("PaypassVersion");
                break;
            case HCLESS_VERSION_KNL_AMEX:
                version = sdk.mBasicOptV2.getSysParam("AEVersion");
                break;
            case HCLESS_VERSION_KNL_DPAS:
                version = sdk.mBasicOptV2.getSysParam("DPASVersion");
                break;
            case HCLESS_VERSION_KNL_PURE:
                version = sdk.mBasicOptV2.getSysParam("PUREVersion");
                break;
            case HCLESS_VERSION_KNL_JCB:
                version = sdk.mBasicOptV2.getSysParam("JCBVersion");
                break;
            default:
                version = "";
        }

        if (version == null) {
            version = "";
        } else {
            HCLESS_Log.show("</HCLESS.getVersion: FULL Version = [%s]>", version);
            // Letters, digits, underscores or spaces, then one space and digits up to the end. For
            // example "ABC 12" yields "12", while "ABC v1.2" has no space before its final digits
            // and yields "".
            Pattern p = Pattern.compile("[\\w\\s]+ (\\d+)$");
            Matcher m = p.matcher(version);
            version = m.find() ? m.group(1) : "";
        }

        HCLESS_Log.show("</HCLESS.getVersion: Version = [%s]>", version);

        return version;
    }

    /**
     * Powers down the contactless card slot; a RemoteException reaches the caller.
     */
    public static void powerOff() throws RemoteException {
        sdk.mReadCardOptV2.cardOff(AidlConstants.CardType.NFC.getValue());
        HCLESS_Log.show("</HCLESS.powerOff: ReadCardOptV2.cardOff - CardType = NFC>");
    }

    /**
     * Runs one contactless card check without a wait. Returns 0 when a card is found, -21 when
     * none is, and the translated SDK error otherwise.
     */
    public static int checkCard() {
        // 4 = contactless card type
        CheckCard.CardInfo info = CheckCard.checkFor(CheckCard.CARDTYPE_CLS);

        if (info.getErr() != 0) {
            HCLESS_Log.show("</HCLESS.checkCard: Error: [%d]>", info.getErr());
            return HCLESS_ErrorCode.translateError(info.getErr());
        }

        if (info.cardFound()) {
            HCLESS_Log.show("</HCLESS.checkCard: Card Present>");
            return 0;
        } else {
            return -21;
        }
    }

    /**
     * Big-endian two-byte form of a length, for example 300 becomes {0x01, 0x2C}; activate and
     * apdu use it to fill their length outputs.
     */
    private static byte[] short2byte(short in) {
        ByteBuffer bytes = ByteBuffer.allocate(2);
        bytes.putShort(in);
        return bytes.array();
    }

    /**
     * Looks for a contactless card using a wait value of 250 and, when one is found, writes the
     * card UID bytes into value and their count into the first two bytes of len. value must hold
     * the whole UID and len at least two bytes. Returns -21 when no card is found, like checkCard.
     */
    public static int  activate(byte [] len,byte[] value) {
        HCLESS_Log.show("<HCLESS.activate>");
        HCLESS_Log.setLevel('+');

        HCLESS_Log.show("[CheckCard.CARDTYPE_CLS] 1");
        CheckCard.CardInfo info = CheckCard.checkFor(CheckCard.CARDTYPE_CLS, 250);
        HCLESS_Log.show("[CheckCard.CARDTYPE_CLS] 2");

        if (info.getErr() != 0) {
            HCLESS_Log.show("</HCLESS.activate: Error: [%d]>", info.getErr());
            return HCLESS_ErrorCode.translateError(info.getErr());
        }

        if (info.cardFound()) {
            HCLESS_Log.show("</HCLESS.activate: Card present>");

            // The UID arrives as hex text, two characters per byte: "04A1B2C3" gives 4 bytes and
            // len becomes {0x00, 0x04}.
            int lenAtr = info.getUID().length() / 2;
            System.arraycopy(Utils.hexStringToByteArray(info.getUID()), 0, value, 0, lenAtr);
            System.arraycopy(short2byte((short)lenAtr), 0, len, 0,2);

        } else {
            HCLESS_Log.show("</HCLESS.activate: Card not present>");
            return -21;
        }

        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("</HCLESS.activate>");

        return 0;
    }

    /**
     * Sends one command APDU over NFC. The kernel writes the response into respData and returns
     * its length, which is copied big-endian into respLen. Returns 0 on success, -21 when the card
     * has gone, and a translated error otherwise.
     */
    public static int apdu(byte[] cmdData, byte[] respLen, byte[] respData) {
        HCLESS_Log.show("<HCLESS.apdu>");
        HCLESS_Log.setLevel('+');

        HCLESS_Log.show("cmdData    = [%s]", HCLESS_Util.bytes2HexStr(cmdData));

        int ret = 0;
        try {
            ret = sdk.mReadCardOptV2.transmitApdu(AidlConstants.CardType.NFC.getValue(), cmdData, respData);
            HCLESS_Log.show("getReadCardOptV2().transmitApdu - ret = [%d]", ret);

            // A negative transmit result is reported as card removal unless the slot status reads
            // 2; with status 2 it falls through to the translated error.
            if ((ret < 0) && (sdk.mReadCardOptV2.getCardExistStatus(AidlConstants.CardType.NFC.getValue()) != 2)) {
                HCLESS_Log.show("getReadCardOptV2().getCardExistStatus = [ABSENT]");
                HCLESS_Log.setLevel('-');
                HCLESS_Log.show("</HCLESS.apdu>");
                return -21;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // ret is negative here only if transmitApdu already failed and the status query then
            // threw, so that case counts as removal. A throw from transmitApdu itself leaves ret
            // at 0 and becomes -4100.
            if (ret < 0) {
                HCLESS_Log.show("getReadCardOptV2().getCardExistStatus = (%d) -> [ABSENT]", ret);
                HCLESS_Log.setLevel('-');
                HCLESS_Log.show("</HCLESS.apdu>");
                return -21;
            }
            ret = -4100;
        }

        if (ret < 0) {
            HCLESS_Log.show("getReadCardOptV2().transmitApdu - Error - [%d]", ret);
            HCLESS_Log.setLevel('-');
            HCLESS_Log.show("</HCLESS.apdu>");
            return HCLESS_ErrorCode.translateError(ret);
        }

        HCLESS_Log.show("getReadCardOptV2().transmitApdu - No Error");

        // For example, an 18-byte response gives respLen {0x00, 0x12}.
        System.arraycopy(short2byte((short)ret), 0, respLen, 0,2);
        HCLESS_Log.show("rspData    = [%s]", HCLESS_Util.bytes2HexStr(respData));
        HCLESS_Log.show("rspDataLen = (%d)->[%s]", ret, Arrays.toString(respLen));
        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("</HCLESS.apdu>");

        return 0;
    }

    /**
     * Clears the per-transaction state before defApp and defData are called again. _amount,
     * _trnType, _trnDate, _trnTime and onDeviceCVMAmex are left as they are, so stale common data
     * stays until defData overwrites it.
     */
    public static void startTransaction() {
        Log.d("BCSunMi v1.64", "<HCLESS.startTransaction> in");
        HCLESS_Log.show("<HCLESS.startTransaction>");
        HCLESS_Log.setLevel('+');
        SunMi.startTransaction();

        appList.clear();
        appSelected = null;

        isFirstCall = false;
        isCardPresent = false;
        onlineProc = false;
        onDeviceCVM = false;

        dataLen = 0;
        // -1 is the not-finished marker the processTransaction loop waits on; onlineProc and
        // onDeviceCVM are cleared only here, so this must run between transactions.
        mCbkError = -1;
        trnResult = -1;
        cvmStat = HCLESS_CVMRES_NONE;
        _8A = "";
        _71 = "";
        _72 = "";
        _89 = "";
        _91 = "";
        _amountOther = null;

        HCLESS_Log.show("sdk.mEMVOptV2.abortTransactProcess()");
        HCLESS_Log.show("sdk.mEMVOptV2.deleteAid(null)");
        HCLESS_Log.show("sdk.mEMVOptV2.deleteCapk(null,null)");
        HCLESS_Log.show("appList.clear()");
        HCLESS_Log.show("appSelected = [null]");
        HCLESS_Log.show("isFirstCall = [false]");
        HCLESS_Log.show("isCardPresent = [false]");
        HCLESS_Log.show("onlineProc = [false]");
        HCLESS_Log.show("onDeviceCVM = [false]");
        HCLESS_Log.show("onDeviceCVMAmex = [%s]", (onDeviceCVMAmex ? "true" : "false"));
        HCLESS_Log.show("dataLen = [0]");
        HCLESS_Log.show("error = [-1]");
        HCLESS_Log.show("trnResult = [HCLESS_RESULT_NONE]");
        HCLESS_Log.show("cvmStat = [HCLESS_CVMRES_NONE]");
        HCLESS_Log.show("_8A = [\"\"]");
        HCLESS_Log.show("_71 = [\"\"]");
        HCLESS_Log.show("_72 = [\"\"]");
        HCLESS_Log.show("_89 = [\"\"]");
        HCLESS_Log.show("_91 = [\"\"]");
        HCLESS_Log.show("_amountOther = [null]");
        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("</HCLESS.startTransaction>");
        Log.d("BCSunMi v1.64", "<HCLESS.startTransaction> out");
    }

    /**
     * Registers a candidate application and records its AID under 9F06, the tag appFinalSelect
     * compares against the kernel's choice. iRefData is the key that later defData calls use to
     * reach this application.
     */
    public static void defApp(int iRef, byte[] aid, int iRefData) {
        HCLESS_Log.show("</HCLESS.defApp: iRef = [%d] - AID = [%s] - iRefData = [%d]>", iRef, HCLESS_Util.bytes2HexStr(aid), iRefData);

        String strAid = HCLESS_Util.bytes2HexStr(aid);

        HCLESS_App app = new HCLESS_App(iRef, strAid, iRefData);
        appList.add(app);

        app.addDataAid(0x9F06, strAid);

        HCLESS_Log.show("defApp - Adiciona HTAG_AID_TERM [%s]", strAid);
    }

    /**
     * Routes one data element. With iRefData 0 it goes to shared storage: common tags to
     * addCommonData, key data to every application, and host response tags to the fields
     * completeTransaction sends. Otherwise it goes to the first application with that iRefData,
     * and -84 is returned when there is none.
     */
    public static int defData(int iRefData, int tag, byte[] dataValue) {

        HCLESS_App _app = null;

        int tagType = HCLESS_Util.getTagType(tag);
        String strDataValue = HCLESS_Util.bytes2HexStr(dataValue);

        HCLESS_Log.show("</HCLESS.defData: TagType = [%s] - TAG =[%08X] - Value = [%s] - RefData [%d]>", HCLESS_Log.tagTypeToString(tagType), tag, strDataValue, iRefData);

        if (iRefData == 0) {
            // 4 = common data, 3 = CAPK
            if (tagType == 4) {
                return addCommonData(tag, strDataValue);
            }

            if (tagType == 3) {
                HCLESS_Util.addCAPKList(strDataValue, appList);
                return 0;
            }

            switch (tag) {
                case 0xDF8E02:
                    // Only the first byte of the value is kept.
                    _trnResultHost = dataValue[0];
                    break;
                case 0x1F04:
                    // 1F04 carries a TLV list; each field gets the value of its tag, or "" when
                    // the tag is absent or the list cannot be parsed.
                    _71 = getTagDataFromTLV(0x71, strDataValue);
                    _72 = getTagDataFromTLV(0x72, strDataValue);
                    _89 = getTagDataFromTLV(0x89, strDataValue);
                    _91 = getTagDataFromTLV(0x91, strDataValue);
                    break;
                case 0x8A:
                    _8A = strDataValue;
                    break;
                // Other global tags are dropped silently but still return 0.
                default:
                    break;
            }

            return 0;
        }

        for (HCLESS_App _aux:appList) {
            if (_aux.getiRefData() == iRefData) {
                _app = _aux;
                break;
            }
        }

        if (_app == null) {
            HCLESS_Log.show("<HCLESS.defData - NOCANDIDATE>");
            HCLESS_Log.setLevel('+');
            HCLESS_Log.show("RefData [%d] - TagType = [%s] - TAG =[%08X] - Value = [%s]", iRefData, tagType, tag, strDataValue);
            HCLESS_Log.show("No APP for iRefData = [%d]", iRefData);
            HCLESS_Log.setLevel('-');
            HCLESS_Log.show("</HCLESS.defData - NOCANDIDATE>");
            return -84;
        }

        // 1 = terminal data
        if (tagType == 1) {
            _app.addDataTerm(tag, strDataValue);
        }
        else {
            _app.addDataAid(tag, strDataValue);
        }

        return 0;
    }

    /**
     * Stores one common value. Date, time and a non-zero other amount are also pushed to the
     * kernel at once with opcode 0. Always returns 0, and a RemoteException is only printed.
     */
    private static int addCommonData(int tag, String strDataValue) {
        switch (tag) {
            case 0x9C:
                _trnType = strDataValue;
                break;
            case 0x81:
                // Tag 81 is a binary amount read as a big-endian int: "000003E8" becomes 1000,
                // stored as "1000". getInt reads the first four bytes, so the value needs at least
                // four.
                ByteBuffer wrapped = ByteBuffer.wrap(HCLESS_Util.hexStr2Bytes(strDataValue));
                int valor = wrapped.getInt();
                _amount = String.valueOf(valor);
                break;
            case 0x9F02:
                // 9F02 is kept as its raw digit string, which getCommonData later left-pads to 12
                // digits.
                _amount = strDataValue;
                break;
            case 0x9F03:
                _amountOther = strDataValue;
                try {
                    // An all-zero other amount is treated as absent and not sent to the kernel;
                    // getCommonData still reports it as twelve zeros.
                    if ((_amountOther != null) && (_amountOther.equals("000000000000"))) {
                        _amountOther = null;
                    } else {
                        sdk.mEMVOptV2.setTlv(0, Integer.toHexString(tag), _amountOther);
                    }
                    HCLESS_Log.show("SetTLV - opCode = [OP_NORMAL=%d] - Tag = [9F03] - Value = [%s]", 0, (_amountOther != null ? _amountOther : "null"));
                }
                catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case 0x9A:
                _trnDate = strDataValue;

                try {
                    sdk.mEMVOptV2.setTlv(0, Integer.toHexString(tag), _trnDate);
                }
                catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case 0x9F21:
                _trnTime = strDataValue;
                try {
                    sdk.mEMVOptV2.setTlv(0, Integer.toHexString(tag), _trnTime);
                }
                catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        return 0;
    }

    /**
     * Rebuilds the hex-digit form of a common tag for getData. Both amounts are left-padded with
     * zeros to 12 digits, for example _amount "1000" gives "000000001000", and tag 81 goes back to
     * four binary bytes. Unknown tags give null, which getData reports as not found.
     */
    private static String getCommonData(int tag) {
        HCLESS_Log.show("</HCLESS.COMMON: HTAG_AMOUNT_BIN=[%s]>", _amount);
        HCLESS_Log.show("</HCLESS.COMMON: HTAG_AMOUNTOTH_N=[%s]>", _amountOther);
        HCLESS_Log.show("</HCLESS.COMMON: HTAG_TRNTYPE=[%s]>", _trnType);
        HCLESS_Log.show("</HCLESS.COMMON: HTAG_TRNDATE=[%s]>", _trnDate);
        HCLESS_Log.show("</HCLESS.COMMON: HTAG_TRNTIME=[%s]>", _trnTime);

        String s = "";
        switch (tag) {
            case 0x81:
                return HCLESS_Util.numStrToHexStrArray(_amount, 4);
            case 0x9F02:
                // Values already 12 digits or longer get no padding.
                for (int i=0; i < (12 - _amount.length()); i++) {
                    s += "0";
                }
                s += _amount;
                return s;
            case 0x9F03:
                if (_amountOther != null) {
                    for (int i = 0; i < (12 - _amountOther.length()); i++) {
                        s += "0";
                    }
                    s += _amountOther;
                } else {
                    s = "000000000000";
                }
                return s;
            case 0x9C:
                return _trnType;
            case 0x9A:
                return _trnDate;
            case 0x9F21:
                return _trnTime;
            default:
                return null;
        }
    }

    /**
     * Walks a flat BER-TLV hex string and returns the value of the first element whose tag equals
     * requiredTag, or "" when no element matches. An index error from a short or malformed string
     * is caught and also gives "". Nested elements are not searched, only the top level.
     */
    private static String getTagDataFromTLV(int requiredTag, String tlv) {
        try {
            byte[] bTLV = Utils.hexStringToByteArray(tlv);
            int offset = 0;
            while (offset < bTLV.length) {
                int tagLen, lengthLen, length, tag;
                String value;
                // A first byte with its low five bits all set starts a multi-byte tag, and a
                // second byte with its high bit set adds a third byte. Example: "8A023030" has the
                // one-byte tag 8A, length 2 and value "3030".
                if ((bTLV[offset] & 0x1F) == 0x1F) {
                    if ((bTLV[offset + 1] & 0x80) == 0x80)
                        tagLen = 3;
                    else
                        tagLen = 2;
                } else
                    tagLen = 1;

                tag = Integer.parseInt(tlv.substring(offset * 2, offset * 2 + tagLen * 2), 16);
                offset += tagLen;
                // A length byte with both 0x80 and 0x01 set is skipped and the next byte is the
                // length, so "8190" means 0x90 = 144 bytes; only that one extra byte is read.
                if ((bTLV[offset] & 0x81) == 0x81)
                    lengthLen = 2;
                else
                    lengthLen = 1;
                if (lengthLen > 1)
                    offset++;
                length = Integer.parseInt(tlv.substring(offset * 2, offset * 2 + 2), 16);
                offset++;
                value = tlv.substring(offset * 2, offset * 2 + length * 2);
                offset += length;
                if (tag == requiredTag) {
                    return value;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return "";
    }

    /**
     * Runs the contactless transaction up to a result, an online request or an error. Returns 0
     * when the kernel asks to go online or finishes with trnResult set, -94 for on-device CVM, -3
     * when an AID cannot be loaded, and otherwise the translated kernel error after aborting the
     * kernel run.
     */
    public static int processTransaction() {
        Log.d("BCSunMi v1.64", "<HCLESS.processTransaction> in(0)");
        HCLESS_Log.show("<HCLESS.processTransaction>");
        HCLESS_Log.setLevel('+');
        try {
            // After on-device CVM on an Amex application in the previous run, kernel data is
            // cleared with mode 2 and initEmvProcess is skipped, so the kernel continues that
            // transaction; the flag is consumed here.
            if (onDeviceCVMAmex) {
                sdk.mEMVOptV2.clearData(2);
                HCLESS_Log.show("nÃ£o realiza EMVOptV2.initEmvProcess");
                HCLESS_Log.show("onDeviceCVMAmex = true");
                onDeviceCVMAmex = false;
            } else {
                sdk.mEMVOptV2.clearData(0);
                HCLESS_Log.show("EMVOptV2.initEmvProcess");
                sdk.mEMVOptV2.initEmvProcess();
            }

            // Each registered AID is loaded before the kernel starts, and the first failure
            // returns its code without starting it. A RemoteException here is only printed, and
            // the transaction still starts.
            for (HCLESS_App _app:appList) {
                int iRet = loadKernelAidData(_app);
                if (iRet != 0) {
                    HCLESS_Log.show("loadKernelData error - [%d]", iRet);
                    HCLESS_Log.setLevel('-');
                    HCLESS_Log.show("</HCLESS.processTransaction>");
                    Log.d("BCSunMi v1.64", "<HCLESS.processTransaction> out(0," + iRet + ")");
                    return iRet;
                }
            }
        } catch (RemoteException e) {
            HCLESS_Log.show("EMVOptV2.initEmvProcess or loadKernelData - Exception");
            e.printStackTrace();
        }

        Log.d("BCSunMi v1.64", "<HCLESS.processTransaction> in(1)");

        HCLESS_Log.show("<Transaction Process>");
        HCLESS_Log.setLevel('+');

        try {
            HCLESS_Log.show("bundle - amount = [%s]", _amount);
            HCLESS_Log.show("bundle - transType = [%s]", _trnType);
            HCLESS_Log.show("bundle - flowType = [%d]", 1);
            HCLESS_Log.show("bundle - cardType = [%d]", AidlConstants.CardType.NFC.getValue());

            // Reset before starting so that an outcome left from an earlier run cannot end the
            // wait at once.
            mCbkError = -1;
            Bundle bundle = new Bundle();
            bundle.putString("amount", _amount);
            bundle.putString("transType", _trnType);
            // The bundle carries the stored amount and transaction type with flow type 1 for the
            // NFC card type; results come back only through mEMVListener.
            bundle.putInt("flowType", 1);
            bundle.putInt("cardType", AidlConstants.CardType.NFC.getValue());

            sdk.mEMVOptV2.transactProcessEx(bundle, mEMVListener);

            HCLESS_Log.show("EMVOptV2.transactProcessEx");
        } catch (Exception e) {
            e.printStackTrace();
            // A failed start sets a code other than -1, so the polling loop leaves on its first
            // pass.
            mCbkError = -4100;
        }

        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("</Transaction Process>");

        Log.d("BCSunMi v1.64", "<HCLESS.processTransaction> out(1)in(2)");
        HCLESS_Log.show("Kernel Processing Waiting...");
        // Polls every 50 ms with no timeout until a listener callback, or a failed kernel start,
        // decides the outcome. The checks run in this order, so an online request wins over
        // on-device CVM, which wins over a finished result. -1 means no result yet and keeps
        // waiting, and any other negative value leaves the loop for the error handling below. An
        // interrupt is logged and the loop carries on.
        for (;;) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.d("BCSunMi v1.64", "<HCLESS.processTransaction> out(2,0,0) - printStackTrace");
            }

            // An online request counts only once final selection has chosen an application; before
            // that the loop keeps waiting.
            if (onlineProc && (appSelected != null)) {
                trnResult = HCLESS_RESULT_ONL;
                HCLESS_Log.show("onlineProc && appSelected != null -- HCLESSERR_NONE");
                HCLESS_Log.show("Result = HCLESS_RESULT_ONL = [%d]", trnResult);
                HCLESS_Log.setLevel('-');
                HCLESS_Log.show("</HCLESS.processTransaction>");
                Log.d("BCSunMi v1.64", "<HCLESS.processTransaction> out(2,0,0)");
                return 0;
            }

            if (onDeviceCVM) {
                HCLESS_Log.show("onDeviceCVM -- HCLESSERR_SEEPHONEERR");
                HCLESS_Log.setLevel('-');
                HCLESS_Log.show("</HCLESS.processTransaction>");
                Log.d("BCSunMi v1.64", "<HCLESS.processTransaction> out(2,1,-94)");
                return -94;
            }

            // Only 0, 1 and 2 reach this point: onTransResult codes 1 and 2 keep their value, and
            // -4000 becomes 0. trnResult is already set in each case, so callers read the outcome
            // through getResult.
            if (mCbkError >= 0) {
                HCLESS_Log.show("mCbkError >= 0 - mCbkError = [%d] -- HCLESSERR_NONE", mCbkError);
                HCLESS_Log.show("Result = HCLESS_RESULT_XXX = [%d]", trnResult);
                HCLESS_Log.setLevel('-');
                HCLESS_Log.show("</HCLESS.processTransaction>");
                Log.d("BCSunMi v1.64", "<HCLESS.processTransaction> out(2,2," + mCbkError + ")");
                return 0;
            }

            if (mCbkError != -1) {
                HCLESS_Log.show("mCbkError != -1 - mCbkError = [%d] -- Break", mCbkError);
                Log.d("BCSunMi v1.64", "<HCLESS.processTransaction> out(2,3," + mCbkError + ")");
                break;
            }
        }

        Log.d("BCSunMi v1.64", "<HCLESS.processTransaction> in(3," + mCbkError +")");

        // The loop leaves only with a negative code other than -1, so this branch always runs and
        // the kernel run is aborted before the code is refined.
        if (mCbkError != 0) {
            try {
                HCLESS_Log.show("EMVOptV2.abortTransactProcess()");
                sdk.mEMVOptV2.abortTransactProcess();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // These two codes are refined from the two status-word bytes of DF817F, read with the
            // application's opcode and again with opcode 0 if that read fails. -4125 with 69 85
            // stays, -4125 with anything but 90 00 or a short read becomes -4100, and -4103 with
            // 6A 81 becomes -4105. For example, -4125 with 90 00 matches no rule and stays -4125.
            if ((mCbkError == -4103) || (mCbkError == -4125)) {
                int opCode = 0;
                if (appSelected != null) {
                    opCode = appSelected.getOpCode();
                }

                // DF817F: status word of the last card response
                byte[] data = new byte[10];
                int len = hcless_Tag.getEMVTag(0xDF817F, data, opCode);

                HCLESS_Log.show("TAG HCLESSTAG_PROP_SWAB=(%X)(opCode=%d)-len(%d)-[%02X%02X%02X]", 0xDF817F, opCode, len, data[0], data[1], data[2]);

                if ((len < 0) && (opCode != 0)) {
                    len = hcless_Tag.getEMVTag(0xDF817F, data, 0);
                    HCLESS_Log.show("TAG HCLESSTAG_PROP_SWAB=(%X)(opCode=%d)-len(%d)-[%02X%02X%02X]", 0xDF817F, opCode, len, data[0], data[1], data[2]);
                }

                if ((mCbkError == -4125) && (len >=3 ) && (data[1] == (byte)0x69) && (data[2] == (byte)0x85)) {
                    HCLESS_Log.show("Ajuste mCbkError = [%d]", mCbkError);
                }
                else if ((mCbkError == -4125) && ((len < 3) || (data[1] != (byte)0x90) || (data[2] != (byte)0x00))) {
                    mCbkError = -4100;
                    HCLESS_Log.show("Ajuste mCbkError = [%d]", mCbkError);
                }
                else if ((mCbkError == -4103) && (len >=3 ) && (data[1] == (byte)0x6A) && (data[2] == (byte)0x81)) {
                    mCbkError = -4105;
                    HCLESS_Log.show("Ajuste mCbkError = [%d]", mCbkError);
                }
            }
            else if (mCbkError == -4002) {
                if (_trnType.equals("20")) {
                    if ((appSelected != null) && (appSelected.getOpCode() == 1)) {
                        int opCode = 0;
                        if (appSelected != null) {
                            opCode = appSelected.getOpCode();
                        }

                        // 9F27: cryptogram information data
                        byte[] data = new byte[10];
                        int len = hcless_Tag.getEMVTag(0x9F27, data, opCode);

                            HCLESS_Log.show("TAG HTAG_CRYPTOINFO=(%X)(opCode=%d)-len(%d)-[%02X]", 0x9F27, opCode, len, data[0]);

                        if ((len >= 1) && (data[0] == 0x00)) {
                            trnResult = HCLESS_RESULT_NEG;
                            mCbkError = 0;
                            HCLESS_Log.show("mCbkError >= 0 - mCbkError = [%d] -- HCLESSERR_NONE", mCbkError);
                            HCLESS_Log.show("Result = HCLESS_RESULT_XXX = [%d]", trnResult);
                            HCLESS_Log.setLevel('-');
                            HCLESS_Log.show("</HCLESS.processTransaction>");
                            Log.d("BCSunMi v1.64", "<HCLESS.processTransaction> out(3,0," + mCbkError + ")");
                            return 0;
                        }
                    } else {
                        if (appSelected != null) {
                            HCLESS_Log.show("appSelected.getOpCode() = [%d]", appSelected.getOpCode());
                        }
                        else {
                            HCLESS_Log.show("appSelected == [null]");
                        }
                    }
                }
            }
        }

        HCLESS_Log.show("Finish - Return = [%d]", mCbkError);
        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("</HCLESS.processTransaction>");

        Log.d("BCSunMi v1.64", "<HCLESS.processTransaction> out(3," + mCbkError + ")");
        // Every remaining kernel code, refined or not, is mapped to the caller's error scale.
        return HCLESS_ErrorCode.translateError(mCbkError);
    }

    /**
     * Returns the caller's reference for the selected application; requires a completed final
     * selection.
     */
    public static int getAppRef() {
        int appRef = appSelected.getiRef();

        HCLESS_Log.show("</HCLESS.getAppRef: appRef = [%d]>", appRef);

        return appRef;
    }

    /**
     * Reads the application label through the selected application's kernel. Bytes outside
     * printable ASCII become spaces, so a label of "AB" followed by a control byte reads "AB ".
     * The result is padded with spaces or cut to exactly 16 characters.
     */
    public static String getAppLabel() {
        StringBuilder strBuilder = new StringBuilder();
        byte[] label = new byte[50];
        int lblLen = hcless_Tag.getPropTag(0x1F0C, label, appSelected.getOpCode());

        // non-printable characters are replaced by spaces
        for (int count = 0; count < lblLen; count++){
            strBuilder.append(String.format("%c", label[count] < 0x20 || label[count] > 0x7E ? 0x20 : label[count]));
        }

        HCLESS_Log.show("<HCLESS.getAppLabel: AppLabel = [%s]>", String.format("%-16.16s", strBuilder.toString()));

        return String.format("%-16.16s", strBuilder.toString());
    }

    /**
     * -1 until a listener callback or the refund decline rule in processTransaction sets it.
     */
    public static int getResult() {
        return trnResult;
    }

    /**
     * The stored CVM value can be raised to the mobile-device value by kernel data read on each
     * call, but never lowered, so repeated calls give the same or a higher result.
     */
    public static int getResultCVMStat() {
        getODCVM();
        HCLESS_Log.show("</HCLESS.getResultCVMStat: cvmStat = [%d]>", cvmStat);
        return cvmStat;
    }

    /**
     * Checks one kernel tag chosen by the selected application's opcode and only ever sets cvmStat
     * to HCLESS_CVMRES_MOBDEV. Without a selection the opcode is 0, which matches no case, and
     * other opcodes, other byte values or missing tags leave cvmStat unchanged.
     */
    private static void getODCVM() {
        int opCode = 0;

        if (appSelected != null) {
            opCode = appSelected.getOpCode();
        }

        byte[] data;
        int len;

        switch (opCode) {
            case 1:
                data = new byte[12];
                len = hcless_Tag.getEMVTag(0xDF8129, data, opCode);
                if (len > 0) {
                    HCLESS_Log.show("TAG DF8129");
                    HCLESS_Log.show("dataLen = [%d]", len);
                    HCLESS_Log.show("dataValue = [%s]", HCLESS_Util.bytes2HexStr(data));
                    // Byte 3 of DF8129 decides: 0x30 sets the mobile-device result directly, while
                    // 0x00 defers to the CVM result bytes in 9F34, which must read 3F 00 02.
                    switch (data[3]) {
                        case (byte)0x00:
                            // The same buffer is reused, so the earlier DF8129 bytes beyond the
                            // new length stay in it.
                            len = hcless_Tag.getEMVTag(0x9F34, data, opCode);
                            if (len > 0) {
                                HCLESS_Log.show("TAG 9F34");
                                HCLESS_Log.show("dataLen = [%d]", len);
                                HCLESS_Log.show("dataValue = [%s]", HCLESS_Util.bytes2HexStr(data));
                                if ((data[0] == (byte)0x3F) && (data[1] == (byte)0x00) && (data[2] == (byte)0x02)) {
                                    HCLESS_Log.show("HCLESS_CVMRES_MOBDEV");
                                    cvmStat = HCLESS_CVMRES_MOBDEV;
                                } else {
                                    HCLESS_Log.show("9F34 = [%02X%02X%02X]", data[0], data[1], data[2]);
                                }
                            } else {
                                HCLESS_Log.show("TAG 9F34 - NOT FOUND");
                            }
                            break;
                        case (byte)0x30:
                            cvmStat = HCLESS_CVMRES_MOBDEV;
                            break;
                    }
                }
                else {
                    HCLESS_Log.show("TAG DF8129 - NOT FOUND");
                }
                break;
            case 2:
                data = new byte[12];
                len = hcless_Tag.getEMVTag(0x9F6C, data, opCode);
                if (len > 0) {
                    HCLESS_Log.show("TAG 9F6C");
                    HCLESS_Log.show("dataLen = [%d]", len);
                    HCLESS_Log.show("dataValue = [%s]", HCLESS_Util.bytes2HexStr(data));
                    // Needs the high bit of the first byte clear and the high bit of the second
                    // byte set.
                    if (((data[0] & (byte)0x80) == (byte)0x00) && ((data[1] & (byte)0x80) == (byte)0x80)) {
                        cvmStat = HCLESS_CVMRES_MOBDEV;
                    }
                } else {
                    HCLESS_Log.show("TAG 9F6C - NOT FOUND");
                }
                break;
            case 9:
                data = new byte[12];
                len = hcless_Tag.getEMVTag(0x9F34, data, opCode);
                if (len > 0) {
                    HCLESS_Log.show("TAG 9F34");
                    HCLESS_Log.show("dataLen = [%d]", len);
                    HCLESS_Log.show("dataValue = [%s]", HCLESS_Util.bytes2HexStr(data));
                    // Checks only bytes 0 and 2; byte 1 may be anything.
                    if ((data[0] == (byte)0x24) && (data[2] == (byte)0x02)) {
                        cvmStat = HCLESS_CVMRES_MOBDEV;
                    }
                } else {
                    HCLESS_Log.show("TAG 9F34 - NOT FOUND");
                }
                 break;
            case 7:
                data = new byte[6];
                len = hcless_Tag.getEMVTag(0x9F71, data, opCode);
                if (len > 0) {
                    HCLESS_Log.show("TAG 9F71");
                    HCLESS_Log.show("dataLen = [%d]", len);
                    HCLESS_Log.show("dataValue = [%s]", HCLESS_Util.bytes2HexStr(data));
                    // Byte 0 must be 01 and byte 2 must be 02; byte 1 is not checked.
                    if ((data[0] == (byte)0x01) && (data[2] == (byte)0x02)) {
                        cvmStat = HCLESS_CVMRES_MOBDEV;
                    }
                } else {
                    HCLESS_Log.show("TAG 9F71 - NOT FOUND");
                }
                break;
        }
    }

    /**
     * Looks a tag up in order: kernel proprietary data, kernel EMV data, the selected
     * application's DF14 entry, its terminal map for terminal-type tags, and finally the stored
     * common values. The first source with data fills dataValue and dataLen and returns 0;
     * otherwise -86 is returned. Every call replaces the buffer, so getDataValue always reflects
     * the latest lookup.
     */
    public static int getData(int tag) {
        int opCode = 0;

        if (appSelected != null) {
            opCode = appSelected.getOpCode();
        }

        int tagType = HCLESS_Util.getTagType(tag);

        HCLESS_Log.show("</HCLESS.getData: TagType = [%s] - TAG =[%08X] - opCode = [%d]>", HCLESS_Log.tagTypeToString(tagType), tag, opCode);

        // Kernel lookups write into a fresh 512-byte buffer, so their values must fit in it.
        dataValue = new byte[512];
        dataLen = hcless_Tag.getPropTag(tag, dataValue, opCode);
        if (dataLen > 0) {
            return 0;
        }

        dataLen = hcless_Tag.getEMVTag(tag, dataValue, opCode);
        if (dataLen > 0) {
            HCLESS_Log.show("</HCLESS.getData: (hcless_Tag.getEMVTag)=(%d)", dataLen);
            return 0;
        }

        // DF14 comes from the AID map as a single byte.
        if ((tag == 0xDF14) && (appSelected != null)) {
            dataValue = new byte[1];
            dataValue[0] = HCLESS_Util.hexStr2Byte(appSelected.getDataAid().get(tag));
            dataLen = dataValue.length;
            HCLESS_Log.show("</HCLESS.getData: (appSelected.getDataAid().get(tag))=(%d)", dataLen);
            return 0;
        }

        // Terminal-type tags are answered from the selected application's terminal map only if the
        // kernel had no value for them.
        if ((tagType == 1) && ((appSelected != null) && (appSelected.getDataTerm().get(tag) != null))) {
            dataValue = HCLESS_Util.hexStr2Bytes(appSelected.getDataTerm().get(tag));
            dataLen = dataValue.length;
            if (dataLen > 0) {
                HCLESS_Log.show("</HCLESS.getData: (appSelected.getDataTerm().get(tag))=(%d)", dataLen);
                return 0;
            }
        }

        // Common values come back in their 12-digit or binary form; an empty string or null counts
        // as not found.
        if (tagType == 4) {
            String s = getCommonData(tag);

            HCLESS_Log.show("</HCLESS.COMMON: value[%08X]=[%s]>", tag, s);

            if ((s != null) && (!s.isEmpty())){
                dataValue = HCLESS_Util.hexStr2Bytes(s);
                dataLen = dataValue.length;

                HCLESS_Log.show("</HCLESS.COMMON: value(len=%d)=[%s]>", dataLen, HCLESS_Util.bytes2HexStr(dataValue));

                if (dataLen > 0) {
                    return 0;
                }
            }
        }

        HCLESS_Log.show("</HCLESS.getData: DATA NOT FOUND>");

        return -86;
    }

    /**
     * Copies the value from the last getData into value and returns its length; value must be at
     * least that long. After a failed getData, dataLen is never positive, so this also returns
     * -86.
     */
    public static int getDataValue(byte[] value) {
        if (dataLen > 0) {
            System.arraycopy(dataValue, 0, value, 0, dataLen);
            HCLESS_Log.show("</HCLESS.getDataValue: value(len=%d)=[%s]>", dataLen, HCLESS_Util.bytes2HexStr(dataValue));
            return dataLen;
        }

        HCLESS_Log.show("</HCLESS.getDataValue: DATA NOT FOUND");

        return -86;
    }

    /**
     * Passes the host decision and the host response fields to the kernel. Deny maps to kernel
     * status 1, approval to 0 and any other value to 2. Returns 1 only for approval and 0
     * otherwise; kernel errors and output are logged but do not change the return.
     */
    public static int completeTransaction(int onResult) {
        Log.d("BCSunMi v1.64", "<HCLESS.completeTransaction> in(" + onResult + ")");
        HCLESS_Log.show("<HCLESS.completeTransaction>");
        HCLESS_Log.setLevel('+');
        HCLESS_Log.show("onResult = [%d]", onResult);

        int stat;
        int i;
        switch (onResult) {
            case HCLESSACT_ONL_DENY:
                stat = 1;
                i = 0;
                HCLESS_Log.show("stat = [%d] - HCLESSACT_ONL_DENY", stat);
                break;
            case HCLESSACT_ONL_APPR:
                stat = 0;
                i = 1;
                HCLESS_Log.show("stat = [%d] - HCLESSACT_ONL_APPR", stat);
                break;
            default:
                stat = 2;
                i = 0;
                HCLESS_Log.show("stat = [%d] - HCLESSACT_UNAB_ONL", stat);
                break;
        }

        HCLESS_Log.show("<importOnlineProcStatus>");
        HCLESS_Log.setLevel('+');
        try {
            // Tags and values are paired by index, so the order of the two arrays must match.
            String[] tags = {"71", "72", "91", "8A", "89"};
            String[] values = {_71, _72, _91, _8A, _89};

            HCLESS_Log.show("<TAGs>");
            HCLESS_Log.setLevel('+');
            for (String s:tags) {
                HCLESS_Log.show("TAG = [%s]", s);
            }
            HCLESS_Log.setLevel('-');
            HCLESS_Log.show("</TAGs>");


            HCLESS_Log.show("<Values>");
            HCLESS_Log.setLevel('+');
            for (String s:values) {
                HCLESS_Log.show("Value = [%s]", s);
            }
            HCLESS_Log.setLevel('-');
            HCLESS_Log.show("</Values>");

            byte[] out = new byte[1024];
            int len;

            HCLESS_Log.show("EMVOptV2.importOnlineProcStatus(stat, tags, values, out)");
            len = sdk.mEMVOptV2.importOnlineProcStatus(stat, tags, values, out);

            if (len < 0) {
                HCLESS_Log.show("EMVOptV2.importOnlineProcStatus - Error = [%d]", len);
            } else {
                // len is the number of output bytes the kernel wrote; only those are logged.
                byte[] bytes = Arrays.copyOf(out, len);
                HCLESS_Log.show("EMVOptV2.importOnlineProcStatus - out = [%s]", HCLESS_Util.bytes2HexStr(bytes));
            }
            HCLESS_Log.show("EMVOptV2.importOnlineProcStatus - NÃ£o faz nada com a saida (out)");
        }
        catch (Exception e) {
            e.printStackTrace();
            HCLESS_Log.show("EMVOptV2.importOnlineProcStatus - Exception");
        }
        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("</importOnlineProcStatus>");

        HCLESS_Log.show("onResult = [%d]", i);
        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("<HCLESS.completeTransaction>");
        Log.d("BCSunMi v1.64", "<HCLESS.completeTransaction> out()");
        return i;
    }

    /**
     * Builds the kernel AID record from the application's maps and adds it, returning -3 if the
     * kernel refuses it. It then adds derived tags when opcode is 1, sets the other amount for
     * this kernel, and pushes the application's data. processTransaction runs it for each
     * candidate, and appFinalSelect runs it again for the chosen one.
     */
    private static int loadKernelAidData(HCLESS_App app) throws RemoteException {
        HCLESS_Log.show("<HCLESS.loadKernelData>");
        HCLESS_Log.setLevel('+');

        int opCode = app.getOpCode();

        HCLESS_Log.show("opCode = [%d]", opCode);
        HCLESS_Log.show("AID = [%s]", app.getAID());

        AidV2 aid = HCLESS_Util.defDataAidV2(app);

        HCLESS_Log.debugAidV2(aid);

        int iRet = sdk.mEMVOptV2.addAid(aid);

        if (iRet != 0) {
            HCLESS_Log.show("EMVOptV2.addAid - Error = [%d] - return HCLESSERR_EXECERR", iRet);
            HCLESS_Log.setLevel('-');
            HCLESS_Log.show("</HCLESS.loadKernelData>");
            return -3;
        }

        // 1 = PayPass
        if (opCode == 1) {
            // Runs before setTLVAidData(app), which then receives the AID map with the derived
            // entries in it.
            addPaypassData(app);
        }

        try {
            if (_amountOther != null) {
                // Sent under the application's own opcode, unlike the opcode 0 push in
                // addCommonData.
                sdk.mEMVOptV2.setTlv(opCode, Integer.toHexString(0x9F03), _amountOther);
            }
            HCLESS_Log.show("SetTLV - opCode = [%d] - Tag = [9F03] - Value = [%s]", opCode, (_amountOther != null ? _amountOther : "null"));
        }
        catch (RemoteException e) {
            HCLESS_Log.show("SetTLV - opCode = [%d] - Tag = [9F03] - exception", opCode);
            e.printStackTrace();
        }

        HCLESS_Util.setTLVAidData(app);

        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("</HCLESS.loadKernelData>");

        return 0;
    }

    /**
     * Derives two tags from terminal capabilities 9F33 in the terminal map: DF811F from its third
     * byte and DF8117 from its first, so "E0F8C8" gives C8 and E0. 9F33 must be present with at
     * least three bytes. The changes are written into the application's own AID map and stay there
     * for later loads.
     */
    private static void addPaypassData(HCLESS_App app) {

        HCLESS_Log.show("<opCode == OP_PAYPASS>");
        HCLESS_Log.setLevel('+');

        Map<Integer, String> appDataAux;
        String termCap;
        Integer tag;

        appDataAux = app.getDataAid();
        termCap = app.getDataTerm().get(0x9F33);

        HCLESS_Log.show("GET TAG 9F33 = [%s]", termCap);

        appDataAux.put(0xDF811F, termCap.substring(4,6));

        HCLESS_Log.show("PUT TAG DF811F = [%s]", termCap.substring(4,6));

        tag = 0xDF8117;
        appDataAux.put(tag, termCap.substring(0,2));

        HCLESS_Log.show("PUT TAG DF8117 = [%s]", appDataAux.get(tag));

        // refund: force denial and zero floor limit
        if (_trnType.equals("20")) {
            // DF8121 must hold at least four bytes. Setting the bit is idempotent, so loading the
            // same application twice gives the same value.
            String tacDenial = app.getDataAid().get(0xDF8121);
            String floorlimit = app.getDataAid().get(0xDF8123);

            HCLESS_Log.show("REFUND PAYPASS _trnType=[%s]", _trnType);
            HCLESS_Log.show("REFUND PAYPASS HCLESSTAG_TACDEN(%s)=[%s]", Integer.toHexString(0xDF8121), tacDenial);
            HCLESS_Log.show("REFUND PAYPASS HCLESSTAG_FLRLIM(%s)=[%s]", Integer.toHexString(0xDF8123), floorlimit);

            byte [] vbTACDenial = Utils.hexStringToByteArray(tacDenial);
            // The high bit of the fourth byte is set, for example "0000000000" becomes
            // "0000008000".
            vbTACDenial[3] |= 0x80;
            tacDenial = HCLESS_Util.bytes2HexStr(vbTACDenial);
            appDataAux.put(0xDF8121, tacDenial);

            floorlimit = "000000000000";
            appDataAux.put(0xDF8123, floorlimit);
        }

        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("</opCode == OP_PAYPASS>");
    }

    /**
     * Adds each key attached to the selected application. The first non-zero result stops the loop
     * and sets mCbkError to -3, which ends the wait in processTransaction. A RemoteException
     * leaves iRet at its previous value, which is 0 for the first key, so the loop goes on.
     */
    private static void loadKernelCAPK() {
        Log.d("BCSunMi v1.64", "loadKernelCAPK(in)");

        int iRet = 0;

        for(HCLESS_CAPK _capk:appSelected.getCapk()) {
            HCLESS_Log.show("EMVOptV2.addCapk - Index = [%s]", _capk.getIndex());

            CapkV2 capk = HCLESS_Util.defDataCapkV2(_capk);

            try {
                iRet = sdk.mEMVOptV2.addCapk(capk);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            if (iRet != 0) {
                HCLESS_Log.show("EMVOptV2.addCapk - Error = [%d] - return HCLESSERR_EXECERR", iRet);
                mCbkError = -3;
                break;
            }
        }
        Log.d("BCSunMi v1.64", "loadKernelCAPK(out)");
    }

    /**
     * Builds the kernel terminal parameters from the selected application's terminal map. A
     * non-zero result sets mCbkError to -3, which ends the wait in processTransaction; a
     * RemoteException leaves iRet at 0.
     */
    private static void loadKernelTerminalData() {
        Log.d("BCSunMi v1.64", "loadKernelTerminalData(in)");

        int iRet = 0;

        HCLESS_Log.debugDataTerm(appSelected.getDataTerm());

        EmvTermParamV2 emvTermParam = HCLESS_Util.defDataEmvTermParamV2(appSelected);

        HCLESS_Log.debugEmvTermParam(emvTermParam);

        HCLESS_Log.show("EMVOptV2.setTerminalParam");

        try {
            iRet = sdk.mEMVOptV2.setTerminalParam(emvTermParam);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (iRet != 0) {
            HCLESS_Log.show("EMVOptV2.setTerminalParam - Error = [%d] - Return HCLESSERR_EXECERR", iRet);
            mCbkError = -3;
        }

        Log.d("BCSunMi v1.64", "loadKernelTerminalData(out," + mCbkError + ")");
    }

    /**
     * Matches the kernel's chosen AID against the registered applications, then loads the chosen
     * one's AID, keys and terminal parameters. Returns true whenever an application is selected,
     * even if those loads fail, since their failures reach processTransaction through mCbkError.
     * appSelected is not cleared here, so without a match it keeps its earlier value, null after
     * startTransaction.
     */
    private static boolean appFinalSelect(String tag9F06Value) {
        int lenAux = 0;

        Log.d("BCSunMi v1.64", "appFinalSelect(in)");

        // exact AID match wins, otherwise the longest partial match
        if ((tag9F06Value != null) && (tag9F06Value.length() > 0)) {
            for (HCLESS_App _app : appList) {
                if (tag9F06Value.equals(_app.getAID())) {
                    appSelected = _app;
                    HCLESS_Log.show("exactMatch - appSelected = [%s] tag9F06Value = [%s]", _app.getAID(), tag9F06Value);
                    break;
                } else if (tag9F06Value.contains(_app.getAID())) {
                    int len = _app.getAID().length();
                    if (len >= lenAux) {
                        HCLESS_Log.show("_appAid = [%s] len = [%d] lenAux = [%d]", _app.getAID(), len, lenAux);
                        appSelected = _app;
                        lenAux = len;
                    }
                }
            }
        }

        Log.d("BCSunMi v1.64", "appFinalSelect(out)");

        if (appSelected != null) {
            HCLESS_Log.show("appSelected AID = [%s]", appSelected.getAID());
            HCLESS_Log.show("<FINAL loadKernelAidData>");
            HCLESS_Log.setLevel('+');
            try {
                // Its return value is ignored; an AID the kernel refuses does not stop selection.
                loadKernelAidData(appSelected);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            HCLESS_Log.setLevel('-');
            HCLESS_Log.show("</FINAL loadKernelAidData>");

            loadKernelCAPK();
            loadKernelTerminalData();
            Log.d("BCSunMi v1.64", "appFinalSelect(out,true)");
            return  true;
        }

        Log.d("BCSunMi v1.64", "appFinalSelect(out,false)");
        return false;
    }

    /**
     * Kernel callbacks arrive on the SDK's binder thread. Those that wait for an answer are
     * answered at once with the matching import call, and the outcome reaches processTransaction
     * through the volatile fields.
     */
    private static EMVListenerV2 mEMVListener = new EMVListenerV2.Stub() {
        @Override
        public void onWaitAppSelect(List<EMVCandidateV2> candList, boolean isFirstSelect) {
            HCLESS_Log.show("mEMVListener - onWaitAppSelect - do nothing");
            Log.d("BCSunMi v1.64", "mEMVListener - onWaitAppSelect - do nothing");
        }

        @Override
        public void onAppFinalSelect(String tag9F06Value) throws RemoteException {
            boolean result;

            HCLESS_Log.show("<mEMVListener - onAppFinalSelect>");
            HCLESS_Log.setLevel('+');

            HCLESS_Log.show("tag9F06Value = [%s]", tag9F06Value);
            result = appFinalSelect(tag9F06Value);

            if (result) {
                sdk.mEMVOptV2.importAppFinalSelectStatus(0);
                HCLESS_Log.show("EMVOptV2.importAppFinalSelectStatus(0)");
            }
            else {
                sdk.mEMVOptV2.importAppFinalSelectStatus(-1);
                HCLESS_Log.show("EMVOptV2.importAppFinalSelectStatus(-1)");
            }

            HCLESS_Log.setLevel('-');
            HCLESS_Log.show("</mEMVListener - onAppFinalSelect>");
            Log.d("BCSunMi v1.64", "mEMVListener - onAppFinalSelect");
        }

        @Override
        public void onConfirmCardNo(String cardNo) throws RemoteException {
            HCLESS_Log.show("mEMVListener - onConfirmCardNo - cardNo = [%s]", cardNo);

            HCLESS_Log.show("mEMVListener - onConfirmCardNo - EMVOptV2.importCardNoStatus(0)");
            Log.d("BCSunMi v1.64", "mEMVListener - onConfirmCardNo");
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            sdk.mEMVOptV2.importCardNoStatus(0);
            Log.d("BCSunMi v1.64", "mEMVListener - onConfirmCardNo - importCardNoStatus");
        }

        @Override
        public void onRequestShowPinPad(int pinType, int remainTime) throws RemoteException {
            HCLESS_Log.show("mEMVListener - onRequestShowPinPad - pinType = [%d] - remainTime = [%d]", pinType, remainTime);
            if (pinType == 0) {
                cvmStat = HCLESS_CVMRES_ONLINEPIN;
                HCLESS_Log.show("mEMVListener - onRequestShowPinPad - cvmStat = [HCLESS_CVMRES_ONLINEPIN]");
            }

            sdk.mEMVOptV2.importPinInputStatus(pinType, 0);
            HCLESS_Log.show("mEMVListener - onRequestShowPinPad - EMVOptV2.importPinInputStatus(pinType, 0)");
            Log.d("BCSunMi v1.64", "mEMVListener - onRequestShowPinPad");
        }

        @Override
        public void onRequestSignature() throws RemoteException {
            HCLESS_Log.show("mEMVListener - onRequestSignature");

            HCLESS_Log.show("mEMVListener - onRequestSignature - cvmStat = [HCLESS_CVMRES_SIGNATURE]");
            HCLESS_Log.show("mEMVListener - onRequestSignature - EMVOptV2.importSignatureStatus(0)");

            cvmStat = HCLESS_CVMRES_SIGNATURE;
            sdk.mEMVOptV2.importSignatureStatus(0);
            Log.d("BCSunMi v1.64", "mEMVListener - importSignatureStatus");
        }

        @Override
        public void onCertVerify(int certType, String certInfo) {
            HCLESS_Log.show("mEMVListener - onCertVerify - do nothing");
        }

        @Override
        public void onOnlineProc() {
            HCLESS_Log.show("mEMVListener - onOnlineProc - onlineProc = true;");
            onlineProc = true;
            Log.d("BCSunMi v1.64", "mEMVListener - onOnlineProc");
        }

        @Override
        public void onCardDataExchangeComplete() throws RemoteException {
            HCLESS_Log.show("mEMVListener - onCardDataExchangeComplete - BasicOptV2.buzzerOnDevice");
            sdk.mBasicOptV2.buzzerOnDevice(1, 2750, 200, 0);
            Log.d("BCSunMi v1.64", "mEMVListener - onCardDataExchangeComplete");
        }

        @Override
        public void onTransResult(int code, String desc) {
            Log.d("BCSunMi v1.64", "mEMVListener - onTransResult in(" + code + ")");

            HCLESS_Log.show("mEMVListener - onTransResult - code = [%d] - desc = [%s]", code, desc);

            switch (code) {
                case -4003:
                    onDeviceCVM = true;
                    HCLESS_Log.show("mEMVListener - onTransResult - onDeviceCVM = true");
                    break;
                case 1:  // APRV
                    trnResult = HCLESS_RESULT_APR;
                    HCLESS_Log.show("mEMVListener - onTransResult - trnResult = HCLESS_RESULT_APR");
                    break;
                case 2:
                    trnResult = HCLESS_RESULT_NEG;
                    HCLESS_Log.show("mEMVListener - onTransResult - trnResult = HCLESS_RESULT_NEG");
                    break;
                case -4000:
                    HCLESS_Log.show("mEMVListener - onTransResult - trnResult = HCLESS_RESULT_NEG");
                    trnResult = HCLESS_RESULT_NEG;
                    mCbkError = 0;
                    return;
                default:
                    if (code >= 0) {
                        HCLESS_Log.show("mEMVListener - onTransResult (code >= 0(=%d)) -> mCbkError = -4002", code);
                        mCbkError = -4002;
                        return;
                    }
                    break;
            }

            mCbkError = code;

            Log.d("BCSunMi v1.64", "mEMVListener - onTransResult out(" + mCbkError + ")");
        }

        @Override
        public void onConfirmationCodeVerified() {
            HCLESS_Log.show("mEMVListener - onConfirmationCodeVerified");
            HCLESS_Log.show("mEMVListener - onConfirmationCodeVerified - cvmStat = HCLESS_CVMRES_MOBDEV");
            HCLESS_Log.show("mEMVListener - onConfirmationCodeVerified - onDeviceCVM = true");
            cvmStat = HCLESS_CVMRES_MOBDEV;
            onDeviceCVM = true;

            if ((appSelected != null) && (appSelected.getOpCode() == 7)){
                onDeviceCVMAmex = true;
                HCLESS_Log.show("mEMVListener - onConfirmationCodeVerified - onDeviceCVMAmex = true");
            }
            Log.d("BCSunMi v1.64", "mEMVListener - onConfirmationCodeVerified");
        }

        @Override
        public void onRequestDataExchange(String cardNo) {
            HCLESS_Log.show("mEMVListener - onRequestDataExchange - do Nothing");
            Log.d("BCSunMi v1.64", "mEMVListener - onRequestDataExchange");
        }

        // Has no @Override and only logs.
        public void onTermRiskManagement() {
            HCLESS_Log.show("mEMVListener - onTermRiskManagement - do Nothing");
            Log.d("BCSunMi v1.64", "mEMVListener - onTermRiskManagement");
        }
    };
}
