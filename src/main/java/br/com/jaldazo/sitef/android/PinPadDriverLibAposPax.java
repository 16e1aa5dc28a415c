/*
 * Emulates the pinpad's framed protocol on top of a direct-access channel supplied by subclasses,
 * keeping every reply in respBuffer. write inspects each command: OPN and CLO reset the keyboard
 * modes, GKY is answered locally, and CKE with only the keyboard event enabled also starts local
 * key polling; every command but GKY is forwarded through diretoEnviaComando. Replies come either
 * from locally built frames or from a background thread that reads the library into the same
 * buffer. Callers read a control byte with readCtrl, wait for a SYN with readSyn, which also polls
 * the fragment's keys, and collect the frame with readData. respBuffer, the mode flags and
 * readThread are guarded by this object's monitor, which the reader thread also uses to post data
 * and wake waiters.
 */
package br.com.jaldazo.sitef.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/*
Emulate ACCEL/ANSI/ABEC,S/ETC's ASCII protocol over PP drivers
 */
abstract class PinPadDriverLibAposPax implements IPinPadDriver {


    /**
     * Bytes waiting to be read, in arrival order; filled by queueResult, startGKY, startKeyCKE and
     * the reader thread, drained by read and consumeRespBuffer.
     */
    private final ArrayDeque<Byte> respBuffer = new ArrayDeque<>(2048);
    /**
     * Local key-polling modes for CKE and GKY; readSyn polls the fragment for a key while either
     * is set.
     */
    private boolean checkEventSomenteTecladoIniciado,getKeyIniciado;
    /**
     * Decides whether queueNotify emits anything; updated on each non-empty reply from the
     * library.
     */
    private boolean isInsideNotifyWindow = false;
    /**
     * Pending library reader, if any; null lets the next fetch start a new one.
     */
    private Thread readThread = null;

    public static boolean isImplemented() {
        return true;
    }

    public abstract int ppFragmentGetKey();

    public abstract void ppFragmentHidePinpad();

    public abstract void ppFragmentShowPinpadFuncOnly();

    public abstract int diretoEnviaComando(byte[] bytes, int size);

    public abstract int diretoRecebeResposta(byte[] buf, long timeout);

    /**
     * Copies keymap.dat from the assets into the app's files directory when it is not already
     * there; any error is only logged, so construction goes on.
     */
    public PinPadDriverLibAposPax(Context ctx) {
        try {
            List<String> files =  Arrays.asList(ctx.fileList());
            if (!files.contains("keymap.dat")) {
                List<String> assets =  Arrays.asList(ctx.getAssets().list(""));
                if (assets.contains("keymap.dat")) {
                    CliSiTefI.GeraTrace("APOS","Aviso PinPadDriverApos","keymap.dat nao encontrado no ./files, CliSiTef copiara do assets");
                    copiaAsset(ctx,"keymap.dat");
                }
                else {
                    CliSiTefI.GeraTrace("APOS","Aviso PinPadDriverApos","keymap.dat nao encontrado no filesDir e nem no assets (provavelmente ocorrera de erro de chaves)");
                }
            }
            else {
                CliSiTefI.GeraTrace("APOS","Aviso PinPadDriverApos","keymap.dat ja se encontra no ./files (CliSiTef nao vai gerar)");

            }
        } catch (Exception e) {
            CliSiTefI.logStackTrace(e);
        }

    }

    /**
     * Streams the asset in 1024-byte chunks; on failure the partial file is deleted, so the next
     * construction finds it missing and copies it again.
     */
    private void copiaAsset(Context ctx,String assetName) {
        try {
            AssetManager assets = ctx.getAssets();
            try (InputStream is = assets.open(assetName);
                 FileOutputStream fos = ctx.openFileOutput(assetName, Context.MODE_PRIVATE)) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = is.read(buffer)) > 0) {
                    fos.write(buffer,0, bytesRead);
                }
            }

        }
        catch (Exception e) {
            CliSiTefI.logE("PPDriverPax", "Failed to copy asset [" + assetName + "]: " + e.getMessage());
            CliSiTefI.logStackTrace(e);
            ctx.deleteFile(assetName);
        }
    }

    /**
     * Sends a single control byte straight to the library (under 7 bytes, so write does not
     * inspect it) and discards up to one reply byte, waiting at most a second.
     */
    private void sendAbort() {
        byte[] garbage = new byte[20];
        write(new byte[]{0x18});
        read(garbage,1,1000);
    }


    @Override
    public String getCurrentBcVersion() {
        return null;
    }

    @Override
    public void setCurrentBcVersion(String bcVersion) {
    }

    @Override
    public synchronized boolean start() {
        sendAbort();
        return true;
    }

    @Override
    public void terminate() {
        sendAbort();
    }

    @Override
    public synchronized void flush() {
        respBuffer.clear();
    }

    private void reiniciaFlagsTeclado() {
        checkEventSomenteTecladoIniciado = false;
        getKeyIniciado = false;
    }

    /**
     * Builds a frame: optional ACK, SYN, then cmd, a 3-digit retcode, a 3-digit data length and
     * data, then ETB and a CRC16 over that middle part only, high byte first. Callers must hold
     * the monitor because notifyAll requires it; the call wakes a reader waiting in
     * populateRespBufferWithBcResponse.
     */
    private void queueResult(String cmd, int retcode, String data, boolean startWithAck) {
        if (startWithAck) {
            respBuffer.add((byte)0x06);
        }
        respBuffer.add((byte)0x16);

        // Example: cmd "GKY", retcode 13 and no data give "GKY013000".
        String str = String.format(Locale.ENGLISH, "%s%03d%03d%s",
                cmd,retcode,data.length(),data);
        byte[] final_pay = str.getBytes(StandardCharsets.ISO_8859_1);
        for (byte b : final_pay) {
            respBuffer.add(b);
        }
        respBuffer.add((byte)0x17);

        short crc = PinPadCtrl.crc16(final_pay, 0, final_pay.length, true);
        respBuffer.add((byte)(crc >> 8));
        respBuffer.add((byte)(crc & 0xff));
        this.notifyAll();
    }

    private synchronized void queueSimulatedResponse(String cmd, int retcode, String data) {
        queueResult(cmd,retcode,data,false);
    }

    private synchronized void queueSimulatedResponse(String cmd, int retcode) {
        queueResult(cmd,retcode,"",false);
    }

    /**
     * Line breaks and tabs become spaces, non-ASCII characters become '_', and the text is cut to
     * 32 characters; e.g. "Aprovação\n" is queued as NTM with data "Aprova__o".
     */
    synchronized void queueNotify(String data) {
        if (isInsideNotifyWindow) {
            data = data.replace('\r',' ');
            data = data.replace('\n',' ');
            data = data.replace('\t',' ');
            data = data.trim();
            data = data.replaceAll("[^\\p{ASCII}]", "_");

            if (data.length()> 32) {
                data = data.substring(0,32);
            }
            queueSimulatedResponse("NTM", 0, data);
        }
    }

    @Override
    public synchronized int write(byte[] bytes) {

        // Frames of at least 7 bytes carry a 3-letter command at offsets 1 to 3; shorter writes go
        // to the library unchanged.
        if (bytes.length>=7) {
            String cmd = new String(bytes, 1, 3);
            int ktrl = -1;
            switch (cmd) {
                case "OPN":
                    ktrl = 0;
                    break;
                case "CLO":
                    ktrl = 1;
                    break;
                case "GKY":
                    ktrl = 2;
                    break;
                case "CKE":
                    ktrl = 3;
                    break;
            }
            switch (ktrl) {
                case 0:
                case 1:
                    reiniciaFlagsTeclado();
                    break;
                // GKY is answered locally and is not sent to the library.
                case 2:
                    startGKY();
                    return bytes.length;
                case 3:
                    // The parameter block lies between the command and the last 3 bytes (7 = 1
                    // leading + 3 command + 3 trailing); only its first field decides local
                    // polling, and CKE is still forwarded below.
                    String[] params = extraiParametros(new String(bytes, 4, bytes.length-7,StandardCharsets.ISO_8859_1));
                    startKeyCKE(params[0]);
                    break;
            }

        }
        // A negative result from the library means the send failed, and 0 is reported.
        if (diretoEnviaComando(bytes,bytes.length)>=0) {
            return bytes.length;
        }
        return 0;

    }

    private byte[] consumeRespBuffer() {
        Byte[] buf = respBuffer.toArray(new Byte[0]);
        int sz;
        // the two CRC bytes after each ETB (0x17) are skipped over, not inspected
        for (sz=0;sz<buf.length;sz++) {
            if (buf[sz] == 0x17) sz+=2;
        }

        // When each ETB is followed by its two CRC bytes, sz ends at the queue's length, so every
        // queued byte, possibly several frames, is returned at once.
        byte[] ret = new byte[sz];
        for (int i=0;i<sz;i++) {
            ret[i] = respBuffer.removeFirst();
        }
        return ret;
    }

    /**
     * At most one reader runs: it blocks in diretoRecebeResposta without holding the monitor, then
     * appends the bytes and wakes waiters under it. The caller waits up to timeout (wait releases
     * the monitor, and 0 waits until notified); if the time runs out, the thread keeps going and
     * its bytes land for a later read.
     */
    private synchronized void populateRespBufferWithBcResponse(int timeout) {
        if (readThread==null) {
            final Object lock = this;
            readThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] tempBuf = new byte[4096];

                    int bytes = diretoRecebeResposta(tempBuf,timeout);
                    synchronized (lock) {
                        if (bytes>0) {
                            for (int i=0;i<bytes;i++) {
                                respBuffer.add(tempBuf[i]);
                            }
                            //a response made of a lone ACK marks a notification window
                            isInsideNotifyWindow = ((bytes==1) && (tempBuf[0] == (byte)0x06));
                        }
                        readThread = null;
                        lock.notifyAll();
                    }
                }
            });
            readThread.start();
        }
        try {
            this.wait(timeout);
        } catch (InterruptedException ignored) {}
    }

    // Read from internal emulation buffer (populated, if needed, by lib's response)
    public synchronized int read(byte[] buf, int sz, int timeout) {
        // The library is asked only when fewer than sz bytes are queued; the result may still be
        // shorter than sz, down to 0.
        if (sz > respBuffer.size()) {
            populateRespBufferWithBcResponse(timeout);
        }
        int i = 0;
        while ((i < sz) && !respBuffer.isEmpty()) buf[i++] = respBuffer.removeFirst();
        return i;
    }

    /**
     * Polls one byte every 100 ms until timeout; the first byte ends the call, complete only for
     * EOT, ACK or NAK, while any other byte is dropped and returned as incomplete.
     */
    @Override
    public synchronized PinPadDriverReadResult readCtrl(int timeout) {
        Log.d("PPDriverPax","**** readCtrl (ACK/NAK/EOT)");
        PinPadDriverReadResult ret = new PinPadDriverReadResult();
        ret.error = false;
        ret.complete = false;
        ret.data = null;
        long wStart = System.currentTimeMillis();
        do {

            byte[] buf = new byte[1];
            int bytes = read(buf,1,100);
            if (bytes>0) {
                switch (buf[0]) {
                    case 0x04:
                    case 0x06:
                    case 0x15:
                        ret.complete = true;
                        ret.data = buf[0];
                        break;
                    default:
                        break;
                }
                return ret;
            }
        } while (System.currentTimeMillis()<wStart+timeout);
        return ret;
    }

    /**
     * A timeout of -1 means 10 seconds. Each round first lets a started GKY or CKE poll the
     * fragment for a key, then reads one byte; a SYN is put back at the head so readData's frame
     * starts with it, and any other byte is dropped with an incomplete result.
     */
    @Override
    public PinPadDriverReadResult readSyn(int timeout) {
        synchronized (this) {
            PinPadDriverReadResult ret = new PinPadDriverReadResult();
            ret.error = false;
            ret.complete = false;
            ret.data = null;
            long wStart = System.currentTimeMillis();
            if (timeout == -1) timeout = 10000;
            do {
                checkGkyAndKeyCke();

                byte[] buf = new byte[1];
                synchronized (this) {
                    int bytes = read(buf, 1, 100);
                    if (bytes > 0) {
                        switch (buf[0]) {
                            case 0x16:
                                ret.complete = true;
                                ret.data = buf[0];
                                respBuffer.addFirst((byte) 0x16);
                                break;
                            default:
                                break;
                        }
                        return ret;
                    }
                }
            } while (System.currentTimeMillis() < wStart + timeout);
            return ret;
        }
    }

    /**
     * Always reports complete with everything queued; timeout is only logged. Bytes 1 to 3 hold
     * the command and 4 to 6 the retcode, and for GOC, GPN, GKY or CKE any retcode other than
     * "001" ends local key polling and hides the keypad.
     */
    @Override
    public synchronized PinPadDriverReadResult readData(int timeout) {
        Log.d("PPDriverPax","**** readData timeout:"+timeout);
        PinPadDriverReadResult ret = new PinPadDriverReadResult();
        ret.error = false;
        ret.complete = true;
        ret.data = consumeRespBuffer();
        if (((byte[])ret.data).length>=7) {
            String cmd = new String((byte[]) ret.data,1,3);
            String retcode = new String((byte[]) ret.data,4,3);
            if ((cmd.equals("GOC") || cmd.equals("GPN") || cmd.equals("GKY") || cmd.equals("CKE")) &&
                    !retcode.equals("001")) {
                reiniciaFlagsTeclado();
                ppFragmentHidePinpad();
            }
        }
        return ret;
    }

    private void checkGkyAndKeyCke() {
        // GKY polling takes precedence when both modes are set.
        if (getKeyIniciado ) checkGKY();
        else
        if (checkEventSomenteTecladoIniciado) checkKeyCKE();

    }

    private void startGKY() {
        // The ACK is queued locally because the command is not sent to the library.
        respBuffer.add((byte)0x06);
        ppFragmentShowPinpadFuncOnly();
        //sem timeout
        getKeyIniciado = true;
    }

    private void checkGKY() {
        int key = ppFragmentGetKey();
        // 1 means no key yet; any other value becomes the retcode, e.g. key 13 queues "GKY013000".
        if (key!=1 ) {
            queueSimulatedResponse("GKY", key);
            ppFragmentHidePinpad();
            getKeyIniciado = false;
        }
    }

    private void startKeyCKE(String flagsEventos) {
        // Only flags of a '1' followed by zeros, e.g. "1000", enable local key polling; anything
        // else leaves CKE to the library alone.
        boolean ok = flagsEventos.matches("^10+$");
        if (ok) {
            respBuffer.add((byte)0x06);
            ppFragmentShowPinpadFuncOnly();
            checkEventSomenteTecladoIniciado = true;
        }
        else checkEventSomenteTecladoIniciado = false;
    }

    private void checkKeyCKE() {
        int key = ppFragmentGetKey();
        if (key!=1) {
            checkEventSomenteTecladoIniciado = false;
            // Aborts the forwarded CKE, then flush discards any reply already queued, so the
            // caller sees only the local frame; key 5, for example, gives data "005".
            sendAbort();
            flush();
            queueSimulatedResponse("CKE",0, String.format(Locale.ENGLISH,"0%02d",key));
            ppFragmentHidePinpad();
        }
    }


    // Splits a sequence of fields, each prefixed by its length in 3 digits
    private static String[] extraiParametros(String st) {
        // Example: "0041000002ab" yields "1000" and "ab".
        List<String> list = new ArrayList<>();
        int pos = 0;
        while (pos < st.length()) {
            int sz = Integer.parseInt(st.substring(pos,pos+3));
            pos+=3;
            list.add(st.substring(pos,pos+sz));
            pos+=sz;
        }
        return list.toArray(new String[0]);
    }
}
