/*
 * Static helpers that turn hex and decimal strings into bytes, BCD and padded hex text, and copy
 * an application's tag-to-hex-string maps into payment SDK beans or straight into the kernel.
 * getTagType sorts a tag into the terminal, AID, CAPK or common group. addCAPKList splits a packed
 * key string and hands it to every application whose AID starts with its RID. defDataAidV2,
 * defDataEmvTermParamV2 and defDataCapkV2 build beans from that data, while setTLVAidData pushes
 * the same tags through the SDK singleton's setTlv under the application's op code. getKernelType
 * and then defineOpCode translate a kernel id into a kernel type and then into an op code value;
 * the class keeps no state of its own.
 */
package br.com.talrezo.sunmi.ppcomp.hcless;

import android.os.Bundle;
import android.os.RemoteException;

import com.sunmi.pay.hardware.aidlv2.bean.AidV2;
import com.sunmi.pay.hardware.aidlv2.bean.CapkV2;
import com.sunmi.pay.hardware.aidlv2.bean.EmvTermParamV2;

import java.util.List;
import java.util.Map;
import java.util.Set;

import sunmi.paylib.SunmiPayKernel;

public class HCLESS_Util {

    /**
     * Group codes returned by getTagType; any tag it does not list falls into HCLESS_TAG_AID.
     */
    protected final static int HCLESS_TAG_TERMINAL = 1;
    protected final static int HCLESS_TAG_AID = 2;
    protected final static int HCLESS_TAG_CAPK = 3;
    protected final static int HCLESS_TAG_COMMON = 4;

    /**
     * Kernel id values accepted by getKernelType; PURE and NOTSUPORT are listed but map to 0 there
     * like any unknown id.
     */
    static final byte HCLESS_KNL_MC_MCHIP_ONLY = 0x10;
    static final byte HCLESS_KNL_NOTSUPORT = 0x30;
    static final byte HCLESS_KNL_VISA_MSD = 0x31;
    static final byte HCLESS_KNL_VISA_QVSDC = 0x32;
    static final byte HCLESS_KNL_MC_MAGSTR = 0x33;
    static final byte HCLESS_KNL_MC_MCHIP = 0x34;
    static final byte HCLESS_KNL_AMEX_MAGSTR = 0x35;
    static final byte HCLESS_KNL_AMEX_EMV = 0x36;
    static final byte HCLESS_KNL_PURE = 0x37;
    static final byte HCLESS_KNL_DPAS_MAGSTR = 0x38;
    static final byte HCLESS_KNL_DPAS_EMV = 0x39;
    static final byte HCLESS_KNL_JCB = 0x41;

    /**
     * Builds one "key:value" line per entry, with no trailing newline; a null or empty bundle
     * gives "".
     */
    protected static String bundle2String(Bundle bundle)
    {
        if (bundle == null || bundle.keySet().isEmpty())
            return "";

        StringBuilder sb = new StringBuilder();
        Set<String> keys = bundle.keySet();

        for (String key : keys) {
            sb.append(key).append(':').append(bundle.get(key)).append("\n");
        }
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Reads two hex digits per output byte, so the input should have even length; case does not
     * matter, e.g. "1A2b" gives {0x1A, 0x2B}. The loop runs over the character count, but the
     * offset check stops it once all pairs are used.
     */
    protected static byte[] hexStr2Bytes(String src)
    {
        String src_aux = src.toLowerCase();
        int l = src.length() / 2;
        byte[] ret = new byte[l];
        int ofs = 0;

        for (int i = 0; i < src_aux.length(); ++i) {

            if (ofs > src_aux.length() - 1)
                break;

            // Character.digit yields 0..15 for a hex digit, so the high nibble shifted by 4 and
            // OR-ed with the low one fills the byte exactly.
            byte msByte = (byte) (Character.digit(src_aux.charAt(ofs++), 16) & 0x0ff);
            byte lsByte = (byte) (Character.digit(src_aux.charAt(ofs++), 16) & 0x0ff);

            ret[i] = (byte) (msByte << 4 | lsByte);
        }
        return ret;
    }

    /*
     * Caso o valor da string ultrapasse o tamanho de
     * 1 byte, apenas o lsByte será retornado.
     */
    protected static byte hexStr2Byte(String hexStr) {
        // Example: "FF" parses to 255 and casts to the signed byte -1, while "1FF" keeps only
        // 0xFF.
        return (byte) Integer.parseInt(hexStr, 16);
    }

    /**
     * Reads src as hex, takes its decimal value and writes it as packed BCD, right-aligned.
     * Example: "64" with size 3 is 100, giving {0x00, 0x01, 0x00}. Decimal digits that do not fit
     * in bytes 1..size-1 are dropped.
     */
    protected static byte[] hexStrToBCDByteArray(String src, final int sizeArray) {
        byte[] ret = new byte[sizeArray];

        int acc = (int) Long.parseLong(src, 16);
        int i;

        // Packs two decimal digits per byte, filling from the last byte; index 0 is left untouched
        for (i = sizeArray - 1; i > 0; i--) {
            ret[i] = (byte) (acc % 10);
            acc /= 10;
            ret[i] |= (byte) ((acc % 10) << 4);
            acc /= 10;
        }
        return ret;
    }

    /**
     * Example: "64" with size 6 gives "000000000100", the form setTLVAidData sends for the limit
     * tags.
     */
    protected static String hexStrToBCDStr(String src, final int sizeArray) {
        return bytes2HexStr(hexStrToBCDByteArray(src, sizeArray));
    }

    /**
     * Each byte becomes two uppercase hex characters; a null array gives "".
     */
    protected static String bytes2HexStr(byte[] _buf) {

        if (_buf == null) return "";
        StringBuilder _sbuff = new StringBuilder();
        for (byte b : _buf) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                _sbuff.append("0");
            }
            _sbuff.append(hex);
        }
        return _sbuff.toString().toUpperCase();
    }


    /**
     * Single-byte form of the array conversion: always two uppercase characters, e.g. 0x0A gives
     * "0A".
     */
    protected static String bytes2HexStr(byte _byte) {

        StringBuilder _sbuff = new StringBuilder();
        String hex = Integer.toHexString(_byte & 0xFF);
        if (hex.length() == 1) {
            _sbuff.append("0");
        }
        _sbuff.append(hex);
        return _sbuff.toString().toUpperCase();

    }

    /**
     * Converts a decimal string to lowercase hex, left-padded with zeros to sizeArray bytes.
     * Example: "255" with size 2 gives "ff" and then "00ff". A null or empty string yields only
     * zeros, and a value longer than the width is returned unpadded, not cut.
     */
    protected static String numStrToHexStrArray(String numStr, int sizeArray) {

        String hexStrAux = "";
        String hexStr = "";

        if (numStr != null && !numStr.isEmpty()) {

            hexStrAux = Long.toHexString(Long.parseLong(numStr));
        }
        HCLESS_Log.show("<HCLESS.UTIL: hexStrAux(len=%d)=[%s]>", hexStrAux.length(), hexStrAux);


        // The bound is recomputed on every pass but does not change, because only hexStr grows.
        for (int i = 0; i < (sizeArray * 2 - hexStrAux.length()); i++) {
            hexStr += "0";
        }

        hexStr += hexStrAux;

        HCLESS_Log.show("<HCLESS.UTIL: hexStr(len=%d)=[%s]>", hexStr.length(), hexStr);

        return hexStr;
    }

    /**
     * The terminal map supplies the currency code, currency exponent and TTQ, and the AID map
     * supplies limits, TACs, DOLs and merchant and terminal ids; the two maps fill separate
     * fields, so the loop order does not matter. Tags that match no field are only logged.
     */
    protected static AidV2 defDataAidV2(HCLESS_App app)
    {
        AidV2 aid = new AidV2();
        Map<Integer, String> appDataAid = app.getDataAid();
        Map<Integer, String> appDataTerm = app.getDataTerm();

        HCLESS_Log.show("<defDataAidV2>");
        // The '+' here is matched by the '-' before return, so the log lines in between are
        // bracketed by one pair of calls.
        HCLESS_Log.setLevel('+');

        aid.paramType = 2;
        aid.kernelType = app.getKernelType();

        for (Integer tag : appDataTerm.keySet()) {
            String value = appDataTerm.get(tag);
            HCLESS_Log.show("DATA TERM - TAG = [%s] - Value = [%s]", Integer.toHexString(tag), value);

            switch (tag) {
                case 0x5F2A:
                    aid.referCurrCode = hexStr2Bytes(value);
                    break;
                case 0x5F36:
                    aid.referCurrExp = hexStr2Byte(value);
                    break;
                case 0x9F66:
                    aid.ttq = hexStr2Bytes(value);
                    break;
                default:
                    HCLESS_Log.show("DATA TERM - TAG = [%s] nao alimentada a estrutura AidV2", Integer.toHexString(tag));
                    break;
            }
        }

        for (Integer tag : appDataAid.keySet()) {
            String value = appDataAid.get(tag);
            HCLESS_Log.show("DATA  AID - TAG = [%s] - Value = [%s]", Integer.toHexString(tag), value);

            if (tag == 0xDF8126) {
                // The BCD width comes from the length of the array AidV2 already holds in that
                // field, so each limit fills that field's full size.
                aid.cvmLmt = hexStrToBCDByteArray(value, aid.cvmLmt.length);
            } else if (tag == 0xDF8124) {
                aid.termClssLmt = hexStrToBCDByteArray(value, aid.termClssLmt.length);
            } else if (tag == 0xDF8123) {
                aid.termClssOfflineFloorLmt = hexStrToBCDByteArray(value, aid.termClssOfflineFloorLmt.length);
            } else if (tag == 0x9F06) {
                aid.aid = hexStr2Bytes(value);
            } else if (tag == 0x9F1B) {
                aid.floorLimit = hexStr2Bytes(value);
            } else if (tag == 0xDF8121) {
                aid.TACDenial = hexStr2Bytes(value);
            } else if (tag == 0xDF8122) {
                aid.TACOnline = hexStr2Bytes(value);
            } else if (tag == 0xDF8120) {
                aid.TACDefault = hexStr2Bytes(value);
            } else if (tag == 0x9F01) {
                aid.AcquierId = hexStr2Bytes(value);
            } else if (tag == 0x1F02) {
                aid.dDOL = hexStr2Bytes(value);
            } else if (tag == 0x9F09) {
                aid.version = hexStr2Bytes(value);
            } else if (tag == 0x9F15) {
                aid.merchCateCode = hexStr2Bytes(value);
            } else if (tag == 0x9F16) {
                aid.merchId = hexStr2Bytes(value);
            } else if (tag == 0x9F1C) {
                aid.termId = hexStr2Bytes(value);
            } else if (tag == 0x9F1D) {
                aid.riskManData = hexStr2Bytes(value);
            } else if (tag == 0x1F03) {
                aid.tDOL = hexStr2Bytes(value);
            } else {
                HCLESS_Log.show("DATA  AID - TAG = [%s] Nao alimentada a estrutura AidV2", Integer.toHexString(tag));
            }
        }

        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("</defDataAidV2>");
        return aid;
    }

    /**
     * Sends terminal values first and then AID values to the kernel with setTlv, using the
     * application's op code and the tag as lowercase hex (e.g. 0x9F1A becomes "9f1a"). If one
     * setTlv throws RemoteException, the loop stops and later tags are not sent.
     */
    protected static void setTLVAidData(HCLESS_App app) throws RemoteException
    {
        HCLESS_Log.show("<EMVOptV2.setTlv>");
        HCLESS_Log.setLevel('+');
        int opCode = app.getOpCode();
        SunmiPayKernel sdk = SunmiPayKernel.getInstance();
        Map<Integer, String> appDataAid = app.getDataAid();
        Map<Integer, String> appDataTerm = app.getDataTerm();

        for (Integer tag : appDataTerm.keySet())
        {
            switch (tag)
            {
                // Only these seven terminal tags are sent; 0x9F66 is classed as terminal by
                // getTagType but is used only by the bean builders.
                case 0x5F2A:
                case 0x5F36:
                case 0x9F1A:
                case 0x9F1E:
                case 0x9F33:
                case 0x9F35:
                case 0x9F40:
                    HCLESS_Log.show("Tag = [%s] - Value = [%s]", Integer.toHexString(tag), appDataTerm.get(tag));
                    sdk.mEMVOptV2.setTlv(opCode, Integer.toHexString(tag), appDataTerm.get(tag));

                    break;
                default:
                    HCLESS_Log.show("Tag = [%s] - Value = [%s] - Nao foi utilizada em SetTLV", Integer.toHexString(tag), appDataTerm.get(tag));
            }
        }

        for (Integer tag : appDataAid.keySet())
        {
            switch (tag)
            {
                // The AID itself and 0xDF14 are skipped, not sent as TLV.
                case 0x9F06:
                    HCLESS_Log.show("Tag = [HTAG_AID_TERM][%s] - Value = [%s] - do nothing", Integer.toHexString(tag), appDataAid.get(tag));
                    break;

                case 0xDF14:
                    HCLESS_Log.show("Tag = [HCCLESTAG_KRNTYPE] - do nothing");
                    break;

                // Limit tags are sent as 6-byte BCD (12 characters) rather than in their stored
                // form, e.g. "64" is sent as "000000000100".
                case 0xDF8123:
                case 0xDF8124:
                case 0xDF8125:
                case 0xDF8126:
                    HCLESS_Log.show("Tag = [%s] - Value = [%s]", Integer.toHexString(tag), hexStrToBCDStr(appDataAid.get(tag), 6));
                    sdk.mEMVOptV2.setTlv(opCode, Integer.toHexString(tag), hexStrToBCDStr(appDataAid.get(tag), 6));
                    break;

                // Any other AID tag is passed through exactly as stored.
                default:
                    HCLESS_Log.show("Tag = [%s] - Value = [%s]", Integer.toHexString(tag), appDataAid.get(tag));
                    sdk.mEMVOptV2.setTlv(opCode, Integer.toHexString(tag), appDataAid.get(tag));

            }
        }
        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("</EMVOptV2.setTlv>)");
    }

    /**
     * Copies the terminal values as strings, with no conversion; tags outside these eight are
     * ignored, and fields with no matching tag keep the bean's defaults.
     */
    protected static EmvTermParamV2 defDataEmvTermParamV2(HCLESS_App app)
    {
        EmvTermParamV2 emvTermParam = new EmvTermParamV2();
        Map<Integer, String> appDataTerm = app.getDataTerm();

        for (Integer tag : appDataTerm.keySet())
        {
            String value = appDataTerm.get(tag);
            switch (tag)
            {
                case 0x9F1A:
                    emvTermParam.countryCode = value;
                    break;
                case 0x5F2A:
                    emvTermParam.currencyCode = value;
                    break;
                case 0x5F36:
                    emvTermParam.currencyExp = value;
                    break;
                case 0x9F1E:
                    emvTermParam.ifDsn = value;
                    break;
                case 0x9F33:
                    emvTermParam.capability = value;
                    break;
                case 0x9F40:
                    emvTermParam.addCapability = value;
                    break;
                case 0x9F66:
                    emvTermParam.TTQ = value;
                    break;
                case 0x9F35:
                    emvTermParam.terminalType = value;
                    break;
                default:
                    break;
            }
        }
        return emvTermParam;
    }

    /**
     * Returns null for a null key; otherwise each hex field is converted to bytes, with the index
     * reduced to one byte.
     */
    protected static CapkV2 defDataCapkV2( HCLESS_CAPK capk) {

        CapkV2 capkV2;

        if( capk == null)
            return null;

        capkV2 = new CapkV2();
        capkV2.rid = hexStr2Bytes(capk.getRid());
        capkV2.index = hexStr2Byte(capk.getIndex());
        capkV2.modul = hexStr2Bytes(capk.getMod());
        capkV2.exponent = hexStr2Bytes(capk.getExp());
        capkV2.checkSum = hexStr2Bytes(capk.getCheckSun());

        return capkV2;
    }

    /**
     * The terminal set here matches the tags read by defDataEmvTermParamV2, and any tag not named
     * below is treated as AID data.
     */
    protected static int getTagType(int tag)
    {
        switch (tag)
        {
            case 0x81:
            case 0x9A:
            case 0x9C:
            case 0x9F02:
            case 0x9F03:
            case 0x9F21:
                return HCLESS_TAG_COMMON;

            case 0x1F01:
                return HCLESS_TAG_CAPK;

            case 0x5F2A:
            case 0x5F36:
            case 0x9F1A:
            case 0x9F1E:
            case 0x9F33:
            case 0x9F35:
            case 0x9F40:
            case 0x9F66:
                return HCLESS_TAG_TERMINAL;

            default:
                return HCLESS_TAG_AID;
        }
    }

    // Layout: RID(5) | index(1) | mod length(1) | mod | exp length(1) | exp | checksum(20), hex encoded
    protected static void addCAPKList(String strCAPK, List<HCLESS_App> appList) {

        String rid;
        String index;
        String mod;
        String exp;
        String checkSun;

        int j = 0;
        int tam = 0;

        rid = strCAPK.substring(j,j+10);
        j+=10;
        index = strCAPK.substring(j,j+2);
        j+=2;
        tam = Integer.parseInt(strCAPK.substring(j,j+2), 16)*2;
        j+=2;
        mod = strCAPK.substring(j,j+tam);
        j+=tam;
        tam = Integer.parseInt(strCAPK.substring(j,j+2), 16)*2;
        j+=2;
        exp = strCAPK.substring(j,j+tam);
        j+=tam;

        // The checksum has a fixed size of 20 bytes, so it takes 40 characters.
        tam = 20*2;

        checkSun = strCAPK.substring(j,j+tam);

        // Every application whose AID begins with this RID gets the key, so several can share it.
        // The match compares the strings exactly, so a difference in case between the AID and the
        // RID prevents it.
        for (HCLESS_App _aux : appList) {
            if( _aux.getAID().substring(0,10).equals(rid) ) {
                _aux.setCapk(rid,index,mod,exp,checkSun);
            }
        }
    }

    /**
     * Several ids fold into one kernel type, e.g. 0x32 (Visa qVSDC) gives 3, and unsupported or
     * unknown ids give 0.
     */
    protected static byte getKernelType(byte kernel_id) {

        switch (kernel_id){
            case HCLESS_KNL_MC_MCHIP_ONLY:
            case HCLESS_KNL_MC_MAGSTR:
            case HCLESS_KNL_MC_MCHIP:
                return 2; // KERNEL_TYPE_MC
            case HCLESS_KNL_VISA_MSD:
            case HCLESS_KNL_VISA_QVSDC:
                return 3; // KERNEL_TYPE_PBOC
            case HCLESS_KNL_AMEX_MAGSTR:
            case HCLESS_KNL_AMEX_EMV:
                return 4; //KERNEL_TYPE_EXPRESPAY
            case HCLESS_KNL_DPAS_MAGSTR:
            case HCLESS_KNL_DPAS_EMV:
                return 5; //KERNEL_TYPE_D_PAS
            case HCLESS_KNL_JCB:
                return 6;

            case HCLESS_KNL_PURE:
            case HCLESS_KNL_NOTSUPORT:
            default:
                return 0;
        }
    }

    /**
     * Takes a kernel type as returned by getKernelType, e.g. 3 gives 2, so the two calls are
     * chained: 0x32 becomes 3 and then 2. A value of 0, or any type not listed, gives 0.
     */
    protected static int defineOpCode(byte kernelId) {

        switch( kernelId) {
            case 2: // KERNEL_TYPE_MC
                return 1;
            case 3: // KERNEL_TYPE_PBOC
                return 2;
            case 4: // KERNEL_TYPE_EXPRESPAY
                return 7;
            case 5: // KERNEL_TYPE_D_PAS
                return 9;
            case 6:
                return 5;
        }
        return 0;
    }

}
