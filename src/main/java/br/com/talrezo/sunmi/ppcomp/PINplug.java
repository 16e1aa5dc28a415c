/*
 * Drives PIN entry and key-based encryption on a Sunmi payment terminal through the pay kernel's
 * PinPadOptV2 and SecurityOptV2 services. getPIN validates its arguments with checkParam, resets
 * shared state and builds a PinPadConfigV2 in init, starts the pad, then blocks in getPINOutcome
 * on a one-slot queue. mPinPadListener or abort fills that queue with an OUTCOME_* code, and
 * getPINOutcome turns it into a return value. A background thread started by checkCancel polls
 * PPCompImplementation.checkCancel and calls abort, which cancels the pad. getKeyInfo and
 * encryptData work on DUKPT or working keys, and the static setters configure pad layout, retry
 * count and context before a capture.
 */
package br.com.talrezo.sunmi.ppcomp;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.NotificacaoCapturaPin;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TipoNotificacao;
import br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R;

import com.sunmi.pay.hardware.aidlv2.bean.PinPadConfigV2;
import com.sunmi.pay.hardware.aidlv2.bean.PinPadDataV2;
import com.sunmi.pay.hardware.aidlv2.bean.PinPadTextConfigV2;
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadListenerV2;
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadOptV2;
import com.sunmi.pay.hardware.aidlv2.security.SecurityOptV2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import sunmi.paylib.SunmiPayKernel;

public class PINplug {

    /**
     * Created lazily by getInstance; all other state in the class is static, so the instance is
     * only needed for getKeyboardOrder.
     */
    private static PINplug INSTANCE = null;
    private static Context mContext;
    /**
     * Holds the last 8-byte PIN block from onConfirm; init zeroes it and getPINOutcome copies it
     * to the caller.
     */
    private static byte[] pinCipher = new byte[8];
    /**
     * Last error code from onError, read by getPINOutcome to pick the return value.
     */
    private static int mPinError = 0;
    /**
     * Slot where saveCipherTextKey stores working keys; it is only assigned here, so it stays 0
     * and every working key goes to the same slot.
     */
    private static int mWKKeyIndex = 0;
    /**
     * Set by onConfirm when the pad confirms with no PIN block and status 0 or 1; getPIN resets it
     * before each initPinPad.
     */
    private static boolean mBypassed = false;
    /**
     * Volatile because the checkCancel thread reads it in its loop while other threads clear it to
     * stop that thread.
     */
    private static volatile boolean mCheckCancel = false;
    /**
     * Set by abort under the class lock; getPIN checks it before starting the pad so a cancel that
     * comes early ends the call with -402.
     */
    private static boolean mAbortGetPin = false;
    private static String mPinCbkMsg = "";
    /**
     * Passed to PinPadConfigV2.setPinPadType; only 1 makes importPinPadData apply mPinpadLayout.
     */
    private static int mPinpadType = 0;
    /**
     * JSON layout text set by setPinpadType and parsed by importPinPadData.
     */
    private static String mPinpadLayout = "";
    /**
     * Keyboard order returned by the most recent initPinPad; it can become null, which the log
     * call in getPIN allows for.
     */
    private static String mKeyboardOrder = "1234567890";
    private static File mKeyMap = null;
    /**
     * Capacity-1 handoff from the listener callbacks and abort to getPINOutcome; offer drops a
     * second value while one is waiting, and init clears it before each capture.
     */
    private static ArrayBlockingQueue<Integer> mSyncQ = new ArrayBlockingQueue<>(1);
    /**
     * -1 means no count is shown; getPIN only formats it for offline PIN when it is 0 or more.
     */
    private static int remainingTries = -1;
    /**
     * True from the moment initPinPad returns until the first outcome; the listener and abort only
     * offer to mSyncQ while it is true and then clear it, so one capture yields at most one queued
     * outcome.
     */
    private static boolean gfPinpadStarted = false;
    /**
     * Copy of getPIN's isBypass; it decides whether a bypassed confirm ends getPIN with -409 or
     * restarts the pad.
     */
    private static boolean gfIsByPass = false;
    private static boolean gfIsByPass_BC = false;
    /**
     * Set by setPinpadType(2); makes configPINText add the visualImpairment flag and call
     * setVisualImpairmentParam.
     */
    private static boolean gfIsBlindMode = false;
    /**
     * Values placed on mSyncQ; any other value, or a poll timeout, ends in getPINOutcome's default
     * branch and returns -7.
     */
    private static final int OUTCOME_CONFIRM = 0;
    private static final int OUTCOME_CANCEL = 1;
    private static final int OUTCOME_ERROR = 2;

    /**
     * Uses double-checked locking on the class object so concurrent first calls still create only
     * one object.
     */
    public static PINplug getInstance() {
        PINPlugLog.show("</PINplug.getInstance>");
        if (INSTANCE == null) {
            synchronized (PINplug.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PINplug();
                }
            }
        }
        return INSTANCE;

    }

    /**
     * Returns 0 with the PIN block in pinCripto (and, for online DUKPT, the KSN in ksn), or a
     * negative code from checkParam, init, getPINOutcome or an abort. pinCripto must hold at least
     * 8 bytes for online PIN; for offline PIN it is not written.
     */
    public static int getPIN(
            byte[] mensagem
            , boolean isDUKPT
            , String pan
            , int keyIndex
            , int minLen
            , int maxLen
            , boolean isBypass
            , boolean isOffline
            , boolean isRandom
            , int timeoutSec
            , byte[] workingKey
            , byte[] pinCripto
            , byte[] ksn
    )
    {
        PINPlugLog.show("<PINplug.getPIN>");
        PINPlugLog.setLevel('+');

        PINPlugLog.show("mensagem   = [%s]", new String(mensagem, StandardCharsets.ISO_8859_1));
        PINPlugLog.show("isDUKPT    = [%s]", isDUKPT ? "TRUE" : "FALSE");
        PINPlugLog.show("pan        = [%s]", pan);
        PINPlugLog.show("keyIndex   = [%d]", keyIndex);
        PINPlugLog.show("minLen     = [%d]", minLen);
        PINPlugLog.show("maxLen     = [%d]", maxLen);
        PINPlugLog.show("isBypass   = [%s]", isBypass ? "TRUE" : "FALSE");
        PINPlugLog.show("isOffline  = [%s]", isOffline ? "TRUE" : "FALSE");
        PINPlugLog.show("isRandom   = [%s]", isRandom ? "TRUE" : "FALSE");
        PINPlugLog.show("timeoutSec = [%d]", timeoutSec);
        PINPlugLog.show("workingKey = [%s]", bytes2HexStr(workingKey));


        // Validation runs before any state changes, so a rejected call leaves the pad and the
        // cancel thread untouched.
        int ret = checkParam(isDUKPT, keyIndex, timeoutSec, minLen, maxLen, pan, isOffline);

        if (ret != 0) {
            PINPlugLog.show("checkParam Error - [%d]", ret);
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.getPIN>");
            return ret;
        }

        // The same config object is filled by init, reused for every restart in the loop below,
        // and read back by getPINOutcome.
        PinPadConfigV2 pinpadConfig = new PinPadConfigV2();

        // Cleared before init starts the cancel thread, so a stale abort from an earlier call
        // cannot end this one.
        mAbortGetPin = false;
        gfIsByPass = isBypass;
        gfIsByPass_BC = false;

        // init starts the cancel-watch thread before it can fail, so every failure path after this
        // point sets mCheckCancel false to stop that thread.
        ret = init(mensagem, isDUKPT, pan, keyIndex, minLen, maxLen, gfIsByPass, isOffline, isRandom, timeoutSec, workingKey, pinpadConfig);

        if (ret != 0) {
            mCheckCancel = false;
            PINPlugLog.setLevel('-');
            PINPlugLog.show("init Error - [%d]", ret);
            PINPlugLog.show("</PINplug.getPIN>");
            Log.d("BCSunMi v1.64", "getPIN - init()=["+ret+"]");
            // Every init failure, whatever its code, reaches the caller as -7.
            return -7;
        }

        try {
            PINPlugLog.show("getPinPadOptV2().initPinPad");

            // Catches an abort that ran between init and here; mCheckCancel is already false in
            // that case, because abort cleared it.
            if (mAbortGetPin) {
                Log.d("BCSunMi v1.64", "getPIN - mAbortGetPin 1");
                return -402;
            }

            if (UI.getInterface() != null) {
                String mPinRetry = "";

                // With remainingTries 3 the text sent is "03"; for online PIN, or with the default
                // -1, an empty string is sent.
                if (isOffline && remainingTries > -1) {
                    mPinRetry = String.format("%02d", remainingTries);
                }
                UI.getInterface().mensagemNotificacao(mPinRetry, TipoNotificacao.DSP_INICIA_PIN);
            }
            // Read again on each pass because initPinPad gets the whole config object.
            pinpadConfig.setPinPadType(mPinpadType);
            Log.d("BCSunMi v1.64", "setPinPadType - (" + mPinpadType + ")");
            // Limits the capture-start UI notifications to the first pass, so restarts after a
            // bypassed confirm do not repeat them.
            boolean fFirst = true;

            // Repeats only when bypass is not allowed and getPINOutcome returned -409, so a bypass
            // attempt restarts the pad instead of ending the call.
            do {
                PINPlugLog.show("getPinPadOptV2().initPinPad (%s)", fFirst ? "TRUE" : "FALSE");
                // Reset before each start so a bypass flag from the previous pass cannot be
                // mistaken for this one.
                mBypassed = false;
                // The abort check, initPinPad and setting gfPinpadStarted share abort's lock, so
                // abort either runs first and ends the call here with -402, or runs after
                // gfPinpadStarted is true and cancels the running pad.
                synchronized (PINplug.class) {
                    if (mAbortGetPin) {
                        if (UI.getInterface() != null) {
                            UI.getInterface().mensagemNotificacao(mPinCbkMsg, TipoNotificacao.DSP_ENCERRA_PIN);
                        }
                        mSyncQ.clear();
                        Log.d("BCSunMi v1.64", "getPIN - mAbortGetPin 2");
                        return -402;
                    }
                    Log.d("BCSunMi v1.64", "getPIN - initPinPad(0)...");

                    // Starts PIN input with mPinPadListener as the callback; results come back on
                    // the binder thread and reach this thread only through mSyncQ.
                    mKeyboardOrder = getPinPadOptV2().initPinPad(pinpadConfig, mPinPadListener);

                    Log.d("BCSunMi v1.64", "getPIN - initPinPad(1)");
                    PINPlugLog.show("getPinPadOptV2().initPinPad - KB order = [%s]", mKeyboardOrder != null ? mKeyboardOrder : "");
                    // Applied after initPinPad, and only when mPinpadType is 1 with a non-empty
                    // layout.
                    importPinPadData(mPinpadLayout);
                    gfPinpadStarted = true;
                }
                // Reports zero digits entered, which sets up the UI before onPinLength sends real
                // counts.
                if (UI.getInterface() != null && fFirst) {
                    NotificacaoCapturaPin notificacaoCapturaPin = new NotificacaoCapturaPin();
                    notificacaoCapturaPin.informaMensagemCapturaPin(mPinCbkMsg);
                    notificacaoCapturaPin.informaQuantidadeDigitosPin(0);

                    PINPlugLog.show("UI.getInterface().notificacaoCapturaPin");
                    UI.getInterface().notificacaoCapturaPin(notificacaoCapturaPin);
                }
                if (UI.getListener() != null && fFirst) {
                    PINPlugLog.show("UI.getListener().pindata");
                    UI.getListener().pindata(mPinCbkMsg, 0);
                }
                // Blocks until a listener callback, abort or the timeout; gfPinpadStarted is
                // already true here, so outcomes that come in before this poll stay queued.
                ret = getPINOutcome(pinCripto, ksn, pinpadConfig);
                PINPlugLog.show("getPINOutcome - [%s][%d]", gfIsByPass ? "TRUE" : "FALSE", ret);
                fFirst = false;
            } while (!gfIsByPass && (ret == -409));

            PINPlugLog.show("getPINOutcome - isBypass=[%s],ret=[%d]", gfIsByPass ? "TRUE" : "FALSE", ret);
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.getPIN>");

            // The end-of-PIN notification is only sent on the normal exit; the exception path
            // below does not send it.
            if (UI.getInterface() != null) {
                UI.getInterface().mensagemNotificacao(mPinCbkMsg, TipoNotificacao.DSP_ENCERRA_PIN);
            }

            return ret;
        }
        catch (RemoteException | InterruptedException | NullPointerException e) {
            // A RemoteException, an interrupted wait or a NullPointerException inside the loop all
            // become -7 after the cancel thread is stopped.
            e.printStackTrace();
            mCheckCancel = false;
            PINPlugLog.show("getPinPadOptV2().initPinPad or getPINOutcome - Exception");
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.getPIN>");
            return -7;
        }
    }

    /**
     * Reads the current DUKPT KSN for keyIndex into ksn without changing it; ksn must hold at
     * least 10 bytes. Returns 0, -8 for an index outside 0..99, or -406 when the service call
     * fails.
     */
    public static int getKeyInfo(boolean isPIN, int keyIndex, byte[] ksn) {
        PINPlugLog.show("<PINplug.getKeyInfo>");
        PINPlugLog.setLevel('+');

        PINPlugLog.show("keyIndex   = [%d]", keyIndex);

        if ((keyIndex < 0) || (keyIndex > 99)) {
            PINPlugLog.show("Invalid Key Index - [%d]", keyIndex);
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.getKeyInfo>");
            return -8;
        }

        try {
            // The service writes into a scratch buffer, so the caller's ksn changes only after a
            // successful read.
            byte[] ksnAux = new byte[10];
            int ret = getSecurityOptV2().dukptCurrentKSN(keyIndex, ksnAux);
            if (ret != 0) {
                PINPlugLog.show("dukptCurrentKSN Error - [%d]", ret);
                PINPlugLog.setLevel('-');
                PINPlugLog.show("</PINplug.getKeyInfo>");
                return -406;
            }
            System.arraycopy(ksnAux, 0, ksn, 0, 10);
        }
        catch (RemoteException e) {
            e.printStackTrace();
            PINPlugLog.show("dukptCurrentKSN - Exception");
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.getKeyInfo>");
            return -406;
        }

        PINPlugLog.show("KSN        = [%s]", bytes2HexStr(ksn));
        PINPlugLog.setLevel('-');
        PINPlugLog.show("</PINplug.getKeyInfo>");
        return 0;
    }

    /**
     * Encrypts the first inLen bytes of input into output, either under the DUKPT key at keyIndex
     * or under workingKey stored through keyIndex. Returns 0, -406 when checkKey finds no key at
     * keyIndex, or -7 for any service failure.
     */
    public static int encryptData(boolean isDUKPT, int keyIndex, byte[] workingKey, byte[] input, byte[] output, byte[] ksn, int inLen, boolean isECB) {
        PINPlugLog.show("<PINplug.encryptData>");
        PINPlugLog.setLevel('+');

        PINPlugLog.show("isDUKPT    = [%s]", isDUKPT ? "TRUE" : "FALSE");
        PINPlugLog.show("keyIndex   = [%d]", keyIndex);
        PINPlugLog.show("isECB      = [%s]", isECB ? "TRUE" : "FALSE");
        PINPlugLog.show("input      = [%s]", bytes2HexStr(input));
        PINPlugLog.show("inLen      = [%d]", inLen);
        PINPlugLog.show("workingKey = [%s]", bytes2HexStr(workingKey));
        PINPlugLog.show("IV         = [%s]", isECB ? "NULL (fixo)" : "ZERADO (Fixo)");


        // The same key check as getPIN, with keySystem 1 for DUKPT and 0 otherwise.
        if (checkKey(keyIndex, isDUKPT ? 1 : 0) != 0) {
            PINPlugLog.show("NO Key - keyIndex = [%d]", keyIndex);
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.encryptData>");
            return -406;
        }

        // ECB is mode 0 with no IV; the other mode is 1 with an IV of eight zero bytes, so the
        // same plaintext always yields the same ciphertext.
        int mode = isECB ? 0 : 1;
        byte[] iv = isECB ? null : new byte[8];
        // Copies exactly inLen bytes, so input must be at least inLen long; a shorter array makes
        // arraycopy throw before any encryption.
        byte[] in = new byte[inLen];
        System.arraycopy(input, 0, in, 0, inLen);

        try {
            int ret;

            // After a successful DUKPT encryption the KSN used is returned in ksn and then
            // increased, so the next operation on this key uses a fresh KSN.
            if (isDUKPT) {
                ret = getSecurityOptV2().dataEncryptDukptEx(3, keyIndex, in, mode, iv, output);

                if (ret == 0) {
                    PINPlugLog.show("dataEncryptDukptEx - output = [%s]", bytes2HexStr(output));
                    // The read comes before dukptIncreaseKSN so the caller gets the KSN that
                    // matches this ciphertext.
                    ret = getSecurityOptV2().dukptCurrentKSN(keyIndex, ksn);

                    if (ret != 0) {
                        PINPlugLog.show("dukptCurrentKSN Error - [%d]", ret);
                        PINPlugLog.setLevel('-');
                        PINPlugLog.show("</PINplug.encryptData>");
                        return -7;
                    }

                    PINPlugLog.show("dukptCurrentKSN - KSN = [%s]", bytes2HexStr(ksn));

                    ret = getSecurityOptV2().dukptIncreaseKSN(keyIndex);

                    if (ret != 0) {
                        PINPlugLog.show("dukptIncreaseKSN Error - [%d]", ret);
                        PINPlugLog.setLevel('-');
                        PINPlugLog.show("</PINplug.encryptData>");
                        return -7;
                    }

                    PINPlugLog.show("dukptIncreaseKSN - KSN Increased");
                    PINPlugLog.setLevel('-');
                    PINPlugLog.show("</PINplug.encryptData>");
                    return 0;
                }

                PINPlugLog.show("dataEncryptDukptEx Error - [%d]", ret);
                PINPlugLog.setLevel('-');
                PINPlugLog.show("</PINplug.encryptData>");
                return -7;
            }

            // Stores workingKey into slot mWKKeyIndex with type 6 (init uses type 3 for the PIN
            // key); the encryption below then runs on that slot and not on keyIndex.
            ret = saveCipherTextKey(keyIndex, workingKey, 6);
            if (ret != 0) {
                PINPlugLog.show("Save WK Error - [%d]", ret);
                PINPlugLog.setLevel('-');
                PINPlugLog.show("</PINplug.encryptData>");
                return -7;
            }

            ret = getSecurityOptV2().dataEncrypt(mWKKeyIndex, in, mode, iv, output);
            if (ret != 0) {
                PINPlugLog.show("dataEncrypt Error - [%d]", ret);
                PINPlugLog.setLevel('-');
                PINPlugLog.show("</PINplug.encryptData>");
                return -7;
            }

            PINPlugLog.show("dataEncrypt - output = [%s]", bytes2HexStr(output));
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.encryptData>");
            return 0;

        }
        catch (RemoteException e) {
            e.printStackTrace();
            PINPlugLog.show("encryptData - Exception");
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.encryptData>");
            return -7;
        }
    }

    /*
     * Converte o indice logico de chave no indice fisico conforme keymap.dat
     * Registro: indice (2) | tipo (1) | modo (1) | indice fisico (2)
     **/
    private static int keyMap(int index, int mode, int type) {

        // Example: the record "051203" matches index 5, type 1, mode 2 and yields physical index
        // 3. A missing keymap.dat returns index unchanged, and a file with no matching record
        // returns -406.
        PINPlugLog.show("<PINplug.keyMap>");
        PINPlugLog.show("KeyMap Record - (%d, %d, %d)", index, type, mode);

        PINPlugLog.setLevel('+');
        // The file is looked up again on every call, so a changed keymap.dat is picked up by the
        // next call.
        mKeyMap = PPCompImplementation.getFile("keymap.dat");

        if (mKeyMap == null) {
            PINPlugLog.show("KeyMap not Found");
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.keyMap>");
            return index;
        }

        try {
            // Records are read one per line, in file order, and the first match wins, so duplicate
            // records after it are ignored.
            BufferedReader buffer = new BufferedReader(new FileReader(mKeyMap));
            String registro;
            int linha = 0;

            PINPlugLog.show("<KeyMap Records>");
            PINPlugLog.setLevel('+');

            while ((registro = buffer.readLine()) != null) {
                PINPlugLog.show("KeyMap Record - %02d - [%s]", linha, registro);

                // Only IOException is caught, so a line shorter than six characters or with
                // non-digits in these positions throws an unchecked exception out of this method.
                if (Integer.parseInt(registro.substring(0, 2)) == index
                        && Integer.parseInt(registro.substring(2, 3)) == type
                        && Integer.parseInt(registro.substring(3, 4)) == mode) {
                    int phisicalIndex = Integer.parseInt(registro.substring(4, 6));

                    PINPlugLog.show("<KeyMap Record Match>");
                    PINPlugLog.setLevel('+');
                    PINPlugLog.show("Phisical Index = [%d]", phisicalIndex);
                    PINPlugLog.setLevel('-');
                    PINPlugLog.show("</KeyMap Record Match>");
                    PINPlugLog.setLevel('-');
                    PINPlugLog.show("</KeyMap Records>");
                    PINPlugLog.setLevel('-');
                    PINPlugLog.show("</PINplug.keyMap>");
                    return phisicalIndex;
                }

                linha++;
            }

            PINPlugLog.setLevel('-');
            PINPlugLog.show("</KeyMap Records>");
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.keyMap>");

            return -406;
        }
        catch (IOException e) {
            e.printStackTrace();
            PINPlugLog.show("Read KeyMap Exception..");
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.keyMap>");
            return -406;
        }
    }

    /**
     * Returns 0 or the first failure found, checked in this order: timeout, lengths, PAN, key
     * index, key presence. Offline PIN skips the PAN and key checks, so pan and keyIndex are not
     * used in that case.
     */
    private static int checkParam(boolean isDUKPT, int keyIndex, int timeoutSec, int minLen, int maxLen, String pan, boolean isOffline) {
        PINPlugLog.show("<PINplug.checkParam>");
        PINPlugLog.setLevel('+');

        // 0..60 seconds; init multiplies the value by 1000 for the pad.
        if ((timeoutSec < 0) || (timeoutSec > 60)) {
            PINPlugLog.show("Invalid Timeout (0 - 60) - [%d]", timeoutSec);
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.checkParam>");
            return -8;
        }

        // Accepts 0 <= minLen <= maxLen <= 12; for example, min 4 and max 12 pass, min 6 and max 4
        // fail.
        if ((minLen < 0) || (minLen > maxLen) || (maxLen > 12)) {
            PINPlugLog.show("Invalid MIN / MAX LEN - min = [%d] - max = [%d]", minLen, maxLen);
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.checkParam>");
            return -8;
        }

        // pan must be non-null for online PIN; a 16-character PAN passes this check.
        if (!isOffline) {
            if ((pan.length() < 13) || (pan.length() > 19)) {
                PINPlugLog.show("Invalid PAN Lenght (13 - 19) - PAN = [%s] - Len = [%d]", pan, pan.length());
                PINPlugLog.setLevel('-');
                PINPlugLog.show("</PINplug.checkParam>");
                return -8;
            }
        }

        // The non-short-circuit & gives the same result as && here, since both sides are plain
        // booleans.
        if (!isOffline & ((keyIndex < 0) || (keyIndex > 99))) {
            PINPlugLog.show("Invalid Key Index - [%d]", keyIndex);
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.checkParam>");
            return -8;
        }

        // A non-zero code from checkKey, including its -7 after a RemoteException, is reported as
        // -406.
        if (!isOffline) {
            if (checkKey(keyIndex, isDUKPT ? 1 : 0) != 0) {
                PINPlugLog.show("NO Key - keyIndex = [%d]", keyIndex);
                PINPlugLog.setLevel('-');
                PINPlugLog.show("</PINplug.checkParam>");
                return -406;
            }
        }

        PINPlugLog.show("Check Params OK!");
        PINPlugLog.setLevel('-');
        PINPlugLog.show("</PINplug.checkParam>");
        return 0;
    }


    /**
     * Resets the shared capture state, starts the cancel-watch thread, sends prompt text and pad
     * mode, stores the working key for online non-DUKPT PIN, and fills pinpadConfig. Returns 0,
     * the -7 from configPINText, or -7 when saving the working key fails.
     */
    private static int init(byte[] mensagem, boolean isDUKPT, String pan, int keyIndex, int minLen, int maxLen, boolean isBypass, boolean isOffline, boolean isRandom, int timeoutSec, byte[] workingKey, PinPadConfigV2 pinpadConfig) {
        PINPlugLog.show("<PINplug.init>");
        PINPlugLog.setLevel('+');

        // Drops any outcome left from an earlier capture so getPINOutcome only sees this one.
        mSyncQ.clear();
        Arrays.fill(pinCipher, (byte) 0);
        mPinError = 0;
        mBypassed = false;

        // Started before anything that can fail, so from here every failure path must stop it,
        // which getPIN does.
        checkCancel();

        int ret = configPINText(mensagem);

        if (ret != 0) {
            PINPlugLog.show("configPINText Error - [%d]", ret);
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.init>");
            return ret;
        }

        if (!isOffline && !isDUKPT) {
            try {
                ret = saveCipherTextKey(keyIndex, workingKey, 3);

                if (ret != 0) {
                    PINPlugLog.show("Save WK Error - [%d]", ret);
                    PINPlugLog.setLevel('-');
                    PINPlugLog.show("</PINplug.init>");
                    return -7;
                }

                // With a working key the pad uses the slot it was just saved to, not the caller's
                // key index.
                keyIndex = mWKKeyIndex;
            }
            catch (RemoteException e) {
                e.printStackTrace();
                PINPlugLog.show("Save WK Error - Exception");
                PINPlugLog.setLevel('-');
                PINPlugLog.show("</PINplug.init>");
                return -7;
            }
        }

        if (!isOffline) {
            pinpadConfig.setKeySystem(isDUKPT ? 1 : 0);
            pinpadConfig.setPinKeyIndex(keyIndex);
            // Takes the 12 characters before the last one; for a 16-character PAN that is
            // substring(3, 15). A PAN shorter than 13 would throw, which checkParam rules out for
            // online PIN.
            pinpadConfig.setPan(pan.substring(pan.length() - 13, pan.length() - 1).getBytes(StandardCharsets.US_ASCII));
        }

        pinpadConfig.setMinInput(minLen);
        pinpadConfig.setMaxInput(maxLen);
        // Seconds become milliseconds here, and getPINOutcome waits this long plus 2000 ms.
        pinpadConfig.setTimeout(timeoutSec * 1000);
        // 1 marks offline PIN; getPINOutcome only copies the PIN block and handles the KSN when
        // this is 0.
        pinpadConfig.setPinType(isOffline ? 1 : 0);
        pinpadConfig.setSupportbypass(isBypass);
        // A random keyboard means unordered number keys, hence the negation.
        pinpadConfig.setOrderNumKey(!isRandom);

        PINPlugLog.show("Init - setSupportbypass(%s)", isBypass ? "TRUE" : "FALSE");
        PINPlugLog.show("Init - setPinPadType=(%d)", mPinpadType);

        PINPlugLog.show("Init OK!");
        PINPlugLog.setLevel('-');
        PINPlugLog.show("</PINplug.init>");
        return 0;
    }

    /**
     * Turns the queued outcome into getPIN's return value: 0 for a PIN, -409 for a bypassed
     * confirm, -402 for cancel, a code chosen from mPinError for errors, and -7 for a timeout or a
     * failed KSN step.
     */
    private static int getPINOutcome(byte[] pinCripto, byte[] ksn, PinPadConfigV2 config) throws RemoteException, InterruptedException {
        PINPlugLog.show("<PINplug.getPINOutcome>");
        PINPlugLog.setLevel('+');
        PINPlugLog.show("Waiting for outcome ...");
        // With a 30-second timeout this waits 32000 ms; the extra two seconds leave time for the
        // pad's own timeout to arrive as a callback first.
        Integer outcome = mSyncQ.poll(config.getTimeout() + 2000, TimeUnit.MILLISECONDS);

        // The cancel thread is stopped unless this is a bypassed confirm with bypass disallowed,
        // because in that case getPIN restarts the pad and still needs it running.
        if (gfIsByPass || !mBypassed)
        {
            PINPlugLog.show("getPINOutcome - gfIsByPass=[%s],mBypassed=[%s]",
            gfIsByPass ? "TRUE" : "FALSE",
            mBypassed ? "TRUE" : "FALSE");
            mCheckCancel = false;
        }

        // A timed-out poll returns null and is handled as -1, which falls into the default branch.
        switch (outcome != null ? outcome : -1) {
            case OUTCOME_CONFIRM:
                PINPlugLog.show("<OUTCOME_CONFIRM>");
                PINPlugLog.setLevel('+');
                PINPlugLog.show("PIN Bypassed           = [%s]", mBypassed ? "TRUE" : "FALSE");

                // getPIN restarts on this value when bypass is disallowed, and otherwise returns
                // it to the caller.
                if (mBypassed) {
                    PINPlugLog.setLevel('-');
                    PINPlugLog.show("</OUTCOME_CONFIRM>");
                    PINPlugLog.setLevel('-');
                    PINPlugLog.show("</PINplug.getPINOutcome>");
                    return -409;
                }

                // Only online PIN has an encrypted block; an offline confirm returns 0 and leaves
                // pinCripto and ksn unchanged.
                if (config.getPinType() == 0) {
                    System.arraycopy(pinCipher, 0, pinCripto, 0, 8);
                    PINPlugLog.show("PIN Criptografado      = [%s]", bytes2HexStr(pinCipher));

                    // For DUKPT the KSN that encrypted the block is returned first and then
                    // increased, matching what encryptData does.
                    if (config.getKeySystem() == 1) {
                        int ret = getSecurityOptV2().dukptCurrentKSN(config.getPinKeyIndex(), ksn);

                        if (ret != 0) {
                            PINPlugLog.show("dukptCurrentKSN Error - [%d]", ret);
                            PINPlugLog.setLevel('-');
                            PINPlugLog.show("</OUTCOME_CONFIRM>");
                            PINPlugLog.setLevel('-');
                            PINPlugLog.show("</PINplug.getPINOutcome>");
                            return -7;
                        }

                        PINPlugLog.show("dukptCurrentKSN - KSN  = [%s]", bytes2HexStr(ksn));
                        ret = getSecurityOptV2().dukptIncreaseKSN(config.getPinKeyIndex());

                        if (ret != 0) {
                            PINPlugLog.show("dukptIncreaseKSN Error - [%d]", ret);
                            PINPlugLog.setLevel('-');
                            PINPlugLog.show("</OUTCOME_CONFIRM>");
                            PINPlugLog.setLevel('-');
                            PINPlugLog.show("</PINplug.getPINOutcome>");
                            return -7;
                        }

                        PINPlugLog.show("dukptIncreaseKSN - KSN Increased");
                    }
                }

                PINPlugLog.setLevel('-');
                PINPlugLog.show("</OUTCOME_CONFIRM>");
                PINPlugLog.setLevel('-');
                PINPlugLog.show("</PINplug.getPINOutcome>");
                return 0;

            case OUTCOME_CANCEL:
                PINPlugLog.show("</OUTCOME_CANCEL>");
                PINPlugLog.setLevel('-');
                PINPlugLog.show("</PINplug.getPINOutcome>");
                return -402;

            case OUTCOME_ERROR:
                PINPlugLog.show("<OUTCOME_ERROR>");
                PINPlugLog.setLevel('+');
                PINPlugLog.show("Error = [%d]", mPinError);
                PINPlugLog.setLevel('-');
                PINPlugLog.show("</OUTCOME_ERROR>");
                PINPlugLog.setLevel('-');
                PINPlugLog.show("</PINplug.getPINOutcome>");
                // The KSN is advanced on error as well, and its result code is not checked.
                if (config.getPinType() == 0 && config.getKeySystem() == 1) {
                    getSecurityOptV2().dukptIncreaseKSN(config.getPinKeyIndex());
                }

                // Three pad error codes map to -406, one maps to -400, and every other code,
                // including 0, maps to -403.
                switch (mPinError) {
                    case (-60001):
                        return -400;

                    case (-20003):
                    case (-3020):
                    case (-3004):
                        return -406;

                    default:
                        return -403;
                }

            default:
                PINPlugLog.show("</OUTCOME_UNKNOWN>");
                PINPlugLog.setLevel('-');
                PINPlugLog.show("</PINplug.getPINOutcome>");
                return -7;
        }
    }

    /**
     * Runs on the cancel-watch thread. It holds the class lock the whole time, including the 300
     * ms sleep, so listener callbacks and getPIN's start block wait until it ends.
     */
    private static void abort() {
        synchronized (PINplug.class) {
            // Set even when the pad is not yet started, so getPIN's checks before initPinPad
            // return -402.
            mAbortGetPin = true;
            mCheckCancel = false;

            PINPlugLog.show("</PINplug.abort - getPinPadOptV2().cancelInputPin() -syncQ offer OUTCOME_CANCEL>");

            try {
                // gfPinpadStarted is cleared before cancelInputPin, so a following onCancel
                // callback offers nothing and only the OUTCOME_CANCEL below reaches the queue.
                if (gfPinpadStarted) {
                    gfPinpadStarted = false;

                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    getPinPadOptV2().cancelInputPin();
                    Log.d("BCSunMi v1.64", "getPIN - cancelInputPin(abort,OUT)");
                    PINPlugLog.show("</PINplug.abort - getPinPadOptV2().cancelInputPin() !!!");
                    // If a listener outcome is already queued, offer fails and getPINOutcome still
                    // receives that outcome.
                    mSyncQ.offer(OUTCOME_CANCEL);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                PINPlugLog.show("getPinPadOptV2().cancelInputPin() - Exception");

                if (gfPinpadStarted) {
                    mSyncQ.offer(OUTCOME_CANCEL);
                }
            }
        }
    }

    /**
     * Each call sets the flag and starts a new polling thread; the thread runs until abort,
     * getPINOutcome or a getPIN failure path sets mCheckCancel to false.
     */
    private static void checkCancel() {
        mCheckCancel = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Checks every 100 ms; after abort clears the flag, the loop ends on its next
                // check.
                while (mCheckCancel) {
                    if (PPCompImplementation.checkCancel()) {
                        abort();
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                PINPlugLog.show("</PINplug.checkCancel> - Stopped");
            }
        }).start();
        PINPlugLog.show("</PINplug.checkCancel> - Started");
    }

    /**
     * Saves the encrypted working key wk into slot mWKKeyIndex with the given type, no check value
     * and the caller's keyIndex, and returns the service's result code; a RemoteException goes to
     * the caller.
     */
    private static int saveCipherTextKey(int keyIndex, byte[] wk, int type) throws RemoteException {
        PINPlugLog.show("<PINplug.saveCipherTextKey>");
        PINPlugLog.setLevel('+');

        PINPlugLog.show("type       = [%d]", type);
        PINPlugLog.show("WorkingKey = [%s]", bytes2HexStr(wk));
        PINPlugLog.show("checkValue = [%s]", "NULL (Fixo)");
        PINPlugLog.show("algType    = [%s]", "KEY_ALG_TYPE_3DES (fixo)");
        PINPlugLog.show("Index      = [%d]", keyIndex);

        int ret = getSecurityOptV2().saveCiphertextKey(type, wk, null, keyIndex, 1, mWKKeyIndex);

        PINPlugLog.show("Retorno    = [%d]", ret);
        PINPlugLog.setLevel('-');
        PINPlugLog.show("</PINplug.saveCipherTextKey>");
        return ret;

    }

    /**
     * Sends the prompt text and pad mode options to the pin pad, with resource values read through
     * mContext; with no context the pad gets silent 1, longPressToClear 0 and cancelToClear 0.
     * Returns 0, or -7 when a pad call throws RemoteException.
     */
    @SuppressWarnings("deprecation")
    private static int configPINText(byte[] msg) {
        String text = new String(msg, StandardCharsets.ISO_8859_1);
        PINPlugLog.show("<PINplug.configPINText>");
        PINPlugLog.setLevel('+');

        // The unsplit text is kept for UI callbacks; only the pad gets the two-line form.
        mPinCbkMsg = text;

        PINPlugLog.show("RawText    = [%s]", text);

        // A 20-character message becomes its first 16 characters, a newline, then the last 4; 16
        // characters or fewer pass through unchanged.
        if (text.length() > 16) {
            PINPlugLog.show("Linha 1    = [%s]", text.substring(0, 16));
            PINPlugLog.show("Linha 2    = [%s]", text.substring(16));
            text = text.substring(0, 16) + "\n" + text.substring(16);
        }

        PinPadTextConfigV2 textConfigV2 = new PinPadTextConfigV2();
        // The same text serves the online prompt and both offline prompts.
        textConfigV2.inputPin = text;
        textConfigV2.inputOfflinePin = text;
        textConfigV2.reinputOfflinePinFormat = text;

        // Defaults to 1 and becomes 0 only when R.bool.beep_on is true.
        int silent = 1;
        if( mContext != null
        && mContext.getResources().getBoolean(R.bool.beep_on) ) {
            silent = 0;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("silent", silent);
        PINPlugLog.show("silent=[%d]", silent);
        Log.d("BCSunMi v1.64", "silent=[" + silent + "]");

        // Note the negation: long-press clearing is on when R.bool.clean_all_pin_data is false.
        int longPressToClear = 0;
        if( mContext != null
                && !mContext.getResources().getBoolean(R.bool.clean_all_pin_data) ) {
            longPressToClear = 1;
        }

        bundle.putInt("longPressToClear", longPressToClear);
        PINPlugLog.show("longPressToClear=[%d]", longPressToClear);
        Log.d("BCSunMi v1.64", "longPressToClear=[" + longPressToClear + "]");

        int cancelToClear = 0;
        if( mContext != null
                && mContext.getResources().getBoolean(R.bool.cancel_clear) ) {
            cancelToClear = 1;
        }
        bundle.putInt("cancelToClear", cancelToClear);
        Log.d("BCSunMi v1.64", "cancelToClear=[" + cancelToClear + "]");

        // Blind mode adds this key to the same bundle, and its detail parameters are sent after
        // setPinPadMode.
        if(gfIsBlindMode)
        {
            bundle.putInt("visualImpairment", 1);
        }

        try {
            // Text is set before mode, and the visual-impairment parameters come last.
            getPinPadOptV2().setPinPadText(textConfigV2);
            getPinPadOptV2().setPinPadMode(bundle);

            if(gfIsBlindMode)
            {
                setVisualImpairmentParam();
            }

            PINPlugLog.show("getPinPadOptV2().setPinPadText()");
        } catch (RemoteException e) {
            e.printStackTrace();
            PINPlugLog.show("getPinPadOptV2().setPinPadText() - Exception");
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.configPINText>");
            return -7;
        }
        PINPlugLog.setLevel('-');
        PINPlugLog.show("</PINplug.configPINText>");
        return 0;
    }
    /**
     * Sends the blind-mode settings; rnibSelectMode comes from R.integer.blind_mode and falls back
     * to 0 when the context is null, the resource lookup throws, or the value is outside 0..1. A
     * failing service call is only logged, so PIN entry goes on either way.
     */
    private static void setVisualImpairmentParam() {
        int rnibSelectMode = 0;
        int rnibHoldTime = 30;

        if (mContext != null) {
            try {
                // The throw for an out-of-range value exists only to reach the catch below, which
                // sets the mode to 0.
                int blindMode = mContext.getResources().getInteger(R.integer.blind_mode);
                if( blindMode < 0
                ||  blindMode > 1 ) {
                    throw new Exception();
                }
                rnibSelectMode = blindMode;
                Log.d("blindMode", "mode:"+ blindMode);
            } catch (Exception e) {
                rnibSelectMode = 0;
            }
        }

        try {
            Bundle bundle = new Bundle();
            bundle.putInt("timeoutGap1", 5);
            bundle.putInt("timeoutGap2", 10);
            bundle.putInt("ttsLanguage", 0);
            bundle.putInt("rnibSelectMode", rnibSelectMode);
            bundle.putInt("rnibHoldTime", rnibHoldTime);

            int code = getPinPadOptV2().setVisualImpairmentModeParam(bundle);
            Log.d("BCSunMi v1.64", "Set Visual Impairment: " + (code == 0 ? "success" : "failed"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the key check value into a throwaway 4-byte buffer to test whether a key exists;
     * callers treat any non-zero return as no key, and a RemoteException gives -7.
     */
    private static int checkKey(int keyIndex, int keySystem) {
        try {
            int ret = getSecurityOptV2().getKeyCheckValue(keySystem, keyIndex, new byte[4]);
            PINPlugLog.show("<PINplug.checkKey - Index = [%d] - keySystem = [%d] - ret = [%d]", keyIndex, keySystem, ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return -7;
    }

    /**
     * Both accessors go to the kernel singleton on every call, so they reflect whatever service
     * objects it holds at that moment.
     */
    private static PinPadOptV2 getPinPadOptV2() {
        return SunmiPayKernel.getInstance().mPinPadOptV2;
    }

    private static SecurityOptV2 getSecurityOptV2() {
        return SunmiPayKernel.getInstance().mSecurityOptV2;
    }

    /**
     * Callbacks arrive on binder threads; onConfirm, onCancel and onError take the class lock and
     * only queue an outcome while gfPinpadStarted is true, then clear it.
     */
    private static PinPadListenerV2 mPinPadListener = new PinPadListenerV2.Stub() {
        // Forwards the digit count to both UI paths, so the display can show one mask per digit.
        @Override
        public void onPinLength(int len) {

            PINPlugLog.show("mPinPadListener - onPinLength - [%d]", len);

            if (UI.getInterface() != null) {
                NotificacaoCapturaPin notificacaoCapturaPin = new NotificacaoCapturaPin();
                notificacaoCapturaPin.informaMensagemCapturaPin(mPinCbkMsg);
                notificacaoCapturaPin.informaQuantidadeDigitosPin(len);

                PINPlugLog.show("mPinPadListener - UI.getInterface().notificacaoCapturaPin");
                UI.getInterface().notificacaoCapturaPin(notificacaoCapturaPin);
            }

            if (UI.getListener() != null) {
                UI.getListener().pindata(mPinCbkMsg, len);
            }
        }

        // A non-null block is the PIN result; a null block with status 0 or 1 marks a bypass, and
        // any other status leaves mBypassed false, so getPINOutcome returns 0 with pinCipher still
        // zeroed.
        @Override
        public void onConfirm(int status, byte[] pinBlock) {
            synchronized (PINplug.class) {

                if (pinBlock != null) {

                    // True only for a one-byte zero block, which is stored as eight zero bytes;
                    // any other block is copied as its first 8 bytes.
                    if (TextUtils.equals("00", bytes2HexStr(pinBlock))) {
                        Arrays.fill(pinCipher, (byte) 0);
                    }
                    else {
                        System.arraycopy(pinBlock, 0, pinCipher, 0, 8);
                    }

                    PINPlugLog.show("mPinPadListener - onConfirm - Status = [%d] - pinCipher = [%s]", status, bytes2HexStr(pinCipher));
                    Log.d("BCSunMi v1.64", "mPinPadListener - onConfirm - Status = ["+status+"]");
                }
                else {
                    // The non-short-circuit | gives the same result as || for these boolean
                    // operands.
                    if ((status == 0) | (status == 1)) {
                        mBypassed = true;
                    }

                    PINPlugLog.show("mPinPadListener - onConfirm - Status = [%d] - bypassed = [%s]", status, mBypassed ? "TRUE" : "FALSE");
                    Log.d("BCSunMi v1.64", "mPinPadListener - onConfirm - Status = ["+status+"] - bypassed = [" + mBypassed + "]");
                }

                if(gfPinpadStarted )
                {
                    mSyncQ.offer(OUTCOME_CONFIRM);
                }

                // Cleared even when no outcome was offered, so a later callback in the same
                // capture cannot queue a second value.
                gfPinpadStarted = false;
            }
        }

        // After abort has already queued OUTCOME_CANCEL, gfPinpadStarted is false here, so this
        // callback adds nothing.
        @Override
        public void onCancel() {
            synchronized (PINplug.class) {

                PINPlugLog.show("mPinPadListener - onCancel");
                Log.d("BCSunMi v1.64", "mPinPadListener - onCancel");
                if(gfPinpadStarted)
                {
                    mSyncQ.offer(OUTCOME_CANCEL);
                }

                gfPinpadStarted = false;
            }
        }

        @Override
        public void onError(int code) {
            synchronized (PINplug.class) {

                PINPlugLog.show("mPinPadListener - onError - [%d]", code);
                Log.d("BCSunMi v1.64", "mPinPadListener - onError - ["+code+"]");
                // Stored before the offer so getPINOutcome reads the matching code once it
                // dequeues OUTCOME_ERROR.
                mPinError = code;
                if(gfPinpadStarted)
                {
                    mSyncQ.offer(OUTCOME_ERROR);
                }

                gfPinpadStarted = false;
            }
        }
    };

    /**
     * Returns the order from the most recent initPinPad, or "1234567890" if no capture has run.
     */
    public String getKeyboardOrder() {
        return mKeyboardOrder;
    }

    /**
     * Type 1 sets a custom layout without blind mode, and type 2 sets blind mode; for either, the
     * type and layout change only when layoutInfo is non-empty, while the blind flag changes
     * anyway. Any other type sets mPinpadType to 0 and leaves layout and blind flag as they were.
     */
    public static void setPinpadType( int type, String layoutInfo ) {
        if( type == 1 ) {
            PINPlugLog.show("</setPinpadType [%d]>", type);
            if( !layoutInfo.isEmpty() ) {
                PINPlugLog.show("</layoutInfo.isEmpty [%d]>", type);
                mPinpadType = type;
                mPinpadLayout = layoutInfo;
            }
            gfIsBlindMode = false;
        }
        else
        if( type == 2 ) {
            PINPlugLog.show("</setPinpadType [%d]>", type);
            if( !layoutInfo.isEmpty() ) {
                PINPlugLog.show("</layoutInfo.isEmpty [%d]>", type);
                mPinpadType = type;
                mPinpadLayout = layoutInfo;
            }
            gfIsBlindMode = true;
        }
        else {
            mPinpadType = 0;
        }
    }


    /**
     * The count shows in the start notification for offline PIN only; -1 hides it.
     */
    public static void setPinpadRetry(int remainTry){
        remainingTries = remainTry;
    }

    public static void setPinBypass(boolean isBypass) {
        gfIsByPass_BC = isBypass;
    }

    /**
     * configPINText and setVisualImpairmentParam read resources through this context and fall back
     * to defaults while it is null.
     */
    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * Does nothing unless mPinpadType is 1 and the layout is non-empty. A JSON or service error is
     * only logged, and getPIN goes on with the pad it already started.
     */
    private static void importPinPadData(String strUserData) {
        if(mPinpadType != 1 || strUserData.isEmpty()) {
            return;
        }

        PinPadDataV2 pinPadData = new PinPadDataV2();

        PINPlugLog.show("</importPinPadData - layoutInfo = [%s]>", strUserData);

        JSONObject obj;

        try {
            obj = new JSONObject(strUserData);
            pinPadData.numX = obj.getInt("numX");
            pinPadData.numY = obj.getInt("numY");
            pinPadData.numW = obj.getInt("numW");
            pinPadData.numH = obj.getInt("numH");
            pinPadData.lineW = obj.getInt("lineW");
            pinPadData.cancelX = obj.getInt("cancelX");
            pinPadData.cancelY = obj.getInt("cancelY");
            pinPadData.cancelW = obj.getInt("cancelW");
            pinPadData.cancelH = obj.getInt("cancelH");
            pinPadData.rows = obj.getInt("rows");
            pinPadData.clos = obj.getInt("clos");

            // Reads rows × clos entries, so rows 4 and clos 3 need keys keymap0 through keymap11;
            // a missing key throws JSONException and nothing is imported.
            for (int i = 0; i < (pinPadData.rows * pinPadData.clos); i++)
                pinPadData.keyMap[i] = (byte) obj.getInt(String.format(Locale.US, "keymap%d", i));

            getPinPadOptV2().importPinPadData(pinPadData);

        } catch (JSONException | RemoteException e) {
            e.printStackTrace();
            PINPlugLog.show("</importPinPadData - Exception>");
        }
    }

    /**
     * Each byte becomes two uppercase hex digits, so {0x0A, 0xFF} gives "0AFF" and an empty array
     * gives ""; a null array throws.
     */
    private static String bytes2HexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        String temp;
        for (byte b : bytes) {
            temp = Integer.toHexString(b & 0xFF);
            if (temp.length() == 1) {
                sb.append("0");
            }
            sb.append(temp);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Tracks nesting for the trace messages through a shared tab prefix.
     */
    private static class PINPlugLog {

        private static StringBuilder logLevel = new StringBuilder();

        /**
         * '+' adds one tab and '-' removes one, so each '-' must follow a matching '+'; a '-' on
         * an empty prefix makes deleteCharAt throw.
         */
        static void setLevel(char level){
            if (level == '+') {
                logLevel.append('\t');
            }

            if (level == '-') {
                logLevel.deleteCharAt(0);
            }
        }

        protected static void show(String format, Object... args) {
        }

        protected static void showHex(String text, byte[] hexValue, int valueSize) {
        }
    }

}
