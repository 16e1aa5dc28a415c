/*
 * Polls the payment kernel's card reader for magnetic, chip and contactless cards. A checkFor call
 * marks the requested type as searching, and one background worker sees the refresh flag and
 * restarts the kernel's checkCardEx with every type that is still searching. Kernel callbacks
 * store track data, ATR or UID, or an error, in shared static state, and the next CardInfo built
 * for that type copies the result out and resets it. All shared state is guarded by locking the
 * callback object, while checkPresence and stopCheckFor call the kernel directly.
 */
package br.com.talrezo.sunmi.ppcomp;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.sunmi.pay.hardware.aidl.AidlConstants;
import com.sunmi.pay.hardware.aidlv2.readcard.CheckCardCallbackV2;

import org.json.JSONObject;

import sunmi.paylib.SunmiPayKernel;

public class CheckCard {

    /**
     * Caller-facing type codes used as switch keys in the manager; they are translated to the
     * kernel's AidlConstants values only in getCardTypes and compared against them in setStatus.
     */
    public static final int CARDTYPE_CLS = 4;
    public static final int CARDTYPE_ICC = 2;
    public static final int CARDTYPE_MAG = 1;

    /**
     * Single callback instance handed to checkCardEx; it is also the monitor that every
     * synchronized block in this class locks.
     */
    private static CheckCardCallbackV2 mCheckCardCallback =
            new CheckCardCallbackV2.Stub() {
        // Turns each byte into two uppercase hex digits, padding values below 0x10, so {0x04,
        // 0xAB} becomes "04AB".
        private String bytes2HexStr(byte[] b) {
            StringBuilder sb = new StringBuilder();
            for (byte aB : b) {
                // Masking with 0xff keeps negative bytes from sign-extending into "ffffff..".
                String temp = Integer.toHexString(aB & 0xff);
                if (temp.length() == 1)
                    sb.append("0");
                sb.append(temp);
            }
            return sb.toString().toUpperCase();
        }

        @Override
        public void findMagCard(Bundle info) {
            String Trc1 = "";
            String Trc2 = "";
            String Trc3 = "";

            // A track is kept only when its error code is 0; a missing code defaults to -1, so
            // that track stays empty.
            if (info.getInt("track1ErrorCode", -1) == 0)
                Trc1 = info.getString("TRACK1", "");

            if (info.getInt("track2ErrorCode", -1) == 0)
                Trc2 = info.getString("TRACK2", "");

            if (info.getInt("track3ErrorCode", -1) == 0)
                Trc3 = info.getString("TRACK3", "");

            CheckLog.show("mCheckCardCallback - findMagCard - Trk1 = [] - Trk2 = [] - Trk3 = []");
            // Marks the magnetic type found and stops the other two, even when all three tracks
            // are empty.
            CheckCardManager.setTracks(Trc1, Trc2, Trc3);
            Log.d("BCSunMi v1.64", "mCheckCardCallback - findMagCard");
        }

        @Override
        public void findICCard(String atr) {
            CheckLog.show("mCheckCardCallback - findICCard - atr = [%s]", atr);
            // Marks the chip type found and stops contactless and magnetic.
            CheckCardManager.setATR(atr);
            Log.d("BCSunMi v1.64", "mCheckCardCallback - findICCard");
        }

        @Override
        public void findRFCard(String uuid) {
            // Only logs; nothing is stored here, so contactless results come through findRFCardEx.
            CheckLog.show("mCheckCardCallback - findRFCard - atr = [%s]", uuid);
            Log.d("BCSunMi v1.64", "mCheckCardCallback - findRFCard");
        }

        @Override
        public void onError(int code, String msg) {
            // The code is only logged; error status is recorded through onErrorEx.
            CheckLog.show("mCheckCardCallback - onError - Code = [%d]", code);
            Log.d("BCSunMi v1.64", "mCheckCardCallback - onError - Code = ["+code+"]");
        }

        @Override
        public void findICCardEx(Bundle info) {
            // Nothing is stored here, so chip results come through findICCard.
            CheckLog.show("mCheckCardCallback - findICCardEx");
            Log.d("BCSunMi v1.64", "mCheckCardCallback - findICCardEx");
        }

        @Override
        public void findRFCardEx(Bundle info) {
            CheckLog.show("mCheckCardCallback - findRFCardEx");
            int cardType = info.getInt("cardType");
            String uuid = info.getString("uuid");
            String ats = info.getString("ats");
            int cardCategory = info.getInt("cardCategory");
            byte[] atqa = info.getByteArray("atqa");

            CheckLog.show("mCheckCardCallback - findRFCardEx (%d,%d,[%s],[%s],[%s])",
                    cardType,
                    cardCategory,
                    uuid,
                    ats,
                    atqa==null?"null":bytes2HexStr(atqa));

            String uid="";
            // Only card categories 0x41 and 0x61 produce a UID, taken as the ATS minus its first
            // two characters, so "0578AB" gives "78AB"; other categories leave it empty.
            switch(cardCategory) {
                case 0x41:
                case 0x61:
                    if (ats != null)
                        uid = ats.substring(2);
                    break;
                default:
            }
            // Runs for every category, so contactless is marked found even when the UID is empty.
            CheckCardManager.setUID(uid);
            Log.d("BCSunMi v1.64", "mCheckCardCallback - findRFCardEx");
        }

        @Override
        public void onErrorEx(Bundle info) {
            int cardType = info.getInt("cardType");
            int errCode = info.getInt("code");
            String msg = info.getString("message");
            CheckLog.show("mCheckCardCallback - onErrorEx - cardType = [%d] - errCode = [%d] - description = [%s]", cardType, errCode, msg);
            // The kernel type value picks which error slot gets the code; setStatus then stops all
            // three searches.
            CheckCardManager.setStatus(cardType, errCode);
            Log.d("BCSunMi v1.64", "mCheckCardCallback - onErrorEx - cardType = ["+cardType+"] - errCode = ["+errCode+"]");
        }
    };

    /**
     * Runs the blocking polling overload on a new thread and hands its result to cbk on that
     * thread, not on the caller's.
     */
    public static void checkFor(int cardType, CardInfoCallback cbk, int timeout) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                cbk.cardInfo(checkFor(cardType, timeout));
            }
        }).start();
    }

    /**
     * Polls every 50 ms, timeout/50 times, so 3000 allows up to 60 polls, about three seconds; it
     * stops early on a found card or a nonzero error.
     */
    public static CardInfo checkFor(int cardType, int timeout) {
        CardInfo cardInfo = null;

        // A timeout under 50 runs no poll and returns null.
        for(int i=0; i<(timeout/50); i++){
            cardInfo = checkFor(cardType);
            if((cardInfo.getErr() != 0) || cardInfo.cardFound())
                break;

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return cardInfo;
    }

    /**
     * Makes one poll: building the CardInfo consumes any stored result or error for this type, and
     * only when neither came back is a search requested.
     */
    public static CardInfo checkFor(int cardType) {

        CardInfo cardInfo = new CardInfo(cardType);

        // Requests a search only when this poll brought back nothing, since a found or failed
        // result has already reset or stopped the state.
        if(!cardInfo.cardFound() && (cardInfo.getErr() == 0))
            CheckCardManager.startCheckingFor(cardType);

        // The worker loops forever, so it is started on the first poll, or again if it has ended.
        synchronized ( mCheckCardCallback ) {
            // A Thread object cannot be started twice, so a finished worker is replaced by a new
            // Thread over the same Runnable.
            if (CheckCardManager.thread.getState() == Thread.State.TERMINATED)
                CheckCardManager.thread = new Thread(CheckCardManager.rnb);
            if (CheckCardManager.thread.getState() == Thread.State.NEW)
                CheckCardManager.thread.start();
        }

        if (cardInfo.cardFound()) {
            CheckLog.show("<checkFor - cardType [%d] Found>", cardType);
        }

        if (cardInfo.getErr() != 0) {
            CheckLog.show("<checkFor - cardType [%d] Error [%d]>", cardType, cardInfo.getErr());
        }

        return cardInfo;
    }

    /**
     * Resets all three types to stopped with no error, which also drops any pending refresh, then
     * cancels the kernel search under the lock so the worker cannot issue checkCardEx at the same
     * moment.
     */
    public static void stopCheckFor() {
        CheckLog.show("<stopCheckFor>");
        CheckCardManager.clear(CARDTYPE_ICC);
        CheckCardManager.clear(CARDTYPE_CLS);
        CheckCardManager.clear(CARDTYPE_MAG);
        try {
            synchronized ( mCheckCardCallback ) {
                CheckLog.show("CLEAR-</cancelCheckCard ()>");
                SunmiPayKernel.getInstance().mReadCardOptV2.cancelCheckCard();
                CheckLog.show("CLEAR-</cancelCheckCard () !!!>");
            }
        } catch (RemoteException | NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the kernel directly whether a card sits in the reader, independent of the search state;
     * only contactless and chip are handled, and other types log and return false.
     */
    public static boolean checkPresence(int iCardType) {
        boolean bRet = false;

        try {
            if(iCardType == CARDTYPE_CLS) {
                int iPresenteStatus = SunmiPayKernel.getInstance().mReadCardOptV2.getCardExistStatus(
                        AidlConstants.CardType.NFC.getValue());

                // 2 = cartao presente
                if (iPresenteStatus == 2) {
                    bRet = true;
                    CheckLog.show("</checkPresence - CLESS - Presente>");
                }
            }
            else
            if(iCardType == CARDTYPE_ICC) {
                // Chip presence gets two tries 100 ms apart, and a status of 2 on either try
                // returns true.
                for( int iDelay = 0; iDelay < 2; iDelay++ ) {
                    if( iDelay > 0 ) {
                        try {
                            Thread.sleep(100);
                        }
                        catch (InterruptedException ie) {
                            CheckLog.show("</checkPresence [%d] - Exception>", iDelay);
                            Log.d("BCSunMi v1.64", "checkPresence (IC, "+iDelay+") - Exception");
                        }
                    }

                    int iPresenteStatus = SunmiPayKernel.getInstance().mReadCardOptV2.getCardExistStatus(
                            AidlConstants.CardType.IC.getValue());

                    if (iPresenteStatus == 2) {
                        bRet = true;
                        CheckLog.show("</checkPresence (%d) - ICC - Presente>", iDelay);
                        break;
                    }
                    else {
                        CheckLog.show("</checkPresence (%d) - ICC - (%d)>", iDelay, iPresenteStatus);
                        Log.d("BCSunMi v1.64", "checkPresence (IC, "+iDelay+") = ("+iPresenteStatus+")");
                    }
                }
            }
            else
                CheckLog.show("</checkPresence - Paramtro Invalid>");
        } catch (RemoteException e) {
            CheckLog.show("</checkPresence - cardType [%d] - Exception>", iCardType);
            e.printStackTrace();
        }
        return bRet;
    }

    /**
     * Holds the shared search and result state; fields change only under the mCheckCardCallback
     * lock, and the helpers that do not lock it themselves are called from code that already holds
     * it.
     */
    private static class CheckCardManager {

        /**
         * Each type moves from STOP (idle) to SEARCHING (included in the next kernel search) to
         * FOUND (result waiting for a CardInfo to take it).
         */
        private static final int STATUS_STOP = 0;
        private static final int STATUS_SEARCHING = 1;
        private static final int STATUS_FOUND = 2;
        /**
         * Passed as the timeout argument of checkCardEx.
         */
        private static final int SEARCH_TIMEOUT = 120;

        /**
         * Selectors for getData, choosing which stored string to return.
         */
        private static final int DATA_TRK1 = 0;
        private static final int DATA_TRK2 = 1;
        private static final int DATA_TRK3 = 2;
        private static final int DATA_ATR = 3;
        private static final int DATA_UID = 4;

        /**
         * Resets one type to stopped with no error; the refresh flag is cleared whichever type is
         * given, so a pending restart requested for another type is dropped too.
         */
        private static void clear(int cardType) {
            synchronized ( mCheckCardCallback ) {
                switch (cardType) {
                    case CARDTYPE_ICC:
                        mIccStatus = STATUS_STOP;
                        mErrorICC = 0;
                        break;
                    case CARDTYPE_MAG:
                        mMagStatus = STATUS_STOP;
                        mErrorMAG = 0;
                        break;
                    case CARDTYPE_CLS:
                        mClsStatus = STATUS_STOP;
                        mErrorCLS = 0;
                        break;
                    default:
                }
                CheckLog.show("[clear(%d)-mRefreshSearch-FALSE]", cardType);
                mRefreshSearch = false;
            }
        }

        /**
         * Does not lock; CardInfo calls it from inside its own synchronized block.
         */
        private static boolean Found(int cardType) {
            switch (cardType) {
                case CARDTYPE_ICC:
                    return mIccStatus == STATUS_FOUND;
                case CARDTYPE_MAG:
                    return mMagStatus == STATUS_FOUND;
                case CARDTYPE_CLS:
                    return mClsStatus == STATUS_FOUND;
                default:
            }
            return false;
        }

        // Reinicia a busca de cartao no leitor sempre que um novo tipo for solicitado
        private static Runnable rnb = new Runnable() {
            public void run() {
                // Turns the buzzer off once per worker start, before any search begins.
                disableBuzzer();
                while(true){
                    try{
                        synchronized ( mCheckCardCallback ) {
                            // refreshCheck consumes the flag, so each request causes one restart:
                            // the running search is cancelled and, after a 50 ms pause, a new one
                            // covers every type still marked searching.
                            if(refreshCheck()) {
                                CheckLog.show("</Checking for cardType = [%d]>", getCardTypes());
                                CheckLog.show("NEWCHECK-</cancelCheckCard ()>");
                                SunmiPayKernel.getInstance().mReadCardOptV2.cancelCheckCard();
                                CheckLog.show("NEWCHECK-</cancelCheckCard () !!!>");
                                Thread.sleep(50);
                                // The type mask comes from getCardTypes; results arrive later
                                // through the callback methods on mCheckCardCallback.
                                SunmiPayKernel.getInstance().mReadCardOptV2.checkCardEx(
                                        getCardTypes(),
                                        8,
                                        1,
                                        mCheckCardCallback,
                                        SEARCH_TIMEOUT);
                                CheckLog.show("</Checking for cardType = [%d]> !!!", getCardTypes());
                                Log.d("BCSunMi v1.64", "Checking for cardType = ["+getCardTypes()+"]");
                            }
                        }
                        // The lock is released between passes so pollers and callbacks can update
                        // state, and each pass then waits 50 ms.
                        Thread.sleep(50);
                    }
                    catch (InterruptedException | RemoteException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        /**
         * Created once but not started until the first checkFor poll.
         */
        private static Thread thread = new Thread(rnb);

        /**
         * Latest results from the callbacks; clear leaves them as they are, and each CardInfo
         * copies all five regardless of type.
         */
        private static String mTrack1 = "";
        private static String mTrack2 = "";
        private static String mTrack3 = "";
        private static String mATR = "";
        private static String mUID = "";

        private static int mMagStatus = STATUS_STOP;
        private static int mIccStatus = STATUS_STOP;
        private static int mClsStatus = STATUS_STOP;

        /**
         * Kernel error codes per type; getStatus returns each one and sets it back to 0.
         */
        private static int mErrorICC = 0;
        private static int mErrorCLS = 0;
        private static int mErrorMAG = 0;

        /**
         * Set when a type newly enters SEARCHING; the worker reads and clears it through
         * refreshCheck.
         */
        private static boolean mRefreshSearch = false;

        /**
         * Ignores requests while any type holds a result not yet taken, and ignores a type already
         * searching so repeated polls do not restart the reader; an unknown type only logs.
         */
        private static void startCheckingFor(int cardType) {
            synchronized ( mCheckCardCallback ) {
                if ((mIccStatus != STATUS_FOUND) && (mClsStatus != STATUS_FOUND) && (mMagStatus != STATUS_FOUND)) {
                    boolean b = false;

                    switch (cardType) {
                        case CARDTYPE_MAG:
                            if( mMagStatus == STATUS_SEARCHING )
                                return;

                            mMagStatus = STATUS_SEARCHING;
                            b = true;
                            CheckLog.show("[startCheckingFor]-CARDTYPE_MAG");
                        break;

                        case CARDTYPE_ICC:
                            if( mIccStatus == STATUS_SEARCHING )
                                return;

                            mIccStatus = STATUS_SEARCHING;
                            b = true;
                            CheckLog.show("[startCheckingFor]-CARDTYPE_ICC");
                        break;

                        case CARDTYPE_CLS:
                            if( mClsStatus == STATUS_SEARCHING )
                                return;

                            mClsStatus = STATUS_SEARCHING;
                            b = true;
                            CheckLog.show("[startCheckingFor]-CARDTYPE_CLS");
                        break;

                        default:
                        CheckLog.show("[startCheckingFor]-CARDTYPE_???=[%d]", cardType);
                    }

                    // Only a type that has just become searching triggers a kernel restart.
                    if( b )
                        mRefreshSearch = true;
                }
                else
                    CheckLog.show("[startCheckingFor]-CARDTYPE(%d,%d,%d)", mIccStatus, mClsStatus, mMagStatus);
            }
        }

        /**
         * ORs the AidlConstants bit of each searching type, so chip and magnetic together yield
         * IC|MAGNETIC, and no searching type yields 0.
         */
        private static int getCardTypes() {
            int cardTypes = 0;
            if(mIccStatus == STATUS_SEARCHING)
                cardTypes |= AidlConstants.CardType.IC.getValue();

            if(mClsStatus == STATUS_SEARCHING)
                cardTypes |= AidlConstants.CardType.NFC.getValue();

            if(mMagStatus == STATUS_SEARCHING)
                cardTypes |= AidlConstants.CardType.MAGNETIC.getValue();

            return cardTypes;
        }

        /**
         * Test-and-clear of the refresh flag; the caller holds the lock, so the read and the reset
         * happen together.
         */
        private static boolean refreshCheck(){
            boolean r = mRefreshSearch;
            mRefreshSearch = false;
            return r;
        }

        /**
         * Stores err for the matching kernel type, but the listed codes zero every type's error
         * (the -1010x group after a 100 ms pause), so those codes are never reported and the next
         * poll starts a new search.
         */
        private static void setStatus(int cardType_Aidl, int err) {
            synchronized ( mCheckCardCallback ) {
                if( cardType_Aidl == AidlConstants.CardType.IC.getValue() )
                    mErrorICC = err;

                if( cardType_Aidl == AidlConstants.CardType.NFC.getValue() )
                    mErrorCLS = err;

                if( cardType_Aidl == AidlConstants.CardType.MAGNETIC.getValue() )
                    mErrorMAG = err;

                switch(err) {

                    case -30005:
                    case -30001:
                    case -20001:
                        mErrorMAG = 0;
                        mErrorCLS = 0;
                        mErrorICC = 0;
                        break;

                    case -10108:
                    case -10107:
                    case -10106:
                    case -10105:
                    case -10104:
                    case -10103:
                        // The pause happens while the lock is held, so the worker and pollers also
                        // wait those 100 ms.
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mErrorMAG = 0;
                        mErrorCLS = 0;
                        mErrorICC = 0;
                        break;
                     default:
                }

                // Any error ends every search; a nonzero error stays stored until getStatus
                // reports it once.
                mMagStatus = STATUS_STOP;
                mClsStatus = STATUS_STOP;
                mIccStatus = STATUS_STOP;
                CheckLog.show("[setStatus]-STATUS_STOP");
            }
        }

        /**
         * Reads and resets the error, so each stored error reaches just one CardInfo.
         */
        private static int getStatus (int cardType) {
            synchronized ( mCheckCardCallback ) {
                int e = 0;
                switch (cardType) {
                    case CARDTYPE_ICC:
                        e = mErrorICC;
                        mErrorICC = 0;
                        break;
                    case CARDTYPE_MAG:
                        e = mErrorMAG;
                        mErrorMAG = 0;
                        break;
                    case CARDTYPE_CLS:
                        e = mErrorCLS;
                        mErrorCLS = 0;
                        break;
                    default:
                }
                return e;
            }
        }

        /**
         * A magnetic read marks the swipe found and stops chip and contactless.
         */
        private static void setTracks(String trk1, String trk2, String trk3) {
            synchronized ( mCheckCardCallback ) {
                mTrack1 = trk1;
                mTrack2 = trk2;
                mTrack3 = trk3;
                mMagStatus = STATUS_FOUND;
                mClsStatus = STATUS_STOP;
                mIccStatus = STATUS_STOP;
            }
        }

        /**
         * A chip ATR marks chip found and stops contactless and magnetic.
         */
        private static void setATR(String ATR) {
            synchronized ( mCheckCardCallback ) {
                mATR = ATR;
                mIccStatus = STATUS_FOUND;
                mClsStatus = STATUS_STOP;
                mMagStatus = STATUS_STOP;
            }
        }

        /**
         * A contactless read marks contactless found and stops chip and magnetic.
         */
        private static void setUID(String UID) {
            synchronized ( mCheckCardCallback ) {
                mUID = UID;
                mClsStatus = STATUS_FOUND;
                mIccStatus = STATUS_STOP;
                mMagStatus = STATUS_STOP;
            }
        }

        /**
         * An unknown selector returns an empty string.
         */
        private static String getData(int data) {
            switch (data) {
                case DATA_TRK1:
                    return mTrack1;
                case DATA_TRK2:
                    return mTrack2;
                case DATA_TRK3:
                    return mTrack3;
                case DATA_ATR:
                    return mATR;
                case DATA_UID:
                    return mUID;
                default:
            }
            return "";
        }

        /**
         * Reads the kernel's "Reserved" system parameter as JSON, or starts an empty object when
         * it is blank, sets buzzer to 0 and writes it back with its other keys; any failure is
         * printed and ignored.
         */
        private static void disableBuzzer() {
            try {
                JSONObject jobj = new JSONObject();
                String jsonStr = SunmiPayKernel.getInstance().mBasicOptV2.getSysParam("Reserved");
                if (!TextUtils.isEmpty(jsonStr)) {
                    jobj = new JSONObject(jsonStr);
                }

                jobj.put("buzzer", 0);
                SunmiPayKernel.getInstance().mBasicOptV2.setSysParam("Reserved", jobj.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Snapshot of one poll, holding a found card's data, an error code, or neither.
     */
    public static class CardInfo {

        private boolean mFound = false;

        private String mTrack1 = "";
        private String mTrack2 = "";
        private String mTrack3 = "";
        private String mATR = "";
        private String mUID = "";

        private int mStatus = CheckCardManager.STATUS_STOP;

        /**
         * Under the lock, takes the type's error and zeroes it, and when that type is found copies
         * all five strings and resets the type to stopped, so each result is handed out once.
         */
        private CardInfo(int cardType) {
            synchronized ( mCheckCardCallback ) {
                mStatus = CheckCardManager.getStatus(cardType);
                if(CheckCardManager.Found(cardType)) {
                    CheckLog.show("CheckCardManager.Found [cardType=%d]", cardType);
                    mFound = true;
                    mTrack1 = CheckCardManager.getData(CheckCardManager.DATA_TRK1);
                    mTrack2 = CheckCardManager.getData(CheckCardManager.DATA_TRK2);
                    mTrack3 = CheckCardManager.getData(CheckCardManager.DATA_TRK3);
                    mATR = CheckCardManager.getData(CheckCardManager.DATA_ATR);
                    mUID = CheckCardManager.getData(CheckCardManager.DATA_UID);
                    CheckCardManager.clear(cardType);
                }
            }
        }

        /**
         * Returns a boxed Boolean that is never null here.
         */
        public Boolean cardFound(){
            return mFound;
        }

        public String getTrack1() {
            return mTrack1;
        }

        public String getTrack2() {
            return mTrack2;
        }

        public String getTrack3() {
            return mTrack3;
        }

        public String getATR() {
            return mATR;
        }

        public String getUID() {
            return mUID;
        }

        /**
         * The kernel error code taken at construction; 0 means none.
         */
        public int getErr() {
            return mStatus;
        }
    }

    /**
     * Receives the result of the asynchronous checkFor on its polling thread, and that result can
     * be null.
     */
    public interface CardInfoCallback {
        void cardInfo(CardInfo ci);
    }

    /**
     * Calls still evaluate their arguments, such as bytes2HexStr in findRFCardEx, before reaching
     * the empty body.
     */
    private static class CheckLog {

        // Log de depuracao desativado
        protected static void show(String fmt, Object... args) {
        }
    }
}
