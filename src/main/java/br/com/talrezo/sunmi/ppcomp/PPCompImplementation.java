/*
 * Bridges the pinpad library's interface to a native library. Most PP_ and abecs commands encode
 * their String input as bytes, pass an MSG ordinal as the message code to the native
 * ppcompMsgFunc, and return its integer result. The static initializer loads the native library,
 * and registraBiblioteca registers an instance only if that load succeeded. Commands routed
 * through ppcompMsg clear the shared volatile abort flag first, while the abort methods set it.
 * The serialized-command and ABECS paths coordinate through gfExecCmd, LEMV.checkPresence and
 * CheckCard.stopCheckFor, and the virtual keypad path turns on-screen key geometry into a JSON
 * layout for PINplug.
 */
package br.com.talrezo.sunmi.ppcomp;

import android.content.Context;
import android.util.Log;
import android.view.View;

import br.com.talrezo.sunmi.bibliotecapinpad.InterfaceUsuarioPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.RegistroBibliotecaPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.TecladoPINVirtual;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsFinishExecOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsGetRespOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsLookRespOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.IdentificacaoTeclaPIN;
import br.com.talrezo.sunmi.posplug.bas.POSPlugGetInfo;
import br.com.talrezo.sunmi.ppcomp.hemv.LEMV;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PPCompImplementation implements PPCompAndroid {
    /**
     * Static, so every instance shares the context of the most recent construction;
     * connectPayService and getFile both read it. registraBiblioteca passes the application
     * context.
     */
    private static Context mContext;
    private SunmiKernel mSMPayKernel = SunmiKernel.getInstance();

    /**
     * The ordinal of each constant is the message code sent to the native side, so inserting,
     * removing or reordering constants changes the code every later constant sends.
     */
    private enum MSG {
        J_MSG_OPN,
        J_MSG_CLO,
        J_MSG_ABR,
        J_MSG_INF,
        J_MSG_TMS,
        J_MSG_DKT,
        J_MSG_SGC,   // Start get card
        J_MSG_GC,    // Get card
        J_MSG_SGO,
        J_MSG_GO,
        J_MSG_FCH,
        J_MSG_TLI,
        J_MSG_TLR,
        J_MSG_TLE,
        J_MSG_SGP,   // Start get PIN
        J_MSG_GP,    // Get PIN
        J_MSG_SCE,
        J_MSG_CE,    // Check event
        J_MSG_SCD,
        J_MSG_CD,
        J_MSG_SRC,    // Start remove card
        J_MSG_RC,    // Remove card
        J_MSG_ENC,
        J_MSG_SGM,
        J_MSG_GCM,
        J_MSG_ASC,     // ABECS Start Command
        J_MSG_ASP,     // ABECS Set Parameter
        J_MSG_AEN,    // ABECS Exec Non-Blocking
        J_MSG_ASE,     // ABECS Start Execution
        J_MSG_AFE,     // ABECS Finish Execution
        J_MSG_ALR,     // ABECS Look Response
        J_MSG_AGR,     // ABECS Get Response
    }

    /**
     * Set only by the static initializer. It is true only when System.loadLibrary returned without
     * an UnsatisfiedLinkError.
     */
    private static boolean gfLoadLibrary = false;
    /**
     * Volatile because one thread sets it in PP_Abort or PP_AbortSerializedCmd while another reads
     * it through isGfAbortCmd. ppcompMsg and PP_CheckSerialization reset it to false at the start
     * of each command.
     */
    private static volatile boolean gfAbortCmd = false;
    /**
     * True for the duration of PP_ExecSerialization. PP_AbortSerializedCmd polls it and waits
     * until it returns to false.
     */
    private static volatile boolean gfExecCmd = false;

    private static class PPCOMPLog {
        private static String logTag = "PPCOMP-JAVA";
        private static StringBuilder logLevel = new StringBuilder();

        /**
         * Each '+' appends one tab to the indent and each '-' removes one. A '-' with no tab left
         * throws from deleteCharAt, so calls must come in matching pairs.
         */
        static void setLevel(char flag) {
            if (flag == '+')
                logLevel.append('\t');
            if (flag == '-')
                logLevel.deleteCharAt(0);
        }

        protected static void show(String modulo, Object... obj) {
        }

        protected static void showHex(String title, byte[] dados, int len) {
        }

        /**
         * Two upper-case hex digits per byte. For example, byte -1 masks to 255 and becomes "FF",
         * and byte 5 gives "5", which is padded to "05".
         */
        private static String bytes2HexStr(byte[] bytes) {
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                String temp = Integer.toHexString(0xff & b);
                if (temp.length() == 1) sb.append("0");
                sb.append(temp);
            }
            return sb.toString().toUpperCase();
        }
    }

    static {
        // On an UnsatisfiedLinkError the class still loads with gfLoadLibrary false. Any later
        // native call would then fail, which is why registraBiblioteca checks the flag first.
        try {
            Log.d("BCSunMi v1.64","PPCompImplementation->loadLibrary ( IN )");
            System.loadLibrary("PPCompp2-v1.64");

            Log.d("BCSunMi v1.64","PPCompImplementation->loadLibrary ( OUT )");
            gfLoadLibrary = true;

        } catch (UnsatisfiedLinkError error) {
            Log.d("BCSunMi v1.64","PPCompImplementation->loadLibrary ( FAIL )");
            error.printStackTrace();
            gfLoadLibrary = false;
        }
    }

    public static boolean getLoadLibrary() {
        return gfLoadLibrary;
    }

    /**
     * Package-private; registraBiblioteca creates the instance. The contexts must be given to
     * PINplug and IFDplug before the native initBC runs.
     */
    PPCompImplementation(Context context) {
        mContext = context;

        Log.d("BCSunMi v1.64","PPCompImplementation->init ( context IN )");
        PINplug.setContext(context);
        IFDplug.setContext(context);
        Log.d("BCSunMi v1.64","PPCompImplementation->init ( context OUT )");

        initBC();

        Log.d("BCSunMi v1.64","PPCompImplementation->init ( init )");
    }

    /**
     * Registers this implementation with the pinpad library, so that GestaoBibliotecaPinpad hands
     * it out; called once at the application's start. Without the native library nothing is
     * registered.
     */
    public static void registraBiblioteca(Context context) {
        // Skipping registration here means the pinpad library never receives an instance whose
        // native methods cannot link.
        if (!getLoadLibrary())
            return;
        Context app = context.getApplicationContext();
        br.com.talrezo.sunmi.files.posplug.File.iniciaArquivos(app);
        POSPlugGetInfo.setContext(app);
        RegistroBibliotecaPinpad.informaClassesBiblioteca(new PPCompImplementation(app));
    }

    public void setListener(IPPCompListener ppcompListener) {
        UI.setListener(ppcompListener);
    }

    /**
     * Every command sent through here starts with the abort flag cleared, so an abort raised
     * during an earlier command does not cancel this one.
     */
    private int ppcompMsg(int code, byte[] input, byte[] output) {
        gfAbortCmd = false;
        return ppcompMsgFunc(code, input, output);

    }

    private native int ppcompMsgFunc(int code, byte[] input, byte[] output);


    @Override
    public int PP_Open(InterfaceUsuarioPinpad iUsuario) {
        PPCOMPLog.show("</PP_Open>");

        // The pay service must be connected before the native open. A nonzero connect result is
        // returned unchanged, and the interface is left as it was.
        int r = connectPayService();
        if (r != 0) {
            PPCOMPLog.show("</PP_Open - ret = [%d]>", r);
            return r;
        }

        // The user interface is installed before the native open message, so it is already in
        // place when the native side runs.
        UI.setInterface(iUsuario);
        r = ppcompMsg(MSG.J_MSG_OPN.ordinal(), null, null);

        PPCOMPLog.show("</PP_Open - ret = [%d]>", r);

        return r;
    }

    @Override
    public int PP_EncryptBuffer(String input, byte[] output) {
        // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so the byte count equals
        // the string length. A null input throws NullPointerException before any native call is
        // made.
        int r = ppcompMsg(MSG.J_MSG_ENC.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), output);
        PPCOMPLog.show("</PP_EncryptBuffer - input = [%s] - output = [%s] - ret = [%d]>",
                input, PPCOMPLog.bytes2HexStr(output), r);
        return r;
    }

    @Override
    public int PP_TableLoadInit(String input) {
        int r = ppcompMsg(MSG.J_MSG_TLI.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), null);
        PPCOMPLog.show("</PP_TableLoadInit - input = [%s] - ret = [%d]>",
                input, r);
        return r;
    }

    @Override
    public int PP_TableLoadRec(String input) {
        int r = ppcompMsg(MSG.J_MSG_TLR.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), null);
        PPCOMPLog.show("</PP_TableLoadRec - input = [%s] - ret = [%d]>",
                input, r);
        return r;
    }

    @Override
    public int PP_TableLoadEnd() {
        int r = ppcompMsg(MSG.J_MSG_TLE.ordinal(), null, null);
        PPCOMPLog.show("</PP_TableLoadEnd - ret = [%d]>", r);
        return r;
    }

    @Override
    public int PP_StartGetCard(String input) {
        int r = ppcompMsg(MSG.J_MSG_SGC.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), null);
        PPCOMPLog.show("</PP_StartGetCard - input = [%s] - ret = [%d]>",
                input, r);
        return r;
    }

    @Override
    public int PP_GetCard(byte[] output) {
        int r = ppcompMsg(MSG.J_MSG_GC.ordinal(), null, output);
        PPCOMPLog.show("</PP_GetCard - output = [%s] - ret = [%d]>",
                PPCOMPLog.bytes2HexStr(output), r);
        return r;
    }

    @Override
    public int PP_StartGetPIN(String input) {
        int r = ppcompMsg(MSG.J_MSG_SGP.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), null);
        PPCOMPLog.show("</PP_StartGetPIN - input = [%s] - ret = [%d]>",
                input, r);
        return r;
    }

    @Override
    public int PP_GetPIN(byte[] output) {
        int r = ppcompMsg(MSG.J_MSG_GP.ordinal(), null, output);
        PPCOMPLog.show("</PP_GetPIN - output = [%s] - ret = [%d]>",
                PPCOMPLog.bytes2HexStr(output), r);
        return r;
    }

    @Override
    public int PP_StartCheckEvent(String input) {
        int r = ppcompMsg(MSG.J_MSG_SCE.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), null);
        PPCOMPLog.show("</PP_StartCheckEvent - input = [%s] - ret = [%d]>",
                input, r);
        return r;
    }

    @Override
    public int PP_CheckEvent(byte[] output) {
        int r = ppcompMsg(MSG.J_MSG_CE.ordinal(), null, output);
        PPCOMPLog.show("</PP_CheckEvent - output = [%s] - ret = [%d]>",
                PPCOMPLog.bytes2HexStr(output), r);
        return r;
    }

    @Override
    public int PP_StartGoOnChip(String input) {
        int r = ppcompMsg(MSG.J_MSG_SGO.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), null);
        PPCOMPLog.show("</PP_StartGoOnChip - input = [%s] - ret = [%d]>",
                input, r);
        return r;
    }

    @Override
    public int PP_GoOnChip(byte[] output) {
        int r = ppcompMsg(MSG.J_MSG_GO.ordinal(), null, output);
        PPCOMPLog.show("</PP_GoOnChip - output = [%s] - ret = [%d]>",
                PPCOMPLog.bytes2HexStr(output), r);
        return r;
    }

    @Override
    public int PP_StartCmdGen(String input) {
        int r = ppcompMsg(MSG.J_MSG_SGM.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), null);
        PPCOMPLog.show("</PP_StartCmdGen - input = [%s] - ret = [%d]>",
                input, r);
        return r;
    }

    @Override
    public int PP_CmdGen(byte[] output) {
        int r = ppcompMsg(MSG.J_MSG_GCM.ordinal(), null, output);
        PPCOMPLog.show("</PP_CmdGen - output = [%s] - ret = [%d]>",
                PPCOMPLog.bytes2HexStr(output), r);
        return r;
    }


    @Override
    public int PP_Close() {
        // Close sends a fixed string of spaces as its input, encoded with the platform default
        // charset.
        byte[] input = "                                ".getBytes();
       int r = ppcompMsg(MSG.J_MSG_CLO.ordinal(), input, null);
        PPCOMPLog.show("</PP_Close ret = [%d]>",r);
        return r;
    }

    @Override
    public int PP_StartChipDirect(String input) {
        int r = ppcompMsg(MSG.J_MSG_SCD.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), null);
        PPCOMPLog.show("</PP_StartChipDirect - input = [%s] - ret = [%d]>",
                input, r);
        return r;
    }

    @Override
    public int PP_ChipDirect(byte[] output) {
        int r = ppcompMsg(MSG.J_MSG_CD.ordinal(), null, output);
        PPCOMPLog.show("</PP_ChipDirect - output = [%s] - ret = [%d]>",
                PPCOMPLog.bytes2HexStr(output), r);
        return r;
    }

    @Override
    public int PP_StartRemoveCard(String input) {
        int r = ppcompMsg(MSG.J_MSG_SRC.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), null);
        PPCOMPLog.show("</PP_StartRemoveCard - input = [%s] - ret = [%d]>",
                input, r);
        return r;
    }

    @Override
    public int PP_RemoveCard(byte[] output) {
        // The presence flag is raised only while the native remove-card call runs, then lowered
        // again whatever that call returns.
        LEMV.checkPresence = true;
        int r = ppcompMsg(MSG.J_MSG_RC.ordinal(), null, output);
        LEMV.checkPresence = false;
        PPCOMPLog.show("</PP_RemoveCard - output = [%s]>",
                PPCOMPLog.bytes2HexStr(output));
        return r;
    }

    @Override
    public int PP_GetInfo(String input, byte[] output) {
        int r = ppcompMsg(MSG.J_MSG_INF.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), output);
        PPCOMPLog.show("</PP_GetInfo - input = [%s] - output = [%s]>",
                input, PPCOMPLog.bytes2HexStr(output));
        return r;
    }

    @Override
    public int PP_GetTimestamp(String input, byte[] output) {
        int r = ppcompMsg(MSG.J_MSG_TMS.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), output);
        PPCOMPLog.show("</PP_GetTimestamp - input = [%s] - output = [%s]>",
                input, PPCOMPLog.bytes2HexStr(output));
        return r;
    }

    @Override
    public int PP_GetDUKPT(String input, byte[] output) {
        int r = ppcompMsg(MSG.J_MSG_DKT.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), output);
        PPCOMPLog.show("</PP_GetDUKPT - input = [%s] - output = [%s]>",
                input, PPCOMPLog.bytes2HexStr(output));
        return r;
    }

    @Override
    public int PP_Abort() {
        // Unlike the other commands, this calls ppcompMsgFunc directly instead of ppcompMsg.
        // ppcompMsg would reset gfAbortCmd to false, so the direct call leaves the flag set for
        // whichever command is in progress.
        gfAbortCmd = true;
        int r = ppcompMsgFunc(MSG.J_MSG_ABR.ordinal(), null, null);
        PPCOMPLog.show("</PP_Abort - ret = [%d]>", r);
        // After the native abort, the caller is held for 250 ms before the result is returned. An
        // interrupt only prints its stack trace and cuts the wait short.
        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return r;
    }

    @Override
    public int PP_FinishChip(String stat, String resp, byte[] output) {
        // Both strings are sent as one concatenated byte sequence, for example "00" plus "ABC"
        // gives "00ABC". Neither part may be null, or the text "null" is sent in its place.
        int r = ppcompMsg(MSG.J_MSG_FCH.ordinal(), (stat + resp).getBytes(StandardCharsets.ISO_8859_1), output);
        PPCOMPLog.show("</PP_FinishChip - input1 = [%s] - input2 = [%s] - output = [%s]>",
                stat, resp, PPCOMPLog.bytes2HexStr(output));
        return r;
    }

    @Override
    public int PP_CheckSerialization(byte[] input) {
        int r;
        Log.d("BCSunMi v1.64","PP_CheckSerialization (IN)");

        // A failed connection returns its code before the abort flag is touched or the native
        // check runs.
        r = connectPayService();
        if (r != 0) {
            PPCOMPLog.show("</PP_CheckSerialization - connectPayService error = [%d]>", r);
            Log.d("BCSunMi v1.64","PP_CheckSerialization (0,OUT)=[" + r + "]");
            return r;
        }

        gfAbortCmd = false;

        r = checkSerialization(input);

        // When the input starts with the four given bytes, card presence checking is switched on.
        // PP_ExecSerialization switches it off again. copyOfRange pads input shorter than four
        // bytes with zeros, and since the expected last byte is nonzero, such input never matches.
        if (input != null && Arrays.equals(Arrays.copyOfRange(input, 0, 4), new byte[]{0x16, 0x52, 0x4D, 0x43})) {
            LEMV.checkPresence = true;
        }

        PPCOMPLog.show("</PP_CheckSerialization - input = [%s],[%b] - ret = [%d]>",
                PPCOMPLog.bytes2HexStr(input), LEMV.checkPresence, r);
        Log.d("BCSunMi v1.64","PP_CheckSerialization (1," + LEMV.checkPresence + ",OUT)=[" + r + "]");

        return r;
    }

    private native int checkSerialization(byte[] input);

    @Override
    public int PP_ExecSerialization(byte[] output) {
        int r;
        Log.d("BCSunMi v1.64","PP_Exec (IN)");
        // The flag is set before connecting, so PP_AbortSerializedCmd already waits during the
        // connect step. Every return path below clears it.
        gfExecCmd = true;
        r = connectPayService();
        if (r != 0) {
            gfExecCmd = false;
            PPCOMPLog.show("</PP_ExecSerialization - connectPayService error = [%d]>", r);
            Log.d("BCSunMi v1.64","PP_Exec (0,OUT)=[" + r + "]");
            return r;
        }
        r = execSerialization(output);

        // Presence checking and the card check are stopped after execution whatever the result,
        // ending what a matching PP_CheckSerialization started.
        LEMV.checkPresence = false;

        PPCOMPLog.show("</PP_ExecSerialization - ANTES de CheckCard.stopCheckFor");
        CheckCard.stopCheckFor();
        PPCOMPLog.show("</PP_ExecSerialization - DEPOIS de CheckCard.stopCheckFor");

        // Cleared only after stopCheckFor returns, so an abort waiting on this flag also waits for
        // the card check to stop.
        gfExecCmd = false;

        PPCOMPLog.show("</PP_ExecSerialization - output = [%s] - ret = [%d]>",
                PPCOMPLog.bytes2HexStr(output), r);
        Log.d("BCSunMi v1.64","PP_Exec (1,OUT)=[" + r + "]");
        return r;
    }

    private native int execSerialization(byte[] output);

    @Override
    public void PP_AbortSerializedCmd() {
        int r;
        Log.d("BCSunMi v1.64","PP_AbortSerializedCmd (IN)");
        PPCOMPLog.show("<PP_AbortSerializedCmd>");

        r = connectPayService();
        if (r != 0) {
            PPCOMPLog.show("</PP_AbortSerializedCmd - connectPayService error = [%d]>", r);
            Log.d("BCSunMi v1.64","PP_AbortSerializedCmd (0,OUT)=[" + r + "]");
            return;
        }

        PPCOMPLog.show("<PP_AbortSerializedCmd - >");
        // The flag is set before the native abort, so Java code polling isGfAbortCmd sees the
        // abort at once.
        gfAbortCmd = true;
        abortSerializedCmd();

        // -1 is reported as the selected option to the current UI, if one exists.
        if (UI.getInstance() != null)
            UI.getInstance().informaOpcaoSelecionada(-1);

        PPCOMPLog.show("<PP_AbortSerializedCmd - gfExecCmd=[%s]>", (gfExecCmd) ? "TRUE" : "FALSE");
        // Busy-waits in 10 ms steps until PP_ExecSerialization clears gfExecCmd, then waits
        // another 100 ms. If no execution is running, only the 100 ms pause applies. Nothing
        // bounds this loop if the execution never returns.
        while (gfExecCmd) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        PPCOMPLog.show("</PP_AbortSerializedCmd");
        Log.d("BCSunMi v1.64","PP_AbortSerializedCmd (1,OUT)=[" + 0 + "]");
    }

    private native int abortSerializedCmd();

    @Override
    public int abecsStartCmd(String input) {
        // Unlike the PP_ commands, this encodes with the platform default charset.
        int r = ppcompMsg(MSG.J_MSG_ASC.ordinal(), input.getBytes(Charset.defaultCharset()), null);
        PPCOMPLog.show("</abecsStartCmd - input = [%s] - ret = [%d]>",
                input, r);
        return r;
    }

    @Override
    public int abecsSetParam(int param, int len, String value) {
        int r = 0;
        try {
            // For the listed parameter numbers, value is hex text and len counts hex characters.
            // The call therefore passes the decoded bytes with len halved: for example, len 8 with
            // "0A1B2C3D" sends 4 bytes. Every other parameter sends the string's bytes with len
            // unchanged. Both branches call the native three-argument overload.
            switch (param) {
                case 1:
                case 4:
                case 5:
                case 10:
                case 12:
                case 15:
                case 26:
                case 29:
                case 31:
                case 33:
                    // These parameters arrive as hex strings
                    r = abecsSetParam(param, len / 2, Utils.hexStringToByteArray(value));
                    PPCOMPLog.show("</abecsSetParam - param = [%d] - len = [%d] - input = [%s] - ret = [%d]>",
                            param, len / 2, value, r);
                    break;
                default:
                    r = abecsSetParam(param, len, value.getBytes(Charset.defaultCharset()));
                    PPCOMPLog.show("</abecsSetParam - param = [%d] - len = [%d] - input = [%s] - ret = [%d]>",
                            param, len, value, r);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();

            PPCOMPLog.show("</abecsSetParam - param = [%d] - input = [%s] - Exception!>",
                    param, value);
            // Any IllegalArgumentException raised in the try block ends with result code 11
            // instead of propagating.
            r = 11;
        }

        return r;
    }

    private native int abecsSetParam(int param, int len, byte[] value);

    @Override
    public int abecsExecNBlk() {
        int r = ppcompMsg(MSG.J_MSG_AEN.ordinal(), null, null);
        PPCOMPLog.show("</abecsExecNBlk - ret = [%d]>", r);
        return r;
    }

    @Override
    public int abecsStartExec() {
        int r = ppcompMsg(MSG.J_MSG_ASE.ordinal(), null, null);
        PPCOMPLog.show("</abecsStartExec - ret = [%d]>", r);
        return r;
    }

    @Override
    public void abecsFinishExec(AbecsFinishExecOutput output) {
        // The native call can fill at most this 200-byte buffer.
        byte[] outPutBuf = new byte[200];
        int r = ppcompMsg(MSG.J_MSG_AFE.ordinal(), null, outPutBuf);

        PPCOMPLog.show("</abecsFinishExec - ret = [%d]>", r);

        output.returnCode = r;

        // msgNotify is filled only when the result is 2. The whole buffer is decoded with the
        // default charset, so any unused bytes at the end go into the string too.
        if (r == 2)
            output.msgNotify = new String(outPutBuf);

        // Finishing an ABECS execution stops presence checking and the card check, the same way
        // PP_ExecSerialization does.
        LEMV.checkPresence = false;

        PPCOMPLog.show("</abecsFinishExec - ANTES de CheckCard.stopCheckFor");
        CheckCard.stopCheckFor();
        PPCOMPLog.show("</abecsFinishExec - DEPOIS de CheckCard.stopCheckFor");
    }

    @Override
    public void abecsLookResp(int id, AbecsLookRespOutput output) {
        // Single-element arrays act as output parameters: the native call writes the response id
        // and length into element 0. The 512 passed as the maximum length must match the buffer
        // size.
        int[] respId = new int[1];
        int[] len = new int[1];
        byte[] resp = new byte[512];

        int r = abecsLookResponse(id, 512, respId, len, resp);
        PPCOMPLog.show("</abecsLookResp - ret = [%d] - resp ID = [%d] - len = [%d]>",
                r, respId[0], len[0]);

        output.returnCode = r;
        output.respId = respId[0];
        // respData is set only when the call returns 0 and reports a positive length, and then
        // only those len bytes are decoded. Otherwise respData keeps whatever value the output
        // object already had.
        if (len[0] > 0 && r == 0)
            output.respData = new String(Arrays.copyOf(resp, len[0]));
    }

    private native int abecsLookResponse(int respId, int maxLen, int[] id, int[] len, byte[] resp);

    @Override
    public void abecsGetResp(int respId, AbecsGetRespOutput output) {
        int[] len = new int[1];
        byte[] resp = new byte[512];

        int r = abecsGetResponse(respId, 512, len, resp);
        PPCOMPLog.show("</abecsFinishExec - ret = [%d] - len = [%d]>", r, len[0]);

        // A zero length overrides the native result with 35, even when the call returned 0. A
        // positive length with a nonzero result keeps that result and leaves respData unset.
        output.returnCode = r;
        if (len[0] > 0 && r == 0)
            output.respData = Arrays.copyOf(resp, len[0]);
        else if (len[0] == 0)
            output.returnCode = 35;
    }

    private native int abecsGetResponse(int respId, int maxLen, int[] len, byte[] resp);

    private native void initBC();

    @Override
    public void setInterfacePinpad(InterfaceUsuarioPinpad iUsuario) {
        UI.setInterface(iUsuario);
    }

    // Fills the 5x3 key layout: digits from str, plus control codes at fixed positions
    private static void keyMap(String str, byte[] buf){
        int j;
        // Trace: i from 0 to 8 copies str[0..8] (digits 1 to 9). At i = 9 a control code is
        // written and j-- cancels the j++, so i = 10 takes str[9] ('0'). Positions 11 to 14 get
        // control codes. The result is a 5x3 grid: three digit rows, a row of code, '0', code, and
        // a final row of three codes. str must therefore hold at least ten characters.
        for (int i=j=0; i<15; i++, j++){
            if (i == 9) {
                buf[i] = 0x1B;
                j--;
            } else if (i == 11) {
                buf[i] = 0x0D;
                j--;
            }
            else if (i == 12) {
                buf[i] = 0x1B;
                j--;
            }
            else if (i == 13) {
                buf[i] = 0x0C;
                j--;
            }
            else if (i == 14) {
                buf[i] = 0x0D;
                j--;
            }
            else {
                buf[i] = (byte)str.charAt(j);
            }
        }
    }

    /**
     * Builds the layout JSON from the number-key and cancel-key rectangles, a fixed lineW of 0,
     * the grid size, and keymap0 to keymap14 holding each key's byte as an int (for example '1'
     * becomes 49). If a JSONException occurs, an empty string is returned.
     */
    private static String createKeyboardJson(int keyNum_X, int keyNum_Y,
                                             int keyNum_W, int keyNum_H,
                                             int keyCan_X, int keyCan_Y,
                                             int keyCan_W, int keyCan_H) {

        JSONObject json;
        String payload = "";
//keymap0
//0x31 0x32 0x33
//0x34 0x35 0x36
//0x37 0x38 0x39
//0x1B 0x30 0x0D

        int lineW = 0;
        int rows = 5;
        int clos = 3;

        // The 15 entries match the rows * clos loop below. keyMap writes exactly 15 positions, so
        // both sizes must change together.
        byte[] keymap = new byte[rows * clos];

        keyMap(
                "1234567890",
                keymap
        );

        try {
            json = new JSONObject();
            json.put("numX", keyNum_X);
            json.put("numY", keyNum_Y);
            json.put("numW", keyNum_W);
            json.put("numH", keyNum_H);
            json.put("lineW", lineW);
            json.put("cancelX", keyCan_X);
            json.put("cancelY", keyCan_Y);
            json.put("cancelW", keyCan_W);
            json.put("cancelH", keyCan_H);
            json.put("rows", rows);
            json.put("clos", clos);
            for (int i = 0; i < rows * clos; i++) {
                String buf = String.format(Locale.US, "keymap%d", i);
                json.put(buf, (int)keymap[i]);
            }
            payload = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return payload;
    }

    @Override
    public boolean setVirtualKeyPadView(TecladoPINVirtual tecladoPIN) {

        // Besides the library's own validation, the checks below return false if the map is
        // missing, has no key 1, or key 1's id is not found in the view.
        if (!TecladoPINVirtual.validaMapaTeclas(tecladoPIN.ObtemView(), tecladoPIN.ObtemIdentificacaoTeclasPorId())) {
            return false;
        }
        View view = tecladoPIN.ObtemView();

        Map<IdentificacaoTeclaPIN, Integer> btn = tecladoPIN.ObtemIdentificacaoTeclasPorId();
        if(btn==null){
            Log.d("TecladoVirtual","btn == null " );
            return false;
        }
        if(btn.get(IdentificacaoTeclaPIN.TECLA_1)==null){
            Log.d("TecladoVirtual","btn.get(IdentificacaoTeclaPIN.TECLA_1)==null" );
            return false;
        }
        if(view.findViewById(btn.get(IdentificacaoTeclaPIN.TECLA_1))==null){
            Log.d("TecladoVirtual","activity.findViewById(btn.get(IdentificacaoTeclaPIN.TECLA_1))==null" );
            return false;
        }
        // getWidth, getHeight and getLocationOnScreen return real values only after Android has
        // laid out the view. Before that, the sizes are 0.
        int[] loc1 = new int[2];
        int numW = view.findViewById(btn.get(IdentificacaoTeclaPIN.TECLA_1)).getWidth();
        int numH = view.findViewById(btn.get(IdentificacaoTeclaPIN.TECLA_1)).getHeight();
        view.findViewById(btn.get(IdentificacaoTeclaPIN.TECLA_1)).getLocationOnScreen(loc1);
        int numX = loc1[0];
        int numY = loc1[1];
        Log.d("TecladoVirtual", "Tecla 1 - numX=["+numX+"],numY=["+numY+"],numW=["+numW+"],numH=["+numH+"]");

        int[] loc2 = new int[2];
        int canW = view.findViewById(btn.get(IdentificacaoTeclaPIN.TECLA_CANCELA)).getWidth();
        int canH = view.findViewById(btn.get(IdentificacaoTeclaPIN.TECLA_CANCELA)).getHeight();
        view.findViewById(btn.get(IdentificacaoTeclaPIN.TECLA_CANCELA)).getLocationOnScreen(loc2);
        int canX = loc2[0];
        int canY = loc2[1];
        Log.d("TecladoVirtual", "Tecla CAN - canX=["+canX+"],canY=["+canY+"],canW=["+canW+"],canH=["+canH+"]");

        String keyboardJson = createKeyboardJson(
                numX, numY, numW, numH,
                canX, canY, canW, canH);

        Log.d("TecladoVirtual", "TecladoVirtual - keyboardJson=["+keyboardJson+"]");

        // The geometry of key 1 and the cancel key is handed to PINplug with pinpad type 1. The
        // method returns true without checking whether PINplug accepted it.
        PINplug.setPinpadType(1, keyboardJson);

        return true;
    }


    private native static boolean testCancel();

    public int connectPayService() {
        int r;
        // An existing connection short-circuits to 0, so commands can call this before every
        // operation without reconnecting.
        if (mSMPayKernel.isSMPConnected())
            return 0;

        PPCOMPLog.show("<connectPayService>");

        // The indent is raised before connecting and lowered only on success, so a failed connect
        // returns with the indent still raised.
        PPCOMPLog.setLevel('+');
        r = mSMPayKernel.connectPayService(mContext);
        PPCOMPLog.show("<connectPayService - ret = [%d]>", r);
        if (r != 0) {
            return r;
        }

        PPCOMPLog.setLevel('-');
        PPCOMPLog.show("<connectPayService>");

        return 0;
    }

    public int disconnectPayService() {
        return mSMPayKernel.disconnectPayService();
    }

    public static boolean checkCancel() {
        return testCancel();
    }

    /**
     * Looks for an exact name match in the app's files directory, without recursing into
     * subdirectories. It returns null when the listing fails or nothing matches. The first
     * instance must have been constructed first, because mContext is read here.
     */
    public static File getFile(String fname) {
        File[] files = PPCompImplementation.mContext.getFilesDir().listFiles();
        if (files == null)
            return null;

        for (File f : files) {
            if (f.getName().compareTo(fname) == 0)
                return f;
        }

        return null;
    }

    /**
     * Lets code outside this class poll whether an abort was requested for the current command.
     */
    public static boolean isGfAbortCmd() {
        return gfAbortCmd;
    }

}
