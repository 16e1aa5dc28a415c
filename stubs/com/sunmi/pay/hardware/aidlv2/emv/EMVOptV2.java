// Stand-in for the Sunmi pay SDK's EMV kernel (a device): takes the AIDs, CAPKs and terminal
// parameters it is given and keeps the TLV data (per operation code, read back as tag + BER
// length + value). No card is present in this terminal, so a transaction started here ends at
// once with onTransResult(-2802, the reader's "module is not powered"), and there is never a
// pending kernel request for the import...Status answers, which are only acknowledged.
package com.sunmi.pay.hardware.aidlv2.emv;

import android.os.Bundle;
import android.os.RemoteException;

import com.sunmi.pay.hardware.aidlv2.bean.AidV2;
import com.sunmi.pay.hardware.aidlv2.bean.CapkV2;
import com.sunmi.pay.hardware.aidlv2.bean.EMVTransDataV2;
import com.sunmi.pay.hardware.aidlv2.bean.EmvTermParamV2;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class EMVOptV2 {
    private final Map<Integer, Map<String, String>> tlvs = new HashMap<>();

    public int addAid(AidV2 aid) throws RemoteException {
        return (aid == null || aid.aid == null) ? -1 : 0;
    }

    public int deleteAid(String aid) throws RemoteException {
        return 0;
    }

    public int addCapk(CapkV2 capk) throws RemoteException {
        return (capk == null || capk.rid == null || capk.modul == null) ? -1 : 0;
    }

    public int deleteCapk(String rid, String index) throws RemoteException {
        return 0;
    }

    public int setTerminalParam(EmvTermParamV2 param) throws RemoteException {
        return param == null ? -1 : 0;
    }

    public int setTermParamEx(Bundle bundle) throws RemoteException {
        return bundle == null ? -1 : 0;
    }

    public synchronized int setTlv(int opCode, String tag, String value) throws RemoteException {
        if (tag == null || value == null) {
            return -1;
        }
        tlvs.computeIfAbsent(opCode, k -> new HashMap<>()).put(tag.toUpperCase(), value.toUpperCase());
        return 0;
    }

    /**
     * Writes the TLV into tlv and returns its length, or -1 when the tag has no value.
     */
    public synchronized int getTlv(int opCode, String tag, byte[] tlv) throws RemoteException {
        Map<String, String> data = tlvs.get(opCode);
        String value = data == null || tag == null ? null : data.get(tag.toUpperCase());
        if (value == null) {
            return -1;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] tagBytes = bytes(tag);
        byte[] valueBytes = bytes(value);
        out.write(tagBytes, 0, tagBytes.length);
        if (valueBytes.length >= 0x80) {
            out.write(0x81);
        }
        out.write(valueBytes.length);
        out.write(valueBytes, 0, valueBytes.length);
        if (out.size() > tlv.length) {
            return -1;
        }
        System.arraycopy(out.toByteArray(), 0, tlv, 0, out.size());
        return out.size();
    }

    /**
     * Clears the TLV data of one operation code.
     */
    public synchronized int clearData(int opCode) throws RemoteException {
        tlvs.remove(opCode);
        return 0;
    }

    public synchronized int initEmvProcess() throws RemoteException {
        tlvs.remove(0);
        return 0;
    }

    public void transactProcess(EMVTransDataV2 transData, EMVListenerV2 listener) throws RemoteException {
        listener.onTransResult(-2802, "Card not present");
    }

    public void transactProcessEx(Bundle transData, EMVListenerV2 listener) throws RemoteException {
        listener.onTransResult(-2802, "Card not present");
    }

    public int abortTransactProcess() throws RemoteException {
        return 0;
    }

    public int importAppSelect(int selectIndex) throws RemoteException {
        return 0;
    }

    public int importAppFinalSelectStatus(int status) throws RemoteException {
        return 0;
    }

    public int importCardNoStatus(int status) throws RemoteException {
        return 0;
    }

    public int importCertStatus(int status) throws RemoteException {
        return 0;
    }

    public int importPinInputStatus(int pinType, int inputResult) throws RemoteException {
        return 0;
    }

    public int importSignatureStatus(int status) throws RemoteException {
        return 0;
    }

    public int importDataExchangeStatus(int status) throws RemoteException {
        return 0;
    }

    /**
     * Returns the number of issuer script result bytes written into scriptResults: none, since no
     * card took part.
     */
    public int importOnlineProcStatus(int status, String[] tags, String[] values, byte[] scriptResults) throws RemoteException {
        return 0;
    }

    private static byte[] bytes(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }
}
